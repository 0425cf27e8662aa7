/*
 * Pairs a version number with the group entries it carries.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class GroupListDTO(
    val version: Long,
    val groupList: List<GroupDTO>
)
