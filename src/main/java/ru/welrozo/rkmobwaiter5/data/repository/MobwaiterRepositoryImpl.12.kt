package ru.welrozo.rkmobwaiter5.data.repository

import java.util.Locale
import java.util.UUID
import kotlin.random.Random
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
        private val dbApi: DbApi,
        private val rk7BackendApi: RK7Api,
        private val settingsApi: SettingsApi
) : MobwaiterRepository {
    // переносит блюда/модификаторы в другой заказ
    override suspend fun transferDishesBetweenOrders(sourceGuid: String, destinationGuid: String, dishes: List<OrderDish>): Boolean {
        println("MobwaiterInteractorImpl.transferDishesBetweenOrders() ${dishes.size}")
        // non-draft dishes must go through the POS server; draft dishes exist only in the local
        // database.
        var needTransferToPosServer = dishes.filter { it.status != DishStatus.DRAFT }
        var localTransfer = dishes.filter { it.status == DishStatus.DRAFT }
        println("MobwaiterInteractorImpl.transferDishesBetweenOrders() cookingDishes.size = ${needTransferToPosServer.size}, draftDishes.size = ${localTransfer.size}")

        val stationCode = settingsApi.getStationCode() ?: ""
        val userCode = settingsApi.getUserId() ?: 0L
        val sourceOrderLockGuid = dbApi.getLockGuid(sourceGuid).firstOrNull()?.lockGuid ?: ""
        val destOrderLockGuid = dbApi.getLockGuid(destinationGuid).firstOrNull()?.lockGuid ?: ""

        val listForAdd = mutableListOf<Long>()
        if (needTransferToPosServer.isNotEmpty()) {
            val response = rk7BackendApi.transferDishesBetweenOrders(
                    sourceGuid,
                    destinationGuid,
                    stationCode,
                    userCode,
                    needTransferToPosServer,
                    sourceOrderLockGuid,
                    destOrderLockGuid
            )
            // Local rows change only after the POS server accepts the move. Any other result
            // throws an "code;text" message before drafts are touched, so nothing moves locally.
            when (response) {
                is Result.Success -> {
                    needTransferToPosServer.forEach {
                        dbApi.reduceOrderDishCount(sourceGuid, it.id, it.count)
                        listForAdd.add(dbApi.addDishToOrder(destinationGuid, it))
                    }

                }
                is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }
        }

        // draft dishes are re-added to the destination order with fresh ids and line guids
        localTransfer.forEach { orderDish ->
            dbApi.reduceOrderDishCount(sourceGuid, orderDish.id, orderDish.count)

            // ids are drawn from [0, 2^40), i.e. below 1099511627776.
            orderDish.id = Random.nextLong(1099511627776L)
            // Locale.ROOT keeps the upper-casing of the guid independent of the device language.
            orderDish.line_guid = "{${UUID.randomUUID().toString().toUpperCase(Locale.ROOT)}}"
            orderDish.modifiers.forEach { modifier ->
                modifier.line_guid = "{${UUID.randomUUID().toString().toUpperCase(Locale.ROOT)}}"
                modifier.id = Random.nextLong(1099511627776L)
                // nested modifiers may be null, unlike the dish's own modifier list.
                modifier.modifiers?.forEach {
                    it.line_guid = "{${UUID.randomUUID().toString().toUpperCase(Locale.ROOT)}}"
                    it.id = Random.nextLong(1099511627776L)
                }
            }
            listForAdd.add(dbApi.addDishToOrder(destinationGuid, orderDish))
        }

        // both orders are marked modified, since each lost or gained lines.
        dbApi.updateOrderModifyTime(sourceGuid)
        dbApi.updateOrderModifyTime(destinationGuid)

        // failures surface as exceptions, so a return always means true.
        return true
    }

}
