package ru.welrozo.rkmobwaiter5.domain

import java.util.Locale
import java.util.UUID
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getTables

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
): MobwaiterInteractor {

    @Suppress
    @Throws
    override suspend fun saveCourseOrderDishes(orderGuid: String, orderDishIdsJson: String, courseId: Long?): String {

        println("MobwaiterInteractorImpl.saveCourseOrderDishes(): orderGuid: $orderGuid, dishes ids: ${orderDishIdsJson}, courseId: ${courseId}")

        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
            ?: throw Exception("005;Order not found")

        val orderDishIds = serializer.decodeFromString<List<Long>>(orderDishIdsJson)

        val orderDishes = order.dishes.filter { orderDishIds.contains(it.id) && (it.status == DishStatus.RK7DRAFT || it.status == DishStatus.RK7DELAY) }

        for (orderDish in orderDishes) {
            // Draft and delayed dishes move course one session at a time, and each is saved only
            // when the repository reports that its session course changed.
            val sessionChange = mobwaiterRepository.changeSessionCourse(orderGuid, orderDish.courseId, courseId, orderDish.session_guid)
            if (sessionChange) {
                mobwaiterRepository.saveCourseOrderDishes(order, listOf(orderDish), courseId)
            }
        }

        // All other selected dishes are saved in a single call, even when none match and the list
        // is empty.
        val orderDishesOther = order.dishes.filter { orderDishIds.contains(it.id) && it.status != DishStatus.RK7DRAFT && it.status != DishStatus.RK7DELAY  }
        mobwaiterRepository.saveCourseOrderDishes(order, orderDishesOther, courseId)

        if (order.lockGuid == null) {
            return order.guid
        }

        // Any existing lock is released before a new one is taken, so the order ends up locked
        // under a freshly generated guid in upper case and wrapped in braces.
        mobwaiterRepository.unlockOrder(order.guid)

        val lockGuid = UUID.randomUUID().toString().uppercase(Locale.ROOT)
        mobwaiterRepository.lockOrder(order.guid, "{$lockGuid}")

        return order.guid
    }

    @Suppress
    @Throws
    override suspend fun saveOrderDishes(orderGuid: String, orderDishIdsJson: String, sendCall: String): String {

        println("MobwaiterInteractorImpl.saveOrderDishes(): orderGuid: $orderGuid, dishes ids: ${orderDishIdsJson}")

        val restaurant = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        val restaurantDishes = getDishes(restaurant)

        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurantDishes)
            ?: throw Exception("005;Order not found")

        val orderDishIds = serializer.decodeFromString<List<Long>>(orderDishIdsJson)

        // Ids missing from the order or not in DRAFT status are silently ignored.
        val orderDishes = order.dishes.filter { orderDishIds.contains(it.id) && it.status == DishStatus.DRAFT }

        val orderGuidUpdated = saveOrderDishes(restaurant, order, orderDishes, sendCall)

        return orderGuidUpdated
    }

    @Suppress
    @Throws
    private suspend fun saveOrderDishes(
        restaurant: Restaurant,
        order: Order,
        orderDishes: List<OrderDish>,
        sendCall: String
    ): String {
        var orderGuid = order.guid

        if (orderDishes.isNotEmpty()) {

            if (order.status != OrderStatus.DRAFT)
                mobwaiterRepository.saveOrderDishes(order, orderDishes, restaurant.restaurantCode, sendCall)
            else {
                // A draft order is first created on the backend, and its returned guid replaces
                // the local one for the save, the sync and the return value.
                val orderNew = mobwaiterRepository.createDraftOrderOnBackend(order)

                mobwaiterRepository.saveOrderDishes(orderNew, orderDishes, restaurant.restaurantCode, sendCall)
                println("MobwaiterInteractorImpl.saveOrderDishes() created order from draft, guid = ${orderNew.guid}")
                orderGuid = orderNew.guid
            }
        }

        // This sync runs even when no dishes were saved.
        mobwaiterRepository.syncOrder(orderGuid, getDishes(restaurant), getTables(restaurant), restaurant.users, restaurant.courses)

        return orderGuid
    }

}
