/*
 * Holds a list of Long identifiers, which is empty when no groups are passed.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ClassifGroupsDTO(
    var groups: List<Long> = mutableListOf()
)
