package ru.welrozo.rkmobwaiter5.domain

import java.util.UUID
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.getDishUsedQuantity
import ru.welrozo.rkmobwaiter5.entities.getDishes

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json,
) : MobwaiterInteractor {

    /**
     * Returns {"res":1, "dishused":[...]} with one entry per requested id, in input order. An
     * empty list or an unloaded restaurant gives an empty array. For example, "[5,7]" where 5 is
     * unknown and 7 is used 2.0 elsewhere gives [{"id":0,"used":0.0},{"id":7,"used":2.0}].
     */
    suspend fun getUsedDishes(orderGuid: String, dishsDraftCountToCheck: String): String {

        var resultJsonDishDraftCount = "{\"res\":1, \"dishused\":["
        var firstElement = true
        // Input that is not a JSON array of numbers makes this throw.
        var dishsDraftCount:List<Long> = serializer.decodeFromString<List<Long>>(dishsDraftCountToCheck)
        if (dishsDraftCount.isNotEmpty()) {
            val res = mobwaiterRepository.loadRestaurantFromDb()
            if (res != null) {
                val resDishes = getDishes(res)
                val dbOrders = mobwaiterRepository.getOrderList()
                for (dish_id in dishsDraftCount) {
                    val resDish = resDishes.firstOrNull { it.id == dish_id }
                    if (resDish == null) {
                        // Adds a comma before every entry except the first.
                        if (firstElement) firstElement =
                            false else resultJsonDishDraftCount = "$resultJsonDishDraftCount,"

                        resultJsonDishDraftCount = "$resultJsonDishDraftCount{\"id\":0,\"used\":0.0}"
                    } else {
                        val dishUsed = getDraftDishOrdersCount(dbOrders, orderGuid, dish_id)
                        if (firstElement) firstElement =
                            false else resultJsonDishDraftCount = "$resultJsonDishDraftCount,"
                        resultJsonDishDraftCount =
                            "$resultJsonDishDraftCount{\"id\":$dish_id,\"used\":$dishUsed}"
                    }
                }
            }
        }
        return "$resultJsonDishDraftCount]}"
    }

    // Сумма использованного количества блюда во всех заказах, кроме заказа с указанным guid
    private fun getDraftDishOrdersCount(
        orders: List<Order>,
        guid: String,
        dish_id: Long
    ): Double {

        var res = 0.0
        // The given order is left out, so its own draft quantities are not counted as used.
        for (order in orders.filter { it.guid != guid }) {
            res += getDishUsedQuantity(order, dish_id)
        }
        return res
    }

    override suspend fun enterOrder(orderGuid: String, dishsDraftCountToCheck: String): String {

        println("MobwaiterInteractorImpl.enterOrder($orderGuid)")
        val draftorder = mobwaiterRepository.getOrderFromDb(orderGuid)
        // An order missing from the database is reported as success with no dishes, and nothing is
        // locked.
        if (draftorder == null) {
            return "{\"res\":1, \"dishused\":[]}"
        }
        else {
            // черновик не блокируется
            if (draftorder.status == OrderStatus.DRAFT) {
                return getUsedDishes(orderGuid, dishsDraftCountToCheck)
            }
        }

        val new_uuid = UUID.randomUUID().toString().uppercase()
        val new_guid = "{$new_uuid}"

        println("MobwaiterInteractorImpl.enterOrder() lockOrder $orderGuid lockguid = $new_guid")
        // If locking fails, the result is res 0 and no usage is computed.
        if (!mobwaiterRepository.lockOrder(orderGuid, new_guid)) {
            return "{\"res\":0, \"dishused\":[]}"
        }
        return getUsedDishes(orderGuid, dishsDraftCountToCheck)
    }

    override suspend fun exitOrder(orderGuid: String): Boolean {
        // Throws before unlocking, so the locks stay in place when the restaurant cannot be
        // loaded.
        val res = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        // снимаем блокировку со всех заказов
        mobwaiterRepository.unlockAllOrders()
        syncOrders(res)

        return true
    }

    override suspend fun createDraftOrderOnBackend(orderGuid: String): String {
        val orderFromDb = mobwaiterRepository.getOrderFromDb(orderGuid)
        if (orderFromDb == null) {
            throw Exception("005;Order not found")
        }
        val handledOrder = mobwaiterRepository.createDraftOrderOnBackend(orderFromDb)
        return handledOrder.guid
    }

}
