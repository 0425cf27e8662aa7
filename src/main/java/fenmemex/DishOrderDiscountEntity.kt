/*
 * Immutable record that ties a discount amount and name to an order_guid and an orderdish_id.
 */
package fenmemex

data class DishOrderDiscountEntity(
    val discount_id: Long,
    val order_guid: String,
    val orderdish_id: Long,
    val amount: Double,
    val name: String
) {
    /**
     * amount is a Double, so an amount of 5 prints as 5.0 in this dump.
     */
    override fun toString(): String = """
  |DishOrderDiscountEntity [
  |  discount_id: $discount_id
  |  order_guid: $order_guid
  |  orderdish_id: $orderdish_id
  |  amount: $amount
  |  name: $name
  |]
  """.trimMargin()
}
