/*
 * Immutable value holder of twenty constructor fields. The data class generates equals, hashCode,
 * copy and componentN from all of them, so two instances with equal fields compare equal.
 */
package fenmemex

data class TmpCategoryDishEntity(
    val id: Long,
    val parentId: Long,
    val code: Long,
    val name: String,
    val modifierId: Long,
    val modgroupId: Long,
    val modiSchemeId: Long,
    val commonModifier: Boolean,
    val isFreeName: Boolean,
    val price: Double,
    val priceMode: Int,
    val portionWeight: Long,
    val portionName: String,
    val precisionQuantity: Int,
    val isCombo: Boolean,
    val description: String,
    val quantity: Double,
    val changesPrice: Boolean,
    val mdMaxOneDish: Int,
    val editAfterCreation: Boolean,
) {
    /**
     * Replaces the generated one-line toString with a bracketed block. trimMargin drops each
     * line's leading whitespace through the bar and the blank first and last lines, so each field
     * prints on its own line with two spaces of indent.
     */
    override fun toString(): String = """
  |TmpCategoryDishEntity [
  |  id: $id
  |  parentId: $parentId
  |  code: $code
  |  name: $name
  |  modifierId: $modifierId
  |  modgroupId: $modgroupId
  |  modiSchemeId: $modiSchemeId
  |  commonModifier: $commonModifier
  |  isFreeName: $isFreeName
  |  price: $price
  |  priceMode: $priceMode
  |  portionWeight: $portionWeight
  |  portionName: $portionName
  |  precisionQuantity: $precisionQuantity
  |  isCombo: $isCombo
  |  description: $description
  |  quantity: $quantity
  |  changesPrice: $changesPrice
  |  mdMaxOneDish: $mdMaxOneDish
  |  editAfterCreation: $editAfterCreation
  |]
  """.trimMargin()
}
