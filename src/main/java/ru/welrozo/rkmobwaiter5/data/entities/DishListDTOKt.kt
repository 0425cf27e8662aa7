@file:JvmName("DishListDTOKt")

package ru.welrozo.rkmobwaiter5.data.entities

/**
 *  Фильтруем блюда по торговой группе [tradeGroup]: оставляем только блюда,
 *  которые встречаются в текущем заказе [orderMenu] или в модификаторах [groupList]
 */
fun DishListDTO.filterByTradeGroupAndStopList(orderMenu:List<MenuItemDTO>?,groupList : List<GroupDTO>?,tradeGroup: Long?) : List<DishDTO>{

    // Null order or modifier lists count as empty, so with a trade group set and neither list
    // given, no dish passes.
    val dishInOrder = orderMenu?.map { it.id }?.distinct() ?: emptyList()
    val dishInModifiers = groupList?.filter { it.dishId > 0 }?.map { it.dishId }?.distinct() ?: emptyList()
    val allDishInOrder = dishInOrder + dishInModifiers

    // A null trade group returns every dish unfiltered.
    val fff = if (tradeGroup==null)
        dishList
    else // если указана торговая группа, то показываем только торговые группы 2, 3, 5, 7, 8
        dishList.filter { it.tradegroup in listOf(2L,3L,5L,7L,8L) && it.id in allDishInOrder }

    return fff
}
