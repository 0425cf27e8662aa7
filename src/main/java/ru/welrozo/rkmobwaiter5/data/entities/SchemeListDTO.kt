/*
 * Pairs a Long version with a list of SchemeDTO entries.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class SchemeListDTO(
    val version: Long,
    val schemeList: List<SchemeDTO>
)
