/*
 * Carries a scheme group record and its mutable list of modifiers through kotlinx serialization.
 */
package ru.welrozo.rkmobwaiter5.data.entities

import kotlinx.serialization.Serializable

/**
 * When decoding, only modifiers may be missing, and it then defaults to an empty list.
 */
@Serializable
data class SchemeGroupDTO(
    val ident: Long,
    val restident: Long,
    val name: String,
    val guid: String,
    val code: Int,
    val modigrouptype: Int,
    val commonmodifier: Int,
    var modifiers: MutableCollection<SchemeGroupModifierDTO> = ArrayList()
)
