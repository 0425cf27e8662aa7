/*
 * One guest type record, holding an id, a numeric code and a name.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class GuestTypeDTO(
    val id: Long,
    val code: Long,
    val name: String
)
