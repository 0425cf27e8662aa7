/*
 * Holds one scheme record: ids, paired use flags with up and down limits, a free count and
 * default-modifier settings, all immutable.
 */
package fenmemex

data class RawSchemeDTOEntity(
    val id: Long,
    val groupId: Long,
    val schemeId: Long,
    val useUpLimit: Boolean,
    val useDownLimit: Boolean,
    val upLimit: Int,
    val downLimit: Int,
    val freeCount: Int,
    val defaultModifier: Long,
    val replaceDefModifier: Boolean,
    val changesPrice: Boolean
) {
    /**
     * Lists all eleven properties one per line, relying on trimMargin to strip the | margin.
     */
    override fun toString(): String {
        return """
  |RawSchemeDTOEntity [
  |  id: $id
  |  groupId: $groupId
  |  schemeId: $schemeId
  |  useUpLimit: $useUpLimit
  |  useDownLimit: $useDownLimit
  |  upLimit: $upLimit
  |  downLimit: $downLimit
  |  freeCount: $freeCount
  |  defaultModifier: $defaultModifier
  |  replaceDefModifier: $replaceDefModifier
  |  changesPrice: $changesPrice
  |]
  """.trimMargin()
    }
}
