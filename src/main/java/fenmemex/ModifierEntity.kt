/*
 * Stores one modifier record as a data class. It holds Long ids, name and type strings, count
 * limits and Boolean flags. Its toString prints one field per line.
 */
package fenmemex

data class ModifierEntity(
    val id: Long,
    val modifier_id: Long,
    val modgroup_id: Long,
    val rest_id: Long,
    val name: String,
    val type: String,
    val minCount: Int,
    val maxCount: Int,
    val UseUpLimit: Boolean,
    val UseDownLimit: Boolean,
    val defaultModifier: Long,
    val replaceDefModifier: Boolean,
    val changesPrice: Boolean,
    val maxOneDish: Int
) {
    override fun toString(): String {
        // trimMargin strips the indentation through each pipe and removes the blank edge lines, so
        // output starts at the header line.
        return """
  |ModifierEntity [
  |  id: $id
  |  modifier_id: $modifier_id
  |  modgroup_id: $modgroup_id
  |  rest_id: $rest_id
  |  name: $name
  |  type: $type
  |  minCount: $minCount
  |  maxCount: $maxCount
  |  UseUpLimit: $UseUpLimit
  |  UseDownLimit: $UseDownLimit
  |  defaultModifier: $defaultModifier
  |  replaceDefModifier: $replaceDefModifier
  |  changesPrice: $changesPrice
  |  maxOneDish: $maxOneDish
  |]
  """.trimMargin()
    }
}
