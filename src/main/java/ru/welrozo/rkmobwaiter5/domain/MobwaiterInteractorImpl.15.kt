package ru.welrozo.rkmobwaiter5.domain

import java.util.UUID
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.dishes
import ru.welrozo.rkmobwaiter5.entities.tables

@ExperimentalStdlibApi
class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
    ) : MobwaiterInteractor {

    private suspend fun moveDishesToGuest(
        restaurant: Restaurant,
        order: Order,
        guestId: Int,
        orderDishes: List<OrderDish>
    ): Boolean {

        val orderGuid = order.guid

        var guestId2 = guestId

        // A negative guest id means a new guest is added; guest 0 is used if that fails
        if(guestId<0) guestId2 = addGuest(orderGuid) ?: 0

        for(orderDish in orderDishes) {
            val orderDish2 = order.dishes.firstOrNull{ it.id == orderDish.id}

            println("moveDishesToGuest($orderGuid, $guestId, ${orderDish2?.dish?.name} ${orderDish2?.count})")

            if (orderDish2 != null) {
                mobwaiterRepository.moveDishToGuest(
                   orderGuid,
                   orderDish2,
                   guestId2,
                   orderDish.count,
                   restaurant.restaurantCode
                )
            }
            else throw Exception("007;Dish not found")
        }
        syncOrder(orderGuid)

        return true
    }

    suspend fun _moveDishesToOrder(
        orderGuidSource: String,
        orderGuidDestination: String,
        orderDishesJson: String,
        guestId: Int
    ) : Boolean {

        println("MobwaiterInteractor.moveDishesToOrder()")

        val orderDishes: List<OrderDish> = serializer.decodeFromString(orderDishesJson)

        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")

        val orderSource: Order = mobwaiterRepository.getOrderFromDb(orderGuidSource, restaurant.dishes)
            ?: throw Exception("005;Order not found")

        val orderDestination: Order? =
            if (orderGuidDestination == orderGuidSource)
                // Moving within one order reuses the source, so no guests are added and nothing is
                // locked.
                orderSource
            else
                mobwaiterRepository.getOrderFromDb(orderGuidDestination, restaurant.dishes)

        if (orderDestination==null)
            throw Exception("005;Order not found")

        if(orderGuidDestination!=orderGuidSource &&
            orderSource.guestCount>orderDestination.guestCount) {

            // Add guests to the destination order until it has as many as the moved dishes need
            var countNewGuests = 1
            // countNewGuests becomes the highest guestId among the moved dishes, at least 1. With
            // guest ids 1 and 3 and a destination of 1 guest, the loop adds 2 guests.
            for (orderDish in orderDishes) if(countNewGuests<orderDish.guestId) countNewGuests = orderDish.guestId

            while (countNewGuests>orderDestination.guestCount) {
                // If a guest can't be added, nothing is transferred and false is returned.
                addGuest(orderGuidDestination) ?: return false
                countNewGuests--
            }

        }

        val orderDishes2: MutableList<OrderDish> = mutableListOf()

        for(orderDish in orderDishes) {
            val orderDish2 = orderSource.dishes.firstOrNull{ it.id == orderDish.id}
            if(orderDish2!=null) {
                // The loaded source dishes are overwritten with the requested guest and count.
                orderDish2.guestId = orderDish.guestId
                orderDish2.count = orderDish.count
                orderDishes2.add(orderDish2)
            }
        }

        if(orderDishes2.size==0) throw Exception("006;Dish not found")

        var orderGuidDestinationCreated = orderGuidDestination

        if(orderGuidDestination!=orderGuidSource)
            // A destination with a negative visitId is created as a draft on the backend first.
            // The returned guid is then used for locking, transfer and unlock.
            if(orderDestination.visitId<0) orderGuidDestinationCreated = mobwaiterRepository.createDraftOrderOnBackend(orderDestination).guid

        // A non-negative guestId puts every moved dish on that one guest.
        if(guestId>=0) for (dish in orderDishes2) dish.guestId = guestId

        if(!mobwaiterRepository.orderIsLocked(orderGuidDestinationCreated)) {
            val orderClientCookie = UUID.randomUUID()
            // The cookie is the random UUID in upper case inside braces.
            val originalClientCookie = "{${orderClientCookie.toString().uppercase()}}"
            if(orderGuidDestination!=orderGuidSource)
                // Only a separate destination that is not already locked gets locked here.
                if(!mobwaiterRepository.lockOrder(orderGuidDestinationCreated, originalClientCookie)) throw Exception("021;Destination order can not be locked")
        }

        mobwaiterRepository.transferDishesBetweenOrders(orderGuidSource, orderGuidDestinationCreated, orderDishes2)

        if(orderGuidDestination!=orderGuidSource) mobwaiterRepository.unlockOrder(orderGuidDestinationCreated)

        mobwaiterRepository.syncOrder(orderGuidSource, restaurant.dishes, restaurant.tables, restaurant.users, restaurant.courses)



        return true
    }

}
