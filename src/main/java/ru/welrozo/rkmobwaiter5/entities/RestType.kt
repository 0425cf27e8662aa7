package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Kind of service of a restaurant; stored by constant name.
 */
@Serializable
enum class RestType {
    TABLESERVICE
}
