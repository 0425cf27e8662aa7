package ru.welrozo.rkmobwaiter5.domain

import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getTables

class MobwaiterInteractorImpl(
        val mobwaiterRepository: MobwaiterRepository
) : MobwaiterInteractor {

    override suspend fun moveOrderToTable(orderGuid: String, tableId: String): String {
        println("moveOrderToTable($orderGuid, $tableId)")
        // Exception messages hold a code, then a semicolon, then the text.
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes();
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
        println("moveOrderToTable(${order.name}, ${order.guid} ${order.status} ${order.table})")
        // Non-draft orders are recreated as full orders and drafts as draft orders; either way the
        // dishes move into the new order afterwards.
        val newOrder = if (order.status != OrderStatus.DRAFT) {
            // The guest count passed is one less than the client list size, so three clients give
            // 2.
            val recOrder = mobwaiterRepository.createOrder(tableId, order.orderType, order.guestType, restaurant.getDishes(), restaurant.getTables(), order.clients.size - 1, restaurant.courses)
            recOrder
        } else {
            val recOrder = mobwaiterRepository.createDraftOrder(tableId, restaurant.getTables(), order.guestCount)
            recOrder
        }
        // Guests are copied only when the order has more than one client.
        if (order.clients.size > 1)
            mobwaiterRepository.updateGuestsInOrder(newOrder.guid, order.clients)
        println("moveOrderToTable() new order guid = ${newOrder.guid}")
        val transferSuccess = mobwaiterRepository.transferDishesBetweenOrders(orderGuid, newOrder.guid, order.dishes)
        if (transferSuccess) {
            // The old order is deleted and orders synced only after every dish transfer succeeds;
            // on failure the new order stays and the old one is kept.
            mobwaiterRepository.deleteDraftOrder(order.guid, order.visitId, order.status)
            syncOrders()
        }
        else
            throw Exception("010;Order hasn't been moved")
        return newOrder.guid
    }

    override suspend fun changeCourse(orderGuid: String, fromCourseId: Long, toCourseId: Long, sessionLineGuid: String): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        // Local dish courses change only after the remote course change succeeds.
        val apiSuccess = mobwaiterRepository.changeSessionCourse(orderGuid, fromCourseId, toCourseId, sessionLineGuid)
        return when (apiSuccess) {
            true -> {
                val affectedDishes = order.dishes.filter { it.session_guid == sessionLineGuid }
                println("MobwaiterInteractorImpl.changeCourse(${affectedDishes})")
                mobwaiterRepository.saveCourseOrderDishes(order, affectedDishes, toCourseId);
            }
            false -> { false }
        }
    }

    override suspend fun moveGuestToTable(orderGuid: String, guestId: Int, tableId: String): Boolean {
        println("moveGuestToTable($orderGuid, $guestId, $tableId)")
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.getDishes()) ?: throw Exception("005;Order not found")
        val newOrder = mobwaiterRepository.createOrder(tableId, order.orderType, order.guestType, restaurant.getDishes(), restaurant.getTables(), order.guestCount.toInt(), restaurant.courses)
        // A negative guest id adds no guest, but its dishes are still moved.
        if (guestId >= 0) {
            val oldGuests = mobwaiterRepository.getOrderGuests(newOrder.guid)
            val newGuests = oldGuests.toMutableList()
            newGuests.add(Guest(guestId, "Гость $guestId", 0.0, 0.0, false, false))
            mobwaiterRepository.updateGuestsInOrder(newOrder.guid, newGuests)
        }
        val guestDishes = order.dishes.filter { it.guestId == guestId }
        val transferSuccess = mobwaiterRepository.transferDishesBetweenOrders(orderGuid, newOrder.guid, guestDishes)
        return transferSuccess
    }
}
