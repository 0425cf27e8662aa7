/*
 * Serializable shift record carrying date, number, start time and a nullable list of dish rests.
 */
package ru.welrozo.rkmobwaiter5.data.entities

import kotlinx.serialization.Serializable

@Serializable
data class CommonShiftDTO(
    val date: String,
    val num: Int,
    val startTime: String,
    val dishRests: List<DishRest>?
)
