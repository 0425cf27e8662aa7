/*
 * Extension functions on Order rebuild, price, sort and count its dishes, and Order is the
 * serializable data class they work on. bindTotalSum adds dishSum over every dish and stores the
 * total in amount. sortDishes and the copy function replace the dishes list, and
 * bindDraftDishesSum and bindSumToClients change nested objects in place. These functions do not
 * call each other, so the caller picks their order; for example, a changed modifier price only
 * reaches amount once bindTotalSum runs again.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Drops each dish whose dish is null or whose dish id is not in menuOrder, and rebuilds every
 * remaining one through OrderDish.copyWithMenuOrderModifiers. All other fields are copied
 * unchanged.
 */
fun Order.copyWithMenuOrderModifiers(menuOrder: List<MenuItem>): Order {
    val orderDishes = this.dishes.map {
        if (it.dish == null)
            return@map null
        // The found item serves only as an existence check.
        val dish = menuOrder.find { itt -> itt.id == it.dish?.id }
            ?: return@map null
        return@map it.copyWithMenuOrderModifiers(menuOrder)
    }.filterNotNull()
    return Order(
        id,
        guid,
        visitId,
        name,
        waiterId,
        status,
        kdsStatus,
        receipt,
        createTime,
        updateTime,
        finishTime,
        clients,
        dishCount,
        orderDishes,
        table,
        amount,
        discount,
        comment,
        locked,
        guestCount,
        lockGuid,
        waitingToSend,
        orderType,
        guestType,
        orderSum,
        toPaySum,
        weightNeeded,
        bill,
        paid,
        duration,
        reserve
    )
}

/**
 * Prices one dish from its own fields only. For a draft with count 2, price 100 and one modifier
 * of count 1, price 20 and changesPrice null, the result is 2*100 + 2*(1*20) = 240.
 */
fun Order.dishSum(orderDish: OrderDish): Double {
    var sum = 0.0
    if (orderDish.status == DishStatus.DRAFT) {
        sum += orderDish.count * orderDish.price
        orderDish.modifiers.forEach { modifier ->
            sum +=
                if (orderDish.dish?.isCombo == true) {
                    // For combos, a modifier also counts when its dish is a common modifier or
                    // itself changes price, even if the modifier's own flag is false.
                    if ((modifier.changesPrice == null || modifier.changesPrice == true)
                        || modifier.dish?.isCommonModifier == true
                        || modifier.dish?.changesPrice == true
                    ) {
                        orderDish.count * (modifier.count * modifier.price)
                    } else {
                        0.0
                    }
                } else {
                    if ((modifier.changesPrice == null || modifier.changesPrice == true)) {
                        orderDish.count * (modifier.count * modifier.price)
                    } else {
                        0.0
                    }
                }

            // Second-level modifiers count only when changesPrice is exactly true, and they are
            // not multiplied by the dish count.
            if (modifier.modifiers != null && modifier.modifiers.isNotEmpty())
                modifier.modifiers.forEach { mdf ->
                    sum += if (mdf.changesPrice == true) mdf.price * mdf.count else 0.0
                }
        }
    } else {
        // A sent dish whose combo flag is true or unknown sums its modifiers. Only a dish known
        // not to be a combo uses price times count.
        if (orderDish.dish?.isCombo != false) {
            orderDish.modifiers.forEach { modifier ->
                sum += modifier.price * modifier.count
            }
        } else
            sum += orderDish.price * orderDish.count
    }
    return sum
}

/**
 * Changes prices in place on the Dish's modifiers, not the OrderDish ones, and only for draft
 * combos. A modifier with no matching menu id keeps its old price.
 */
fun Order.bindDraftDishesSum(orderMenu: List<MenuItem>) {
    this.dishes.forEach { dish ->
        if (dish.dish?.isCombo == true && dish.status == DishStatus.DRAFT) {
            dish.dish.modifiers.forEach { modifier ->
                val currentDish =
                    orderMenu.firstOrNull { item -> item.id == modifier.id }
                if (currentDish != null) modifier.price = currentDish.price
            }
        }
    }
}

/**
 * Sets every guest's sum back to 0.0 and writes the guest's discount back unchanged.
 */
fun Order.bindSumToClients() {
    this.clients?.forEach {
        val discount = it.discount
        it.sum = 0.0
        it.discount = discount
    }
}

/**
 * Overwrites amount. An order with no dishes gets 0.0.
 */
fun Order.bindTotalSum() {
    var totalSum = 0.0
    this.dishes.forEach { dish ->
        totalSum += dishSum(dish)
    }
    this.amount = totalSum
}

/**
 * Puts drafts before sent dishes, and orders drafts by created ascending. Two sent dishes that
 * both have a service start time are ordered by that time, then by dish code. If either time is
 * missing, they compare as equal and keep their relative order, because sortedWith is stable.
 */
fun Order.sortDishes() {
    this.dishes = this.dishes.sortedWith sortWith@{ dl, dr ->
        when {
            (dl.status != DishStatus.DRAFT && dr.status != DishStatus.DRAFT) -> {
                when {
                    (dl.session_startService != null && dr.session_startService != null) -> {
                        val compareIntervalsResult =
                            dl.session_startService!!.compareTo(dr.session_startService!!)
                        when {
                            compareIntervalsResult != 0 -> {
                                return@sortWith compareIntervalsResult
                            }
                            else -> (dr.dish?.let {
                                dl.dish?.code?.compareTo(it.code)
                            } ?: 0)
                        }
                    }
                    else -> 0
                }
            }
            (dl.status == DishStatus.DRAFT && dr.status != DishStatus.DRAFT) -> {
                return@sortWith -1
            }
            (dl.status != DishStatus.DRAFT && dr.status == DishStatus.DRAFT) -> {
                return@sortWith 1
            }
            else -> if (dl.created > dr.created) {
                1
            } else if (dl.created == dr.created) {
                0
            } else {
                -1
            }
        }
    }
}

/**
 * Counts only draft dishes that have a dish. Sent dishes add nothing.
 */
fun Order.getDishUsedQuantity(dishID: Long): Double {
    return this.dishes.fold(0.0) { acc, orderDish ->
        acc + if (orderDish.status == DishStatus.DRAFT && orderDish.dish != null)
            orderDish.getDishUsedQuantity(dishID)
        else
            0.0
    }
}

/**
 * The fields declared var (id, visitId, updateTime, clients, dishes, amount, lockGuid, orderSum,
 * toPaySum) are the ones code may change after the order is built.
 */
@Serializable
data class Order (
    var id: Long,
    val guid: String,
    var visitId: Long,
    val name: String? = null,
    val waiterId: Long,
    val status: OrderStatus,
    val kdsStatus: String,
    val receipt: Receipt? = null,
    val createTime: Long,
    var updateTime: Long? = null,
    val finishTime: Long? = null,
    var clients: List<Guest>,
    val dishCount: Int,
    var dishes: List<OrderDish>,
    val table: Table,
    var amount: Double,
    val discount: Double,
    val comment: String,
    val locked: Boolean,
    val guestCount: Long,
    var lockGuid: String? = null,
    val waitingToSend: Boolean,
    val orderType: Long,
    val guestType: Long,
    var orderSum: Long,
    var toPaySum: Long,
    val weightNeeded: Boolean,
    val bill: Boolean,
    val paid: Boolean,
    val duration: Long,
    val reserve: Boolean
)
