/*
 * Holds one serializable dish-scheme detail record: limit flags and bounds, a free count, a
 * default modifier, and nested groups; schemeId alone stays reassignable.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Because groups has a default, input without that field decodes to a fresh empty list.
 */
@Serializable
data class DishSchemeDetail (
    val id:Long,
    val groupId:Long,
    var schemeId:Long,
    val useUpLimit:Boolean,
    val useDownLimit:Boolean,
    val upLimit:Int,
    val downLimit:Int,
    val freeCount:Int,
    val defaultModifier:Long,
    val replaceDefModifier:Boolean,
    val changesPrice:Boolean,
    val groups:MutableList<DishSchemeDetailGroup> = arrayListOf()
    )
