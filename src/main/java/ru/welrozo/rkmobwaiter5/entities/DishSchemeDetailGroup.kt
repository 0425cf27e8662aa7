/*
 * A serializable record of one group in a dish scheme: identifiers, names, colors and flags, plus
 * its modifier entries; only maxOneDish and the modifier list can change after construction.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * The generated serializer treats modifiсators as optional because it has a default, so input
 * without it decodes to an empty list.
 */
@Serializable
data class DishSchemeDetailGroup(
    val id: Long,
    val itemIdent: Long,
    val groupId: Long,
    val groupName: String,
    val mainParentIdent: Long,
    val shortName: String,
    val replaceName: String,
    val parent: String,
    val sourceIdent: String,
    val code: Long,
    val weight: String,
    val name: String,
    val dishId: Long,
    val textColor: Long,
    val backgroundColor: Long,
    var maxOneDish: Int,
    val tradegroup: Long,
    val commonModifier: Boolean,
    val inputName: Boolean,
    val modifiсators: MutableList<DishSchemeDetailGroupModifier> = mutableListOf()
)
