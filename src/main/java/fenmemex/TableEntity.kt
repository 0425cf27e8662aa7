/*
 * Immutable value holder whose generated equals, hashCode and copy use all ten constructor fields.
 */
package fenmemex

data class TableEntity(
    val id: Long,
    val rest_id: Long,
    val hall_id: Long,
    val name: String,
    val code: Long,
    val type: String,
    val seats: Int,
    val left: Double,
    val top: Double,
    val isVisible: Boolean,
) {
    /**
     * trimMargin strips each line up to its bar, so every field prints on its own indented line.
     */
    override fun toString(): String = """
  |TableEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  hall_id: $hall_id
  |  name: $name
  |  code: $code
  |  type: $type
  |  seats: $seats
  |  left: $left
  |  top: $top
  |  isVisible: $isVisible
  |]
  """.trimMargin()
}
