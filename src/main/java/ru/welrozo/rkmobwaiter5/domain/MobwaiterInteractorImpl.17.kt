package ru.welrozo.rkmobwaiter5.domain

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getTables

/**
 * Order edits go through the repository. Failures are thrown as Exception with a "code;text"
 * message, and orders go in and out as JSON.
 */
class MobwaiterInteractorImpl internal constructor(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
) : MobwaiterInteractor {
    override suspend fun moveDishesToNewOrder(
        orderGuid: String,
        orderDishesJson: String,
        tableId: String?
    ): String {
        println("MobwaiterInteractor.moveDishesToNewOrder()")
        val orderDishesOld: List<OrderDish> = serializer.decodeFromString(orderDishesJson)
        // Получим ресторан из БД
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        // Подготовим список блюд для переноса
        val orderOld = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        val orderDishes: MutableList<OrderDish> = mutableListOf()
        // Only requested dishes that exist in the source order are carried over; unknown ids are
        // dropped. Each kept source entry takes the requested count and guest before the transfer.
        orderDishesOld.forEach { dish ->
            orderOld.dishes.find { it.id == dish.id }?.let {
                it.count = dish.count
                it.guestId = dish.guestId
                orderDishes.add(it)
            }
        }
        // Создаем новый заказ орк таблицы
        val guests = creatNewOrderGuestList(orderDishesOld)
        val orderType = orderOld.orderType
        val guestType = orderOld.guestType
        val tables = restaurant.getTables()
        val courses = restaurant.courses
        // The new order's guest count comes from the full requested list, including dishes dropped
        // above.
        val orderNew = mobwaiterRepository.createOrder(tableId, orderType, guestType, dishes, tables, guests.size, courses)
        if (!mobwaiterRepository.transferDishesBetweenOrders(orderGuidSource = orderGuid, orderGuidDestination = orderNew.guid, dishesForTransfer = orderDishes)) throw Exception("019;Dishes not transferred")
        val users = restaurant.users
        // The source order is synced too, but only the new order is returned.
        mobwaiterRepository.syncOrder(orderGuid, dishes, tables, users, courses)
        val order = mobwaiterRepository.syncOrder(orderNew.guid, dishes, tables, users, courses)
        return serializer.encodeToString<Order?>(order)
    }

    override suspend fun incrementDish(
        orderGuid: String,
        guestId: Int,
        orderDishId: Long
    ): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        // A non-draft dish is left unchanged and reported with false rather than an error.
        if (orderDish.status != DishStatus.DRAFT) return false
        mobwaiterRepository.setOrderDishCount(orderGuid, orderDish.id, orderDish.count + 1)
        return true
    }

    override suspend fun decrementDish(
        orderGuid: String,
        guestId: Int,
        orderDishId: Long
    ): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        val orderDish = order.dishes.find { it.id == orderDishId } ?: throw Exception("007;Dish not found")
        if (orderDish.status != DishStatus.DRAFT) return false
        // The count is not lowered when it is zero, and the call still returns true then.
        if (orderDish.count > 0.0) mobwaiterRepository.setOrderDishCount(orderGuid, orderDish.id, orderDish.count - 1)
        return true
    }
}
