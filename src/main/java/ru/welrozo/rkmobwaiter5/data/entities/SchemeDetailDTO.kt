/*
 * Carries one scheme detail: group and scheme ids, paired limit flags and values, a free count,
 * modifier settings and a mutable groups collection, empty by default.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class SchemeDetailDTO(
        val id: Long,
        val groupId: Long,
        var schemeId: Long,
        val useUpLimit: Boolean,
        val useDownLimit: Boolean,
        val upLimit: Int,
        val downLimit: Int,
        val freeCount: Int,
        val defaultModifier: Long,
        val replaceDefModifier: Boolean,
        val changesPrice: Boolean,
        val groups: MutableCollection<GroupDTO> = ArrayList())
