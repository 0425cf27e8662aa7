/*
 * Holds a record with four required fields and three nullable ones, printed field by field through
 * a margin-trimmed toString.
 */
package fenmemex

data class SchemeModiGroupDTOEntity(
    val id: Long,
    val code: Long,
    val name: String,
    val rest_id: Long,
    val guid: String?,
    val modigrouptype: Long?,
    val commonmodifier: Long?
) { override fun toString(): String =
"""
|SchemeModiGroupDTOEntity [
|  id: $id
|  code: $code
|  name: $name
|  rest_id: $rest_id
|  guid: $guid
|  modigrouptype: $modigrouptype
|  commonmodifier: $commonmodifier
|]
""".trimMargin() }
