/*
 * Wraps one nullable Long MIN; a null value prints as null.
 */
package fenmemex

public data class GetLogItemMinIdent (
            public val MIN: kotlin.Long?
        ) {
  override fun toString(): kotlin.String = """
  |GetLogItemMinIdent [
  |  MIN: $MIN
  |]
  """.trimMargin()
}
