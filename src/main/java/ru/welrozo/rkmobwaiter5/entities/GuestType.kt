package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
     * Тип гостей
     * [id] идентификатор
     * [name] Название
     */
    @Serializable
    data class GuestType(
        val id: Long,
        val name: String
    )
