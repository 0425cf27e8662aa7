/*
 * Plain serializable record of one scheme group modifier, holding its identifiers, code, GUID,
 * name, sort order and integer settings.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization uses property names as keys by default, so renaming a property changes the
 * expected format.
 */
@Serializable
data class SchemeGroupModifier (
    val ident: Long,

    val modigroupid: Long,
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
