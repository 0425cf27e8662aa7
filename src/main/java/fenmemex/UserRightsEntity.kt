/*
 * Ties user_id and rest_id to an operation; equality compares all three fields.
 */
package fenmemex

data class UserRightsEntity(
    val user_id: Long,
    val rest_id: Long,
    val operation: String
) {
    override fun toString(): String = """
  |UserRightsEntity [
  |  user_id: $user_id
  |  rest_id: $rest_id
  |  operation: $operation
  |]
  """.trimMargin()
}
