/*
 * Holds a single nullable Int seat, so callers must handle null.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class PrintCheckDTO(
    val seat: Int?
)
