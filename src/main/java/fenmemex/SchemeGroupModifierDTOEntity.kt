/*
 * Holds one record whose first five fields are required and whose other seven may be null, printed
 * one field per line by toString.
 */
package fenmemex

/**
 * Equality compares all twelve fields, so a null optional value and a set one make two records
 * unequal.
 */
data class SchemeGroupModifierDTOEntity(
    val id: Long,
    val modigroupid: Long,
    val code: Long,
    val name: String,
    val rest_id: Long,
    val guid: String?,
    val sortnum: Long?,
    val maxonedish: Long?,
    val dish: Long?,
    val addmenuitemprice: Long?,
    val uselimitedqnt: Long?,
    val saveincheck: Long?
) { override fun toString(): String =
"""
|SchemeGroupModifierDTOEntity [
|  id: $id
|  modigroupid: $modigroupid
|  code: $code
|  name: $name
|  rest_id: $rest_id
|  guid: $guid
|  sortnum: $sortnum
|  maxonedish: $maxonedish
|  dish: $dish
|  addmenuitemprice: $addmenuitemprice
|  uselimitedqnt: $uselimitedqnt
|  saveincheck: $saveincheck
|]
""".trimMargin() }
