/*
 * Extension functions on OrderDish copy it, work out its price and count how much of one dish it
 * uses, and OrderDish is the serializable data class below. Its modifiers list holds more
 * OrderDish values, so calcSum and getDishUsedQuantity walk this tree by recursion. bindPrice
 * stores the result of calcSum in price.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Only dish is rebuilt from the menu. The modifiers list is passed on as the same list.
 */
fun OrderDish.copyWithMenuOrderModifiers(menuOrder: List<MenuItem>): OrderDish {
    return OrderDish(
        id,
        modid,
        modiSchemeId,
        parentId,
        dish?.copyWithMenuOrderModifiers(menuOrder),
        modifiers,
        status,
        session_guid,
        session_isDraft,
        session_remindTime,
        session_startService,
        session_printTime,
        line_guid,
        priority,
        guestId,
        count,
        price,
        discount,
        openName,
        courseId,
        changesPrice,
        amount,
        created = created,
        kdsState = kdsState,
    )
}

/**
 * A draft sums dish price times count, plus the recursive sums of modifiers whose changesPrice is
 * null or true. Anything else returns startSum plus amount. Example: a draft with dish price 50
 * and count 2, and a draft modifier with price 10 and count 1, gives 100 + 10 = 110. Modifier sums
 * are not multiplied by the parent count.
 */
fun OrderDish.calcSum(startSum: Double = 0.0): Double {
    val price = if (status == DishStatus.DRAFT)
        startSum + (dish?.price?.times(count) ?: 0.0)
    else
        startSum + amount
    return if (status != DishStatus.DRAFT)
        price
    else
        price + modifiers.fold(0.0) { acc, modifier ->
            acc + if (modifier.changesPrice != null && modifier.changesPrice != true) 0.0 else modifier.calcSum(
                0.0
            )
        }
}

/**
 * Returns the same instance so the call can be chained.
 */
fun OrderDish.bindPrice(): OrderDish {
    this.price = calcSum()
    return this
}

/**
 * A direct id match returns count and skips the modifiers. Otherwise each modifier's recursive
 * quantity is scaled by this count, so a parent with count 2 over a matching modifier with count 3
 * gives 6.
 */
fun OrderDish.getDishUsedQuantity(dishID: Long): Double {
    var quantity = 0.0
    when {
        dish?.id == dishID -> return count
    }
    modifiers.forEach { modifier ->
        quantity += when {
            (modifier.dish?.id == dishID) -> {
                modifier.getDishUsedQuantity(dishID).times(count)
            }
            else -> {
                modifier.getDishUsedQuantity(dishID).times(count)
            }
        }
    }
    return quantity
}

//-----------------------------------------------------------------------------
@Serializable
data class OrderDish( var id: Long,
                      var modid: Long,
                      var modiSchemeId: Long = 0L,
                      var parentId: Long = 0L,
                      
                      val dish: Dish?,
                      var modifiers: List<OrderDish>,
                      val status: DishStatus,

                      val session_guid: String? = null,
                      val session_isDraft: Boolean? = null,
                      val session_remindTime: Long? = null,
                      val session_startService: Long? = null,
                      val session_printTime: Long? = null,
                      var line_guid: String? = null,

                      val priority: Int,
                      var guestId: Int,
                      var count: Double,
                      var price: Double,
                      val discount: Discount? = null,

                      val openName: String,
                      var courseId: Long? = null,

                      var changesPrice: Boolean? = null,

                      var amount: Double = 0.0,
                      var created: Long = 0L,

                      var kdsState: String

)
{

}
//-----------------------------------------------------------------------------
