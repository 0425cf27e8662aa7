package ru.welrozo.rkmobwaiter5.domain

import ru.welrozo.rkmobwaiter5.entities.Operation

/**
 * Every failure here is thrown as an Exception whose message is a numeric code, a ';', then text,
 * e.g. "005;Order not found".
 */
class MobwaiterInteractorImpl(val mobwaiterRepository: MobwaiterRepository): MobwaiterInteractor {

    override suspend fun cancelOrderPreReceipt(orderGuid: String): Boolean {
        val user = mobwaiterRepository.getCurrentUser()
        // A null user or null permission set counts as not granted, since only an exact true
        // passes.
        if(user?.permissions?.contains(Operation.CANCEL_BILL) == true) {
            // Only whether the restaurant loaded is checked; its value is not used. Checks run
            // permission, restaurant, order, so an unloaded restaurant reports code 0 even when
            // the order is also missing.
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
            restaurant?.let{
                val order = mobwaiterRepository.getOrderFromDb(orderGuid)
                order?.let{
                    println("MobwaiterInteractorImpl.cancelOrderPreReceipt(), orderGuid = $orderGuid")
                    // The whole dish list of the order is passed, not a per-guest subset.
                    mobwaiterRepository.cancelOrderPreReceipt(orderGuid, order.dishes)
                    return true
                }?: throw Exception("005;Order not found")
            } ?: throw Exception("0;Restaurant wasn't loaded")
        } else {
            throw Exception("014;The right to cancel bill is not granted")
        }
    }

    override suspend fun setOrderType(orderGuid: String, orderTypeId: Long): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
        order?.let {
            return mobwaiterRepository.setOrderType(order, orderTypeId)
        }?: throw Exception("005;Order not found")
    }

    override suspend fun setGuestType(orderGuid: String, guestTypeId: Long): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
        order?.let {
            return mobwaiterRepository.setGuestType(order, guestTypeId)
        }?: throw Exception("005;Order not found")
    }

    override suspend fun printAllGuestsReceipt(orderGuid: String): Boolean { //true - возвращаем здесь всегда
        val user = mobwaiterRepository.getCurrentUser()
        if(user?.permissions?.contains(Operation.PRINT_BILL_ON_SEATS) == true) {
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
            restaurant?.let{
                val order = mobwaiterRepository.getOrderFromDb(orderGuid)
                order?.let {
                    order.clients.forEach{ client ->
                        println("MobwaiterInteractorImpl.printOrderPreReceiptForGuest(), orderGuid = $orderGuid, guestId = ${client.id}")
                        // Clients with id 0 or below are skipped; a guest with no dishes still
                        // gets a print call with an empty list.
                        val clientOrderDishes = if(client.id > 0) {
                            order.dishes.filter { it.guestId == client.id }
                        } else {
                            null
                        }
                        clientOrderDishes?.let{
                            mobwaiterRepository.printOrderPreReceiptForGuest(orderGuid, it, client.id)
                        }
                    }
                    return true
                }?: throw Exception("005;Order not found")
            } ?: throw Exception("0;Restaurant wasn't loaded")
        } else {
            throw Exception("016;The right to print bill for the guest is not granted")
        }
    }

    override suspend fun printOrderPreReceiptForGuest(orderGuid: String, guestId: Int): Boolean {
        val user = mobwaiterRepository.getCurrentUser()
        if(user?.permissions?.contains(Operation.PRINT_BILL_ON_SEATS) == true) {
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb()
            restaurant?.let{
                val order = mobwaiterRepository.getOrderFromDb(orderGuid)
                order?.let {
                    println("MobwaiterInteractorImpl.printOrderPreReceiptForGuest(), orderGuid = $orderGuid, guestId = $guestId")
                    // Unlike the all-guests path, any guestId is accepted here, including 0 or
                    // negatives.
                    val clientOrderDishes = order.dishes.filter { it.guestId == guestId }
                    mobwaiterRepository.printOrderPreReceiptForGuest(orderGuid, clientOrderDishes, guestId)
                    return true
                }?: throw Exception("005;Order not found")
            } ?: throw Exception("0;Restaurant wasn't loaded")
        } else {
            throw Exception("016;The right to print bill for the guest is not granted")
        }
    }
}
