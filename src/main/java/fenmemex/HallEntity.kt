/*
 * Immutable five-field record where only hallplan may be null; data-class equality compares all
 * five.
 */
package fenmemex

public data class HallEntity (
            public val id: kotlin.Long,
            public val rest_id: kotlin.Long,
            public val code: kotlin.Long,
            public val name: kotlin.String,
            public val hallplan: kotlin.String?
        ) {
  /**
   * trimMargin drops the blank first and last lines.
   */
  override fun toString(): kotlin.String = """
  |HallEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  code: $code
  |  name: $name
  |  hallplan: $hallplan
  |]
  """.trimMargin()
}
