/*
 * Serializable permission record: id, name and an optional description.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Permission(
    val id: Long,
    val name: String,
    val description: String?
)
