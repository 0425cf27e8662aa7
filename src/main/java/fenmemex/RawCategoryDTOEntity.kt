/*
 * Holds one category record as seven read-only properties; as a data class it gets equals,
 * hashCode, copy and componentN functions over all seven.
 */
package fenmemex

public data class RawCategoryDTOEntity (
    public val id: Long,
    public val parentId: Long,
    public val code: Long,
    public val name: String,
    public val backgroundColor: Long,
    public val textColor: Long,
    public val rightLevel: Long
) {
    /**
     * Overrides the generated one-line form with one property per line; trimMargin cuts each line
     * up to its leading pipe and drops the blank first and last lines.
     */
    override fun toString(): String {
        return """
  |RawCategoryDTOEntity [
  |  id: $id
  |  parentId: $parentId
  |  code: $code
  |  name: $name
  |  backgroundColor: $backgroundColor
  |  textColor: $textColor
  |  rightLevel: $rightLevel
  |]
  """.trimMargin()
    }
}
