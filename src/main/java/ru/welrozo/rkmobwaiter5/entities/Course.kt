/*
 * Immutable serializable record of an id, a name, two Long values and five Boolean flags; none has
 * a default, so decoding needs every field present.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Course(
    val id: Long,
    val name: String,
    val minutesToNext: Long,
    val timeShift: Long,
    val manually: Boolean,
    val allowTimes: Boolean,
    val draft: Boolean,
    val inputName: Boolean,
    val delayCooking: Boolean)
