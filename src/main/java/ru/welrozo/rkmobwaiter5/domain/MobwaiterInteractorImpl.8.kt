package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.dishes
import ru.welrozo.rkmobwaiter5.entities.tables

/**
 * Failures are thrown as Exception with a message of the form "code;text".
 */
class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
): MobwaiterInteractor {
    override suspend fun saveWaitingToSendOrders(): Boolean {
        val restaurantCode = mobwaiterRepository.getRestaurantCode()

        if (restaurantCode.isEmpty()) {
            throw Exception("0;Restaurant wasn't loaded")
        }

        val orderGuids = mobwaiterRepository.getAllWaitingToSendOrderGuids()

        for (orderGuid in orderGuids) {
            // One missing order aborts the whole loop, and orders already sent in earlier passes
            // stay sent.
            val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")

            // A DRAFT order does not exist on the backend yet, so it is created first and its
            // dishes are saved against the returned order.
            if (order.status == OrderStatus.DRAFT) {
                val newOrder = mobwaiterRepository.createDraftOrderOnBackend(order)
                mobwaiterRepository.saveOrderDishes(newOrder, order.dishes.filter { it.status == DishStatus.DRAFT }, restaurantCode, "")
            }
            else {
                mobwaiterRepository.saveOrderDishes(order, order.dishes.filter { it.status == DishStatus.DRAFT }, restaurantCode, "")
            }
        }

        return true
    }

    /** Сохранить заказ и синхронизировать его */
    override suspend fun saveOrder(orderGuid: String): Boolean {
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val orderByGuid = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.dishes) ?: throw Exception("005;Order not found")

        val saved = mobwaiterRepository.saveOrderDishes(
            orderByGuid,
            orderByGuid.dishes.filter { it.status == DishStatus.DRAFT && it.count > 0.0 },
            restaurant.restaurantCode,
            ""
        )

        if (!saved) {
            throw Exception("013;Order not saved")
        }

        // Sync runs only after the dishes were saved, since a failed save throws first.
        mobwaiterRepository.syncOrder(orderGuid, restaurant.dishes, restaurant.tables, restaurant.users, restaurant.courses)

        return true
    }

    override suspend fun createOrder(tableId: String, guestCount: Long): String {
        val t1 = DateTime.nowUnixLong() / 1000
        val tables = mobwaiterRepository.getRestaurantTables()
        val orderAsJson = mobwaiterRepository.createDraftOrder(tableId, tables, guestCount)
        val t2 = DateTime.nowUnixLong() / 1000
        println("MobwaiterInteractorImpl.getRestaurantAsJson(), create order time = ${t2 - t1} ms")
        return serializer.encodeToString(orderAsJson)
    }

    override suspend fun deleteOrder(orderGuid: String, deleteReason: Long?): Boolean {
        println("MobwaiterInteractorImpl.deleteOrder($orderGuid, $deleteReason)")

        val t1 = DateTime.nowUnixLong() / 1000
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        // A cooking dish with a positive count makes the order a full deletion that needs a
        // reason.
        val hasCookingDishes = order.dishes.filter { it.status == DishStatus.COOKING && it.count > 0.0 }.isNotEmpty()
        println("MobwaiterInteractorImpl.deleteOrder(status = ${order.status}, hasCookingDishes = $hasCookingDishes, visitId = ${order.visitId})")

        // With no cooking dishes the order goes down the draft path, and any given reason is
        // ignored.
        val deleted = if (!hasCookingDishes) {
            mobwaiterRepository.deleteDraftOrder(orderGuid, order.visitId, order.status)
        }
        else {
            if (deleteReason == null) {
                throw Exception("009;Reason for deletion isn't specified")
            }

            mobwaiterRepository.deleteOrder(orderGuid, order.visitId, deleteReason)
        }

        val t2 = DateTime.nowUnixLong() / 1000
        println("MobwaiterInteractorImpl.getRestaurantAsJson(), delete order time = ${t2 - t1} ms")
        return deleted
    }

    override suspend fun deleteWaitingToSendOrder(orderGuid: String): Boolean {
        return mobwaiterRepository.deleteWaitingToSendOrder(orderGuid)
    }

}
