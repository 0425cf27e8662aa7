/*
 * Pairs a numeric code and name with a rest_id; equality compares all three.
 */
package fenmemex

data class VoidReasonEntity(
    val rest_id: Long,
    val code: Long,
    val name: String
) {
    override fun toString(): String = """
  |VoidReasonEntity [
  |  rest_id: $rest_id
  |  code: $code
  |  name: $name
  |]
  """.trimMargin()
}
