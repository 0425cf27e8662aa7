package ru.welrozo.rkmobwaiter5.domain

import java.util.UUID
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getTables

class MobwaiterInteractorImpl(private val mobwaiterRepository: MobwaiterRepository, private val serializer: Json):
    MobwaiterInteractor {
    /**
     * Moves the dishes described by [orderDishesJson] from the source order to the destination order.
     * @param orderDishesJson JSON list of the dishes to move
     */
    override suspend fun moveDishesToOrder(orderGuidSource: String, orderGuidDestination: String, orderDishesJson: String, guestId: Int) : Boolean {
        // A true result from _moveDishesToOrder returns at once; only false falls through to the
        // steps below.
        if (_moveDishesToOrder(orderGuidSource, orderGuidDestination, orderDishesJson, guestId))
            return true
        println("MobwaiterInteractor.moveDishesToOrder()")
        val orderDishes = serializer.decodeFromString<List<OrderDish>>(orderDishesJson)
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val dishes = restaurant.getDishes()
        val orderSource = mobwaiterRepository.getOrderFromDb(orderGuidSource, dishes) ?: throw Exception("005;Order not found")
        var orderDestination = mobwaiterRepository.getOrderFromDb(orderGuidDestination, restaurant.getDishes()) ?: throw Exception("005;Order not found")
        if (orderSource.guestCount > orderDestination.guestCount) {
            var guestCount = 1
            // guestCount becomes the highest guestId among the dishes, at least 1, capped by the
            // source order's guest count. Example: ids 2 and 4 with 3 source guests give 3, so a
            // 1-guest destination gets two addGuest calls.
            orderDishes.forEach { if (guestCount < it.guestId) guestCount  = it.guestId }
            guestCount = minOf(guestCount, orderSource.guestCount)
            // Add guests to the destination order until the highest guest id fits, up to the source order's guest count
            while (guestCount > orderDestination.guestCount) {
                // A null from addGuest returns false before any dish is moved or any order is
                // locked.
                addGuest(orderGuidDestination) ?: return false
                guestCount--
            }
        }
        val orderDishesForMove = mutableListOf<OrderDish>()
        orderDishes.forEach {
            val dishForMove = orderSource.dishes.firstOrNull{ dish -> dish.id == it.id }
                            ?: throw Exception("007;Dish not found")
            // The matched source dish itself takes the requested guestId and count.
            dishForMove.guestId = it.guestId
            dishForMove.count = it.count
            orderDishesForMove.add(dishForMove)
        }
        if (orderDishesForMove.size == 0)
            throw Exception("006;Dish not found")

        // With a negative visitId a draft is created, and its guid, not orderGuidDestination, is
        // used for lock, transfer and unlock.
        val destinationOrderGuid = if (orderDestination.visitId < 0)
                mobwaiterRepository.createDraftOrderOnBackend(orderDestination).guid
            else
                orderGuidDestination

        // A non-negative guestId puts every moved dish on that guest; a negative one keeps each
        // dish's own guestId.
        if (guestId >= 0) {
            for (orderDish in orderDishesForMove)
                orderDish.guestId = guestId
        }

        if (!mobwaiterRepository.orderIsLocked(destinationOrderGuid)) {
            val orderChunkId = UUID.randomUUID().toString().uppercase()
            // The lock id is an uppercase UUID wrapped in braces.
            val orderLocked = mobwaiterRepository.lockOrder(destinationOrderGuid, "{${orderChunkId}}")
            if (!orderLocked)
                throw Exception("021;Destination order can not be locked")
        }

        mobwaiterRepository.transferDishesBetweenOrders(orderGuidSource, destinationOrderGuid, orderDishesForMove)

        mobwaiterRepository.unlockOrder(destinationOrderGuid)

        // Получить данные с сервера
        val tables = restaurant.getTables()
        val users = restaurant.users
        val orderTypes = restaurant.courses
        // Only the source order is synced.
        mobwaiterRepository.syncOrder(orderGuidSource, restaurant.getDishes(), tables, users, orderTypes)

        return true
    }

    // One guest per index, from 0 up to the highest guest id among the dishes (at least one guest)
    private fun creatNewOrderGuestList(orderDishes: List<OrderDish>): List<User> {
        var maxGuestId = 1
        orderDishes.forEach { if (maxGuestId < it.guestId) maxGuestId = it.guestId }
        val guests = mutableListOf<User>()
        for (i in 0 until maxGuestId)
            guests.add(User(i.toLong(), i.toLong(), i.toString(), null))
        return guests
    }

}
