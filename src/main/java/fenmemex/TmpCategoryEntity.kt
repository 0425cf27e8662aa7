/*
 * Immutable five-field value holder whose toString prints each field on its own line inside
 * brackets.
 */
package fenmemex

data class TmpCategoryEntity(
    val id: Long,
    val parentId: Long,
    val code: Long,
    val name: String,
    val type: Long
) {
    override fun toString(): String = """
  |TmpCategoryEntity [
  |  id: $id
  |  parentId: $parentId
  |  code: $code
  |  name: $name
  |  type: $type
  |]
  """.trimMargin()
}
