/*
 * Holds one record of twenty immutable properties; as a data class it gets generated equals,
 * hashCode, copy and componentN over all of them, while toString is replaced.
 */
package fenmemex

data class RawGroupsDTOEntity (
    val id: Long,
    val itemIdent: Long,
    val groupId: Long,
    val groupName: String,
    val mainParentIdent: Long,
    val shortName: String,
    val replaceName: String,
    val parent: String,
    val sourceIdent: String,
    val code: Long,
    val weight: String,
    val name: String,
    val dishId: Long,
    val textColor: Long,
    val backgroundColor: Long,
    val maxOneDish: Int,
    val tradegroup: Long,
    val commonModifier: Boolean,
    val inputName: Boolean
) {
    /**
     * trimMargin strips each line's leading spaces through the | marker and drops the blank first
     * and last lines, so fields print indented two spaces.
     */
    override fun toString(): String {
        return """
  |RawGroupsDTOEntity [
  |  id: $id
  |  itemIdent: $itemIdent
  |  groupId: $groupId
  |  groupName: $groupName
  |  mainParentIdent: $mainParentIdent
  |  shortName: $shortName
  |  replaceName: $replaceName
  |  parent: $parent
  |  sourceIdent: $sourceIdent
  |  code: $code
  |  weight: $weight
  |  name: $name
  |  dishId: $dishId
  |  textColor: $textColor
  |  backgroundColor: $backgroundColor
  |  maxOneDish: $maxOneDish
  |  tradegroup: $tradegroup
  |  commonModifier: $commonModifier
  |  inputName: $inputName
  |]
  """.trimMargin()
    }
}
