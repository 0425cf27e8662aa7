/*
 * Immutable value holder in which only role_id is nullable, and toString prints it as null when
 * absent.
 */
package fenmemex

data class UserEntity(
    val id: Long,
    val rest_id: Long,
    val name: String,
    val pin_code: Long,
    val role_id: Long?,
) {
    override fun toString(): String = """
  |UserEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  name: $name
  |  pin_code: $pin_code
  |  role_id: $role_id
  |]
  """.trimMargin()
}
