/*
 * Serializable pair of lists: the Operation rights and the Long table ids.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class EmployeeInfo (
    val rights: List<Operation>,
    val availableTables: List<Long>
)
