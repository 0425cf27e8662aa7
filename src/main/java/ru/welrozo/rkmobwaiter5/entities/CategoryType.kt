/*
 * Serializable enum of three category kinds, which kotlinx.serialization encodes by their constant
 * names.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
enum class CategoryType {
    MOD,
    GROUP,
    TAG
}
