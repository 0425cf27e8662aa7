package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Shape of a table on the hall plan; stored by constant name.
 */
@Serializable
enum class TableType {
    SQUARE, ROUND
}
