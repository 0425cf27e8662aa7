/*
 * Immutable record where only item_id and item_type are required; str_id, item_time and param1
 * through param4 are nullable Longs.
 */
package fenmemex

public data class LogItems (
        public val item_id: kotlin.Long,
        public val item_type: kotlin.Long,
        public val str_id: kotlin.Long?,
        public val item_time: kotlin.Long?,
        public val param1: kotlin.Long?,
        public val param2: kotlin.Long?,
        public val param3: kotlin.Long?,
        public val param4: kotlin.Long?
) {
  /**
   * Prints all eight fields, one per line; nulls appear as null.
   */
  override fun toString(): kotlin.String = """
  |LogItems [
  |  item_id: $item_id
  |  item_type: $item_type
  |  str_id: $str_id
  |  item_time: $item_time
  |  param1: $param1
  |  param2: $param2
  |  param3: $param3
  |  param4: $param4
  |]
  """.trimMargin()
}
