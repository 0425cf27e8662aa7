/*
 * Immutable record of one modifier entry: its ids, open_name, count, price and a changesPrice
 * flag, stored exactly as given.
 */
package fenmemex

data class DishModifiersOrderEntity(
    val orderdish_id: Long,
    val modifier_id: Long,
    val open_name: String,
    val count: Double,
    val changesPrice: Boolean,
    val mod_id: Long,
    val price: Double
) {
    /**
     * count and price are Doubles, so a count of 1 prints as 1.0.
     */
    override fun toString(): String = """
  |DishModifiersOrderEntity [
  |  orderdish_id: $orderdish_id
  |  modifier_id: $modifier_id
  |  open_name: $open_name
  |  count: $count
  |  changesPrice: $changesPrice
  |  mod_id: $mod_id
  |  price: $price
  |]
  """.trimMargin()
}
