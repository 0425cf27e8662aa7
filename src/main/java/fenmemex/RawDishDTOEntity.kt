/*
 * Holds one dish record as twenty read-only properties. As a data class it gets equals, hashCode
 * and copy over all of them, so changing a value means calling copy with named arguments.
 */
package fenmemex

/**
 * No parameter has a default, so every caller must pass all twenty values, and adding a property
 * changes every constructor call and positional destructuring.
 */
public data class RawDishDTOEntity (
    public val id: Long,
    public val name: String,
    public val code: Long,
    public val isActive: Boolean,
    public val backgroundColor: Long,
    public val textColor: Long,
    public val schemeId: Long,
    public val categoryId: Long,
    public val price: Long,
    public val saleObjectType: Int,
    public val useStartSale: Boolean,
    public val useStopSale: Boolean,
    public val startSaleDateTime: Long,
    public val stopSaleDateTime: Long,
    public val tradegroup: Long,
    public val portionWeight: Long,
    public val portionName: String,
    public val precisionQuantity: Int,
    public val priceMode: Int,
    public val rightLevel: Long
) {
    /**
     * Replaces the generated toString with a listing of every property, one per line. trimMargin
     * removes the indentation before each pipe and the blank lines at both ends.
     */
    override fun toString(): String {
        return """
  |RawDishDTOEntity [
  |  id: $id
  |  name: $name
  |  code: $code
  |  isActive: $isActive
  |  backgroundColor: $backgroundColor
  |  textColor: $textColor
  |  schemeId: $schemeId
  |  categoryId: $categoryId
  |  price: $price
  |  saleObjectType: $saleObjectType
  |  useStartSale: $useStartSale
  |  useStopSale: $useStopSale
  |  startSaleDateTime: $startSaleDateTime
  |  stopSaleDateTime: $stopSaleDateTime
  |  tradegroup: $tradegroup
  |  portionWeight: $portionWeight
  |  portionName: $portionName
  |  precisionQuantity: $precisionQuantity
  |  priceMode: $priceMode
  |  rightLevel: $rightLevel
  |]
  """.trimMargin()
    }
}
