/*
 * Pairs role_id with perm_id; two instances are equal only when both ids match.
 */
package fenmemex

data class RolePermissionEntity(
    val role_id: Long,
    val perm_id: Long
) { override fun toString(): String =
"""
|RolePermissionEntity [
|  role_id: $role_id
|  perm_id: $perm_id
|]
""".trimMargin() }
