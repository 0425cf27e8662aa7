/*
 * Bundles three lists: rights as Ints, tables as Longs, orders as Strings.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class EmployeeInfoDTO(
    val rights : List<Int>,
    val tables : List<Long>,
    val orders  : List<String>
)
