package ru.welrozo.rkmobwaiter5.data.repository

import java.util.UUID
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
    private val rk7BackendApi: RK7Api,
    private val dbApi: DbApi,
    private val settingsApi: SettingsApi,
    private val licenseSettingsApi: LicenseSettingsApi
) : MobwaiterRepository {

    override suspend fun saveOrderDishes(order: Order, dishes : List<OrderDish>, restaurantCode : String, sendCall : String): Boolean {
        println("MobwaiterRepositoryImpl.saveOrder(${order}.guid)")

        val stationCode = settingsApi.getStationCode() ?: ""
        val userId = settingsApi.getUserId() ?: 0L

        val lic = getActiveLicenseId(restaurantCode)
        val licenseProductGUID =licenseSettingsApi.getLicenseProductGUID()
        val instanceGuid = licenseSettingsApi.getInstanceGuid()
        val sequenceNumber = licenseSettingsApi.getSequenceNumber()
        val ol = dbApi.getLockGuid(order.guid)
        // If the order has no lock row, an empty lock GUID is sent to RK7.
        var orderLockGuid : String = ol.firstOrNull()?.lockGuid ?: ""
        getInstanceSequenceNumber("199994666")

        // With no dishes, RK7 is never called, so no sequence number is used and the
        // waiting-to-send flag stays unchanged.
        if (dishes.isEmpty()) {
            return true
        }

        // Сохранение в RK7
        val result = rk7BackendApi.saveOrder(userId, stationCode, order.guid, dishes, licenseProductGUID, restaurantCode, lic, instanceGuid, sequenceNumber, orderLockGuid)
        when (result) {
            is Result.Success -> {
                // The sequence number moves forward only after RK7 accepts the order. The failure
                // branches do not advance it.
                licenseSettingsApi.setSequenceNumber(sequenceNumber+1)
                dbApi.setStatusOrderDishes(order.guid, dishes, DishStatus.COOKING)
                dbApi.updateUsedDishQuantity(dishes)
                dbApi.updateOrderWaitingToSend(order.guid, false)
                dbApi.updateOrderModifyTime(order.guid)
            }
            is Result.Failure -> {
                getInstanceSequenceNumber(restaurantCode)
                dbApi.updateOrderWaitingToSend(order.guid, true)
                // Both failure branches mark the order as waiting to send and then throw, so this
                // method never returns false. The message is "statusCode;errorText".
                throw Exception("${result.statusCode};${result.errorText}")
            }
            is Result.NetworkError -> {
                getInstanceSequenceNumber(restaurantCode)
                dbApi.updateOrderWaitingToSend(order.guid, true)
                // A network error is reported with code 014 and the order name instead of the
                // server's status.
                throw Exception("014;Waiting to send;"+order.name)
            }
        }
        // The lock step runs only when sendCall is exactly "1". Any exception here is printed and
        // swallowed, so the save still returns true.
        if (sendCall=="1") {
            try {
                val locks = dbApi.getLockGuid(order.guid)
                orderLockGuid = locks.firstOrNull()?.lockGuid ?: ""
                // Re-take an existing lock, or take and release a fresh one
                if (!orderLockGuid.isEmpty()) {
                    if (unlockOrder(order.guid)) {
                        // The lock GUID is an uppercase UUID wrapped in braces, for example
                        // "{0A1B…}".
                        orderLockGuid = "{" + UUID.randomUUID().toString().uppercase() + "}"
                        lockOrder(order.guid, orderLockGuid)
                    }
                } else {
                    orderLockGuid = "{" + UUID.randomUUID().toString().uppercase() + "}"
                    if (lockOrder(order.guid, orderLockGuid)) {
                        unlockOrder(order.guid)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

}
