/*
 * Holds an employee's ids, card code, pass data and two non-null names.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class EmployeeDTO(
    val id: Long,
    val code: Long,
    val cardCode: String,
    val passData: String,
    val name: String,
    val altName: String
)
