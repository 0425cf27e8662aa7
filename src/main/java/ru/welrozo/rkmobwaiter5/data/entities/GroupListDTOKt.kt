/*
 * A null tradeGroup returns groupList unchanged; any non-null value keeps only entries whose
 * tradegroup is 2, 3, 5, 7 or 8.
 */
@file:JvmName("GroupListDTOKt")

package ru.welrozo.rkmobwaiter5.data.entities

fun GroupListDTO.filterByTradeGroup(tradeGroup:Long?): List<GroupDTO> {
    return if (tradeGroup == null){
        groupList
    }else{
        groupList.filter { listOf(2L, 3L, 5L, 7L, 8L).contains(it.tradegroup) }
    }
}
