/*
 * Plain data class holding a course's identifiers, name, code, timing values, sort order and
 * boolean flags.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class CourseDTO(
    val id:Long,
    val mainParentIdent: Long,
    val name:String,
    val code: String,
    val minutesToNext: Long,
    val timeShift: Long,
    val sortNum: Long,
    val manually: Boolean,
    val allowTimes: Boolean,
    val draft: Boolean,
    val inputName: Boolean,
    val delayCooking: Boolean
)
