/*
 * Immutable seven-field record whose equality, hash and copy come from every constructor field.
 */
package fenmemex

public data class GuestEntity (
    public val id: kotlin.Int,
    public val order_guid: kotlin.String,
    public val name: kotlin.String?,
    public val type: kotlin.String?,
    public val discount: kotlin.Double,
    public val precheque: kotlin.Boolean,
    public val paid: kotlin.Boolean
) {
  /**
   * Only name and type may be null; they print as null.
   */
  override fun toString(): kotlin.String = """
  |GuestEntity [
  |  id: $id
  |  order_guid: $order_guid
  |  name: $name
  |  type: $type
  |  discount: $discount
  |  precheque: $precheque
  |  paid: $paid
  |]
  """.trimMargin()
}
