/*
 * Holds one nullable Long, MAX, printed as a bracketed multi-line block.
 */
package fenmemex

public data class GetLogDictionaryStringMaxIdent (
            public val MAX: kotlin.Long?
        ) {
  override fun toString(): kotlin.String = """
  |GetLogDictionaryStringMaxIdent [
  |  MAX: $MAX
  |]
  """.trimMargin()
}
