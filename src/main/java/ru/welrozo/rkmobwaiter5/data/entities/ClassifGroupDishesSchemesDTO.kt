/*
 * Wraps a reassignable, non-null list of ClassifGroupDishSchemeDTO pairs.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ClassifGroupDishesSchemesDTO(
    var dishschemes: List<ClassifGroupDishSchemeDTO>
)
