/*
 * Immutable record pairing a reference name with Long count and version.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ReferenceInfoDTO(
    val name: String,
    val count: Long,
    val version: Long
)
