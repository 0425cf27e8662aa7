/*
 * Immutable record of a category row with three Long keys, name and type text, and three nullable
 * Long fields.
 */
package fenmemex

public data class CategoryEntity(
    public val id: Long,
    public val rest_id: Long,
    public val code: Long,
    public val name: String,
    public val type: String,
    public val parent_id: Long?,
    public val backgroundColor: Long?,
    public val textColor: Long?
) {
    /**
     * Null fields print as the text "null"; trimMargin removes everything up to each leading pipe.
     */
    override fun toString(): String = """
  |CategoryEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  code: $code
  |  name: $name
  |  type: $type
  |  parent_id: $parent_id
  |  backgroundColor: $backgroundColor
  |  textColor: $textColor
  |]
  """.trimMargin()
}
