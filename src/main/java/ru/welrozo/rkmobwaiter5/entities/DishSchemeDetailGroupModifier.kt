/*
 * Holds one modifier entry of a dish scheme group as an immutable, kotlinx-serializable record of
 * identifiers, sort order, integer settings and price values with Boolean flags.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the property names, so renaming a property changes the expected format.
 */
@Serializable
data class DishSchemeDetailGroupModifier(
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
    val saveincheck: Int,
    val modiprice: Double,
    val modipriceused: Boolean,
    val dishprice: Double,
    val dishpriceused: Boolean
)
