/*
 * Pairs an ident with a schemeident, and either one may be null.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ClassifGroupDishSchemeDTO(
    val ident: Long?,
    val schemeident: Long?,
)
