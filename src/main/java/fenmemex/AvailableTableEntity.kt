/*
 * Immutable record of three Long ids, compared by value.
 */
package fenmemex

public data class AvailableTableEntity(
    public val user_id: Long,
    public val rest_id: Long,
    public val table_id: Long
) {
    /**
     * trimMargin drops the blank first and last lines and everything up to each pipe.
     */
    override fun toString(): String = """
  |AvailableTableEntity [
  |  user_id: $user_id
  |  rest_id: $rest_id
  |  table_id: $table_id
  |]
  """.trimMargin()
}
