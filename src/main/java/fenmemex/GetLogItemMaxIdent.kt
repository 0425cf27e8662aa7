/*
 * Wraps a single nullable Long MAX with a multi-line toString.
 */
package fenmemex

public data class GetLogItemMaxIdent (
            public val MAX: kotlin.Long?
        ) {
  override fun toString(): kotlin.String = """
  |GetLogItemMaxIdent [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
