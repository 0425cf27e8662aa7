/*
 * Holds a role record; a null description prints as the word null in the multi-line toString.
 */
package fenmemex

data class RoleEntity(
    val id: Long,
    val rest_id: Long,
    val name: String,
    val description: String?
) { override fun toString(): String =
"""
|RoleEntity [
|  id: $id
|  rest_id: $rest_id
|  name: $name
|  description: $description
|]
""".trimMargin() }
