package ru.welrozo.rkmobwaiter5.domain

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.getDishes

class MobwaiterInteractorImpl(
    internal val mobwaiterRepository: MobwaiterRepository,

    private val serializer: Json
) : MobwaiterInteractor {

    override suspend fun removeDishes(orderGuid: String, orderDishIdsJson: String, voidReasonCode: Long): String {
        val log = "MobwaiterInteractorImpl.removeDishes() orderGuid: $orderGuid, orderDishId: $orderDishIdsJson, reason: $voidReasonCode"
        println(log)
        // Error messages carry a numeric code before the semicolon.
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = getDishes(restaurant)
        val dbOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val currentUser = mobwaiterRepository.getCurrentUser()
        val hasRightToRemoveReadyDish = currentUser?.permissions?.contains(Operation.DELETE_READY_DISH) == true

        val orderDishIds: List<Long> = serializer.decodeFromString(orderDishIdsJson)
        for (orderDishId in orderDishIds) {
            // Ids with no match, or matching only zero-count lines, are skipped without an error.
            val orderDish = dbOrder.dishes.firstOrNull { it.id == orderDishId && it.count > 0 }
            if (orderDish != null) {
                val log1 = "MobwaiterInteractorImpl.removeDishes() orderDish: ${orderDish.dish?.name} ${orderDish.line_guid}"
                println(log1)

                // Draft, RK7 draft and delayed dishes can be removed by anyone. Any other status
                // needs DELETE_READY_DISH, which a null user never has.
                val canRemoveDish = orderDish.status == DishStatus.DRAFT || orderDish.status == DishStatus.RK7DRAFT || orderDish.status == DishStatus.RK7DELAY || hasRightToRemoveReadyDish

                // Dishes earlier in the list have already gone to removeDishFromOrder by the time
                // this throws.
                if (!canRemoveDish) throw Exception("022;The right to delete ready dish is not granted")
                mobwaiterRepository.removeDishFromOrder(orderGuid, orderDish, voidReasonCode, restaurant.restaurantCode)
            }
        }
        // The order is read again so the returned JSON includes the removals above.
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        return serializer.encodeToString(order)
    }

    override suspend fun moveDishToGuest(orderGuid: String, guestId: Int, orderDishId: Long, dishCount: Double): Boolean {
        println("moveDishToGuest($orderGuid, $guestId, $orderDishId)")
        val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = getDishes(restaurant)
        val dbOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        // Unlike removeDishes, a zero-count line still matches here.
        val orderDish = dbOrder.dishes.firstOrNull { it.id == orderDishId } ?: throw Exception("007;Dish not found")

        return mobwaiterRepository.moveDishToGuest(orderGuid, orderDish, guestId, dishCount, restaurant.restaurantCode)
    }


    override suspend fun moveDishesToGuest(orderGuid: String, guestId: Int, orderDishesJson: String): Boolean {
        val orderDishes: List<OrderDish> = serializer.decodeFromString(orderDishesJson)
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = getDishes(restaurant)
        val dbOrder = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        return moveDishesToGuest(restaurant, dbOrder, guestId, orderDishes)
    }

}
