package ru.welrozo.rkmobwaiter5.domain

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.OrderPayment
import ru.welrozo.rkmobwaiter5.entities.dishes

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
) : MobwaiterInteractor {
    /**
     * Получить список способов оплаты для заказа (закрытие счета)
     * @param orderGuid - guid заказа (столик)
     * @param guestId - гость
     * @return - Список способов оплаты в виде строки формата json
     */
    override suspend fun calcOrder(orderGuid: String, guestId: Int): String {
        return serializer.encodeToString<List<OrderPayment>>(mobwaiterRepository.calcOrder(orderGuid, guestId))
    }

    /**
     * Закрытие счета
     * @param orderGuid - guid заказа (столик)
     * @param guestId - гость
     * @param currencyId - способ оплаты (не может быть null)
     * @param amount - сумма платежа
     * @param extraInfo - доп инфо
     * @return - true - заказ закрыт, false - счет еще не закрыт и доступны еще способы оплаты
     */
    override suspend fun payAmount(orderGuid: String, guestId: Int, currencyId: Long?, amount: Long, extraInfo: String?): Boolean {
        val employee = mobwaiterRepository.getCurrentUser()
        val restaurantCode = mobwaiterRepository.getRestaurantCode()
        if (restaurantCode.isEmpty()) throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        // A null employee or null permissions counts as lacking CLOSE_RECEIPT.
        if (employee?.permissions?.contains(Operation.CLOSE_RECEIPT) != true) throw Exception("023;The right to close receipt is not granted")
        // The currency is checked after the restaurant, order and permission checks, so those
        // errors take precedence.
        return if (currencyId == null) throw Exception("033;Currency not found")
        else mobwaiterRepository.payAmount(order, guestId, currencyId, amount, extraInfo, restaurantCode)
    }

    /**
     * Добавление гостей к заказу
     * @param orderGuid - guid заказа (столик)
     * @return guestId добавленного гостя
     */
    override suspend fun addGuest(orderGuid: String): Int {
        val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.dishes) ?: throw Exception("005;Order not found")
        println("MobwaiterInteractorImpl.addGuest($orderGuid)")

        // With no clients the fallback is 1, so the first guest added gets id 2. With ids [1, 3]
        // the new id is 4.
        val maxGuestId = order.clients.maxOfOrNull { it.id } ?: 1
        // A negative maximum restarts numbering at 1, and so does a maximum of 0.
        val newGuestId = if (maxGuestId < 0) 1 else maxGuestId + 1
        val newGuest  = Guest(newGuestId, "Гость $newGuestId", 0.0, 0.0, false, false)
        order.clients.add(newGuest)
        println("MobwaiterInteractorImpl.addGuest() guestCount:${order.guestCount} size:${order.clients.size} guests = ${order.clients}")
        // clients.size - 1 is the client count before the add. addGuestToOrder runs only when
        // guestCount was already below that count. For example, guestCount 2 with 3 earlier
        // clients triggers it.
        if (order.guestCount < order.clients.size - 1) {
            mobwaiterRepository.addGuestToOrder(order, order.clients)
        }

        // The full client list, including the new guest, is written back on every call. A false
        // result becomes an error and no id is returned.
        val resultUpdate = mobwaiterRepository.updateGuestsInOrder(orderGuid, order.clients)
        if (!resultUpdate) throw Exception("011;Error on add guest")

        return newGuestId
    }

    /**
     * Удалить все блюда, добавленные гостем
     * @param orderGuid - guid заказа (столик)
     * @return да/нет (если "нет" и в заказе были блюда добавленные гостем, то ошибка)
     */
    override suspend fun removeGuest(orderGuid: String, guestId: Int, voidReasonCode: Long): Boolean {
        println("MobwaiterInteractorImpl.removeGuest() orderGuid = $orderGuid, guestId = $guestId, voidReasonCode = $voidReasonCode")
        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.dishes) ?: throw Exception("005;Order not found")

        // Dishes with count 0 or less are skipped.
        val dishesForRemove = order.dishes.filter { it.guestId == guestId && it.count > 0.0 }
        var isSuccess = true

        // A failure does not stop the loop. Every dish is tried, and the result is false if any
        // removal failed. With no matching dishes it is true.
        dishesForRemove.forEach { dish ->
            val result = mobwaiterRepository.removeDishFromOrder(orderGuid, dish, voidReasonCode, restaurant.restaurantCode)
            println("removeGuest, removeDish ${dish.dish?.name} - $result")
            if(!result) isSuccess = false
        }
        println("removeGuest, $isSuccess")
        return isSuccess
    }


}
