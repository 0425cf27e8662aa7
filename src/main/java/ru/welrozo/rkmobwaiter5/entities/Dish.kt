/*
 * Defines the serializable menu dish model and extensions over its nested modifier groups.
 * Modifier dishes are flattened from every group, or filtered by an order's MenuItem ids, and a
 * pruned Dish copy is built the same way. toOrderDish wraps a Dish into a new OrderDish line.
 */
package ru.welrozo.rkmobwaiter5.entities

import com.soywiz.klock.DateTime
import kotlinx.serialization.Serializable

/**
 * Groups are read in list order and duplicates across groups are kept; a dish without groups
 * yields an empty list.
 */
fun Dish.getAllModifiers():List<Dish>{
    val result = mutableListOf<Dish>()
    modifiers.forEach {
        result.addAll(it.dishes)
    }
    return result
}

/**
 * Получить список модификаторов в зависиммости от заказа
 */
fun Dish.getMenuOrderModifiers(menuOrder:List<MenuItem>):List<Dish>{
    val result = mutableListOf<Dish>()
    modifiers.forEach {
        // A modifier dish is kept only when its id equals some MenuItem id, so an empty menuOrder
        // gives an empty list.
        result.addAll(it.dishes.filter { menuOrder.any{ menuItem->it.id == menuItem.id} })
    }
    return result
}

/**
 * Создать копию объекта Dish только с модификаторами, присутствующими в menuOrder
 */
fun Dish.copyWithMenuOrderModifiers(menuOrder:List<MenuItem>): Dish {
    val groupsList = mutableListOf<Modifier>()
    modifiers.forEach {
        // Groups are matched by mdIdent against MenuItem ids, and each kept group is narrowed by
        // its own copyWithMenuOrderModifiers.
        if (menuOrder.any{ mi-> mi.id == it.mdIdent }) groupsList.add(it.copyWithMenuOrderModifiers(menuOrder))
    }
    // Every field passes through unchanged except modifiers, which becomes the filtered group
    // list.
    return Dish(
        id = id, changesPrice = changesPrice, modifierId = modifierId, modgroupId = modgroupId, categoryId = categoryId,
        name = name, price = price, code = code,
        isCommonModifier = isCommonModifier, priceMode = priceMode, portionWeight = portionWeight,
        portionName = portionName, precisionQuantity = precisionQuantity, imageURL = imageURL,
        isCombo = isCombo, description = description, modiSchemeId = modiSchemeId, modifiers = groupsList,
        tags = tags, quantity = quantity, isFreeName = isFreeName, mdMaxOneDish = mdMaxOneDish,
        editAfterCreation = editAfterCreation
    )
}

fun Dish.toOrderDish(mods:List<OrderDish>, count:Double, status: DishStatus, guestId:Int, openName:String, courseId:Long=0L, discount: Discount?=null, changesPrice: Boolean? = null):OrderDish {
    // id and priority start at 0 and kdsState is empty, and price is the dish's current price.
    // created divides epoch milliseconds by 1000, so 5999 ms gives 5 seconds.
    return OrderDish(id = 0L, modid = modifierId, modiSchemeId = modiSchemeId, dish = this, modifiers = mods, status = status,
        guestId = guestId, count = count, price = price, discount = discount, priority = 0, kdsState = "",
        created = DateTime.nowUnixLong()/1000, openName = openName, courseId = courseId, changesPrice = changesPrice)
}


@Serializable
data class Dish(
    val id: Long,
    var modiSchemeId: Long,
    var modifierId: Long = 0L,
    var modgroupId: Long = 0L,
    var categoryId: Long = 0L,
    val isCommonModifier: Boolean = false,
    val isFreeName: Boolean = false,
    val name: String,
    val code: Long,
    var price: Double = 0.0,
    val priceMode: DishPriceMode,
    val portionWeight: Long = 0L,
    val portionName: String = "",
    val precisionQuantity: Int,
    val imageURL: String? = null,
    val isCombo: Boolean = false,
    val description: String = "",
    val modifiers: List<Modifier> = emptyList(),
    val tags: List<Tag> = emptyList(),
    val quantity: Double,
    val changesPrice: Boolean = true,
    var mdMaxOneDish: Int = 0,
    var editAfterCreation: Boolean = false,
)
