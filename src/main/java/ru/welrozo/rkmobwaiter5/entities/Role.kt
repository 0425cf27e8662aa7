/*
 * Serializable role record for a rest_id, holding its Permission list and optional description.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Role(
    val id: Long,
    val rest_id: Long,
    val name: String,
    val permissions: List<Permission>,
    val description: String?
)
