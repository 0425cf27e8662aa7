package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
     * Зал
     * [id] Идентификатор
     * [code] Код
     * [name] Название
     * [tables] Столы
     * [hallplan] Схема зала
     */
    @Serializable
    data class Hall(
        val id: Long,
        val code: Long,
        val name: String,
        val tables: List<Table>,
        val hallplan: String? = null
    )
