package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Whether a modifier group must be chosen; stored by constant name.
 */
@Serializable
enum class ModifierType {
    OBLIGATORY, OPTIONAL
}
