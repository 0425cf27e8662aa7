/*
 * Immutable pairing of an order_guid string with a user_id, equal only when both match.
 */
package fenmemex

data class UserOrderEntity(
    val order_guid: String,
    val user_id: Long,
) {
    override fun toString(): String = """
  |UserOrderEntity [
  |  order_guid: $order_guid
  |  user_id: $user_id
  |]
  """.trimMargin()
}
