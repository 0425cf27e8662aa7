/*
 * Pairs a scheme id with its detail records, empty unless supplied.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class SchemeDTO(
        var id: Long,
        var details:Collection<SchemeDetailDTO> = ArrayList())
