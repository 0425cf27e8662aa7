/*
 * Holds one serializable dish record whose modifiers nest recursively as further DishWithMods
 * entries in mods, forming a tree.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Only count, openName, course and changesPrice may be null; the ids, mods and created must always
 * be present.
 */
@Serializable
data class DishWithMods(
    val id: Long,
    val modid: Long,
    val parent: Long,
    val component: Long,
    val count: Double?,
    val mods: List<DishWithMods>,
    val openName: String?, //для открытого блюда
    val course: Long?,
    val changesPrice: Boolean?,
    val created: Long
)
