/*
 * Holds one role's ids, names and the employees listed under it.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class RoleDTO(
        val id: Long,
        val parentId: Long,
        val code: Long,
        val name: String,
        val altName: String,
        val employees: List<EmployeeDTO>) {
}
