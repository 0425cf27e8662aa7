/*
 * Wraps a list of categories as a menu that kotlinx.serialization can encode and decode.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Menu(val categories: List<Category>)
