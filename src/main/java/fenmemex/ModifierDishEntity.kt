/*
 * Stores four Long ids as a data class whose toString prints one field per line.
 */
package fenmemex

data class ModifierDishEntity(
    val rest_id: Long,
    val dish_id: Long,
    val modifier_id: Long,
    val modgroup_id: Long
) {
    override fun toString(): String {
        // trimMargin cuts each line up to its leading pipe and drops the blank first and last
        // lines.
        return """
  |ModifierDishEntity [
  |  rest_id: $rest_id
  |  dish_id: $dish_id
  |  modifier_id: $modifier_id
  |  modgroup_id: $modgroup_id
  |]
  """.trimMargin()
    }
}
