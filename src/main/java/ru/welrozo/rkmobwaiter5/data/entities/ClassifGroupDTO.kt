package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Группа классификатора номенклатуры
 */
data class ClassifGroupDTO(
    val ident: Long,
    val parent: Long,
    val name: String,
    val GUID: String,
    val modiScheme: Long,

    )
