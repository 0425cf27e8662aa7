/*
 * Serializable record pairing a tag's id and code with its name.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Tag(
    val id: Long,
    val code: Long,
    val name: String,
)
