/*
 * Holds one table's hall id, left/top position, text alignment, colour and font, touch range,
 * image id and seat count as plain numbers.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class TableDTO(
    val id: Long,
    val name: String,
    val code: Long,
    val hall: Long,
    val textAlign: Int,
    val textColor: Long,
    val fontType: Int,
    val touchRange: Int,
    val left: Int,
    val top: Int,
    val imageId: Long,
    val seats: Int,
    val syncronized: Int,
)
