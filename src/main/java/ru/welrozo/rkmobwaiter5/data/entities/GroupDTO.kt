/*
 * Holds one group entry's ids, names, colors, trade group and flags; only maxOneDish and dish can
 * be reassigned, dish starts as null, and changing either alters equals and hashCode.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class GroupDTO(
    val id: Long,
    val itemIdent : Long,
    val groupId : Long,
    val groupName : String,
    val mainParentIdent : Long,
    val shortName : String,
    val replaceName : String,
    val parent : String,
    val sourceIdent : String,
    val code : Long,
    val weight : String,
    val name : String,
    val dishId:Long,
    val textColor: Long,
    val backgroundColor: Long,
    var maxOneDish: Int,
    var dish: DishDTO? = null,
    val tradegroup: Long,
    val commonModifier: Boolean,
    val inputName: Boolean

)
