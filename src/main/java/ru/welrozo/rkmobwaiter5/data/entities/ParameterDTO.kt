/*
 * Immutable record holding a parameter's String, Int and Boolean values alongside Long min and
 * max.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ParameterDTO(
    val id: Long,
    val name: String,
    val parameterString: String,
    val parameterShort: Int,
    val parameterBool: Boolean,
    val min: Long,
    val max: Long
)
