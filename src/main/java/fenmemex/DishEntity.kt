/*
 * Immutable dish record with twenty properties; generated equals, hashCode and copy compare all of
 * them, including the Double price and quantity.
 */
package fenmemex

data class DishEntity(
    val id: Long,
    val modifier_id: Long,
    val modgroup_id: Long,
    val modiSchemeId: Long,
    val categoryId: Long,
    val isCommonModifier: Boolean,
    val isModifierWithOpenName: Boolean,
    val rest_id: Long,
    val name: String,
    val code: Long,
    val price: Double,
    val isCombo: Boolean,
    val imageURL: String?,
    val description: String,
    val quantity: Double,
    val priceMode: String,
    val portionWeight: Long,
    val portionName: String,
    val precisionQuantity: Int,
    val maxUse: Int
) {
    /**
     * imageURL is the only nullable property, and a null value prints as "imageURL: null"; Doubles
     * keep a decimal part, so a price of 3 prints as 3.0.
     */
    override fun toString(): String =
        """
  |DishEntity [
  |  id: $id
  |  modifier_id: $modifier_id
  |  modgroup_id: $modgroup_id
  |  modiSchemeId: $modiSchemeId
  |  categoryId: $categoryId
  |  isCommonModifier: $isCommonModifier
  |  isModifierWithOpenName: $isModifierWithOpenName
  |  rest_id: $rest_id
  |  name: $name
  |  code: $code
  |  price: $price
  |  isCombo: $isCombo
  |  imageURL: $imageURL
  |  description: $description
  |  quantity: $quantity
  |  priceMode: $priceMode
  |  portionWeight: $portionWeight
  |  portionName: $portionName
  |  precisionQuantity: $precisionQuantity
  |  maxUse: $maxUse
  |]
  """.trimMargin()
}
