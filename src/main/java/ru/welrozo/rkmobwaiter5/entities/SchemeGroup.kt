/*
 * Serializable scheme group record holding identifiers, name, code, type values and a replaceable
 * collection of its modifiers.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Only modifiers has a default, so decoded input may omit it and get an empty list.
 */
@Serializable
data class SchemeGroup(val ident: Long, val restident: Long, val name: String, val guid: String, val code: Int,
                       val commonmodifier: Int, val modigrouptype: Int, var modifiers: Collection<SchemeGroupModifier> = arrayListOf()){
    companion object {

    }
}
