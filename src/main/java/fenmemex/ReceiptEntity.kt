/*
 * Binds an id and order_guid to a Long sum; toString prints all three.
 */
package fenmemex

data class ReceiptEntity(
    val id: Long,
    val order_guid: String,
    val sum: Long
) {
    override fun toString(): String {
        return """
  |ReceiptEntity [
  |  id: $id
  |  order_guid: $order_guid
  |  sum: $sum
  |]
  """.trimMargin()
    }
}
