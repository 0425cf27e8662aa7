/*
 * Holds one scheme group modifier record as immutable fields, linked to other records through Long
 * ident values.
 */
package ru.welrozo.rkmobwaiter5.data.entities

import kotlinx.serialization.Serializable

/**
 * The generated serializer matches input keys to property names, so renaming a field changes the
 * expected key.
 */
@Serializable
data class SchemeGroupModifierDTO(
    val ident: Long,
    val modigroupident: Long,
    val restident: Long,
    val code: Int,
    val guid: String,
    val name: String,
    val sortnum: Int,
    val maxonedish: Int,
    val dish: Long,
    val addmenuitemprice: Int,
    val uselimitedqnt: Int,
    val saveincheck: Int
)
