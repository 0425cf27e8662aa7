/*
 * Immutable kotlinx-serializable record holding a parameter's id and name, its String, Int and
 * Boolean values, and Long min and max fields.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Parameter(val id: Long, val name: String, val parameterString: String, val parameterShort: Int, val parameterBool: Boolean, val min: Long, val max: Long)
