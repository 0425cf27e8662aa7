/*
 * Serializable guest record: id and name are read-only, but sum, discount and both flags are vars
 * that change in place, which also changes equals and hashCode.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Guest (
    val id : Int,
    val name : String,
    var sum : Double,
    var discount : Double,
    var precheque : Boolean,
    var paid : Boolean
)
