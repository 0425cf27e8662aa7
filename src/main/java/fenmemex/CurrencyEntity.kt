/*
 * Immutable currency record whose generated equals, hashCode and copy use all ten constructor
 * properties; toString prints one labelled line per property.
 */
package fenmemex

data class CurrencyEntity(
    val id: Long,
    val rest_id: Long,
    val name: String,
    val parentId: Long,
    val isBasicCurrency: Boolean,
    val restrictChangeOnThisInPay: Boolean,
    val maxPercent: Long,
    val restrictRecept: Boolean,
    val extraInfoNeeded: Boolean,
    val extraInfoWithKB: Boolean
) {
    /**
     * trimMargin cuts each line up to and including its | and drops the blank first and last
     * lines.
     */
    override fun toString(): String =
        """
  |CurrencyEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  name: $name
  |  parentId: $parentId
  |  isBasicCurrency: $isBasicCurrency
  |  restrictChangeOnThisInPay: $restrictChangeOnThisInPay
  |  maxPercent: $maxPercent
  |  restrictRecept: $restrictRecept
  |  extraInfoNeeded: $extraInfoNeeded
  |  extraInfoWithKB: $extraInfoWithKB
  |]
  """.trimMargin()
}
