/*
 * Immutable record of four Long ids, with data-class equality, hashing and copy.
 */
package fenmemex

data class DishModifierEntity(
    val rest_id: Long,
    val dish_id: Long,
    val modifier_id: Long,
    val modgroup_id: Long
) {
    /**
     * trimMargin strips the leading whitespace and '|' from each line, so each field prints on its
     * own line.
     */
    override fun toString(): String = """
  |DishModifierEntity [
  |  rest_id: $rest_id
  |  dish_id: $dish_id
  |  modifier_id: $modifier_id
  |  modgroup_id: $modgroup_id
  |]
  """.trimMargin()
}
