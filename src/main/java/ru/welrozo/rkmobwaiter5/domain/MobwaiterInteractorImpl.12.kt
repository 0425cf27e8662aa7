package ru.welrozo.rkmobwaiter5.domain

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.DishWithMods
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.dishes
import ru.welrozo.rkmobwaiter5.entities.getDishUsedQuantity

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
) : MobwaiterInteractor {


    override suspend fun editDish(orderGuid: String, orderDishId: Long, guestId: Int, dishWithModsJson: String): String? {
        val newDishWithMods: DishWithMods = serializer.decodeFromString(dishWithModsJson)
        var countInNewMods = 0.0
        var usedCount = 0.0
        println("MobwaiterInteractorImpl.editDish() $newDishWithMods")
        val restaurant: Restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.dishes
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        // Only DRAFT lines may be edited. Every error message starts with a code before the
        // semicolon.
        if (orderDish.status != DishStatus.DRAFT) throw Exception("017;The dish has been sent to the kitchen and cannot be edited.")

        val newDish = orderDish.dish
        // A negative dish quantity skips all stock counting and the limit check below.
        if (newDish != null && newDish.quantity >= 0) {
            if (newDishWithMods.id == newDish.id && newDishWithMods.count != null)
                countInNewMods += newDishWithMods.count
            newDishWithMods.mods.forEach {
                if (it.id == newDish.id && it.count != null) countInNewMods += it.count
                it.mods.forEach { modmod ->
                    if (it.id == newDish.id && it.count != null && modmod.id == newDish.id && modmod.count != null) countInNewMods += it.count * modmod.count
                }
            }
            for (order in mobwaiterRepository.getOrderList()) {
                usedCount += order.getDishUsedQuantity(newDish.id)
            }
            // The order list also includes this order, so the line being replaced is subtracted
            // and does not count against its own stock.
            usedCount -= orderDish.getDishUsedQuantity(newDish.id)
            println("MobwaiterInteractorImpl.editDish(): newCount = $countInNewMods usedCount: $usedCount")
        }
        println("MobwaiterInteractorImpl.editDish(), orderDishId = $orderDishId quantity: ${orderDish.dish?.quantity}, priceMode:${orderDish.dish?.priceMode}")
        var quantity = 1.0
        orderDish.dish?.let { dish ->
            when (dish.priceMode) {
                // By default a weight-priced dish takes one portion in kilograms, so 250 becomes
                // 0.25. Otherwise the default is 1.
                DishPriceMode.PORTION_BY_WEIGHT -> quantity = dish.portionWeight / 1000.0
                else -> {}
            }
            if (dish.quantity >= 0) {
                // An explicit count in the request overrides this default.
                if (newDishWithMods.count!=null) quantity = newDishWithMods.count
                usedCount -= countInNewMods
                // Stock is divided by 1000 before comparing. For example, stock 5000 with 3 used
                // allows 2 more, so a request of 2.5 throws.
                if ((dish.quantity/1000) - usedCount < quantity) {
                    println("MobwaiterInteractorImpl.addDishWithMods() priceMode: ${dish.priceMode} quantity: ${(dish.quantity / 1000)}, used: $usedCount required: $quantity")
                    throw Exception("032;Insufficiently limited dish")
                }
            }
        }
        // The old draft line is removed and the order re-read before adding, so addDishWithMods
        // sees the order without it. Passing orderDish.created keeps the original creation time.
        mobwaiterRepository.removeDraftDishFromOrder(orderGuid, orderDish)
        val replacedOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val dishWithModsModels = addDishWithMods(restaurant, replacedOrder, newDishWithMods, guestId, orderDish.created) ?: return null
        mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        return serializer.encodeToString(dishWithModsModels)
    }

    override suspend fun removeDish(orderGuid: String, orderDishId: Long, voidReasonCode: Long): Boolean {
        println("MobwaiterInteractorImpl.removeDish() orderGuid: $orderGuid, orderDishId: $orderDishId, reason: $voidReasonCode")
        val restaurant: Restaurant = mobwaiterRepository.loadRestaurantTitleFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val user =  mobwaiterRepository.getCurrentUser()
        val dishes = restaurant.dishes
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        // Removing a line that is not DRAFT, RK7DRAFT or RK7DELAY needs DELETE_READY_DISH. A null
        // user or null permissions is refused.
        if (orderDish.status != DishStatus.DRAFT && orderDish.status != DishStatus.RK7DRAFT && orderDish.status != DishStatus.RK7DELAY)
            if (user?.permissions?.contains(Operation.DELETE_READY_DISH) != true) throw Exception("022;The right to delete ready dish is not granted")
        val currentRestaurantCode = restaurant.restaurantCode
        mobwaiterRepository.removeDishFromOrder(orderGuid, orderDish, voidReasonCode, currentRestaurantCode)
        return true
    }

}
