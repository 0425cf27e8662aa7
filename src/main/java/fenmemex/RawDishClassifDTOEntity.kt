/*
 * Holds an id and a schemeId as an immutable value; two instances are equal only when both fields
 * match.
 */
package fenmemex

public data class RawDishClassifDTOEntity (
    public val id: Long,
    public val schemeId: Long
) {
    /**
     * Prints both fields on separate lines, laid out the same way as the other records.
     */
    override fun toString(): String {
        return """
  |RawDishClassifDTOEntity [
  |  id: $id
  |  schemeId: $schemeId
  |]
  """.trimMargin()
    }
}
