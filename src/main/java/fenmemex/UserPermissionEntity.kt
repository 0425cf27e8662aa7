/*
 * Pairs a user_id with a perm_id; equality compares both ids.
 */
package fenmemex

data class UserPermissionEntity(
    val user_id: Long,
    val perm_id: Long
) {
    override fun toString(): String = """
  |UserPermissionEntity [
  |  user_id: $user_id
  |  perm_id: $perm_id
  |]
  """.trimMargin()
}
