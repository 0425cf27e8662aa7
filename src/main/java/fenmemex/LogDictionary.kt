/*
 * Pairs a Long str_id with a String str_val; neither may be null.
 */
package fenmemex

public data class LogDictionary (
        public val str_id: kotlin.Long,
        public val str_val: kotlin.String
) {
  override fun toString(): kotlin.String = """
  |LogDictionary [
  |  str_id: $str_id
  |  str_val: $str_val
  |]
  """.trimMargin()
}
