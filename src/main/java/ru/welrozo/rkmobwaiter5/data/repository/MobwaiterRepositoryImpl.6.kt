package ru.welrozo.rkmobwaiter5.data.repository

import java.util.UUID
import kotlin.random.Random
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(

    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,

    private val settingsApi: SettingsApi,
    private val licenseSettingsApi: LicenseSettingsApi,

    ): MobwaiterRepository {

    // Splits or moves a dish onto a guest of an order and then updates the order;
    // for dishes already sent to the server the license sequence number is advanced too.
    override suspend fun moveDishToGuest(orderGuid: String, orderDish: OrderDish, guestId: Int, dishCount: Double, restaurantCode: String): Boolean {

        // Draft dishes exist only in the local database, so they are changed locally and the
        // license sequence number is left untouched.
        if (orderDish.status == DishStatus.DRAFT) {
            // Partial move: the original line keeps the remainder and a copy carries the moved
            // count. For example, count 3 moving 1 leaves 2 on the original and adds a line of 1
            // for the guest.
            if (orderDish.count > dishCount) {
                dbApi.updateOrderDishCount(orderGuid, orderDish.id, orderDish.count - dishCount)
                // The copy needs its own id, taken at random from the range 0 to 2^40.
                orderDish.id = Random.nextLong(0x10000000000L)
                var guidString = (UUID.randomUUID().toString()).uppercase()
                orderDish.line_guid = "{$guidString}"
                orderDish.guestId = guestId
                orderDish.count = dishCount
                // Modifiers, two levels deep, get fresh ids, brace-wrapped uppercase GUIDs and the
                // new guest, so the copy shares no line with the original.
                for (modifier in orderDish.modifiers) {
                    guidString = (UUID.randomUUID().toString()).uppercase()
                    modifier.line_guid = "{$guidString}"
                    modifier.id = Random.nextLong(0x10000000000L)
                    modifier.guestId = guestId
                    if (modifier.modifiers != null) {
                        for (modifer2 in modifier.modifiers) {
                            guidString = (UUID.randomUUID().toString()).uppercase()
                            modifer2.line_guid = "{$guidString}"
                            modifer2.id = Random.nextLong(0x10000000000L)
                            modifer2.guestId = guestId
                        }
                    }
                }
                dbApi.addDishToOrder(orderGuid, orderDish)
            } else {
                dbApi.moveDishToGuest(orderGuid, orderDish, guestId, dishCount)
            }
            dbApi.updateOrderModifyTime(orderGuid)
            return true
        }

        // A missing user id or station code falls back to 0 or an empty string, and an order with
        // no lock uses an empty lock guid.
        val userId: Long = settingsApi.getUserId() ?: 0
        val waiterCode = settingsApi.getStationCode() ?: ""

        val lockOrder = dbApi.getLockGuid(orderGuid).firstOrNull()
        val lockGuid = lockOrder?.lockGuid ?: ""

        val fullDishCount = orderDish.count
        val dishPrice = orderDish.amount?.div(orderDish.count)

        if (dishCount != fullDishCount) {
            orderDish.count = orderDish.count - dishCount

            var orderDishes = listOf(orderDish)
            val transfer = rk7BackendApi.transferDishesBetweenOrders(orderGuid, orderGuid, waiterCode, userId, orderDishes, lockGuid, lockGuid)
            when (transfer) {
                is Result.Success -> {}
                is Result.Failure -> {
                    // Failures call getInstanceSequenceNumber, then throw "code;text", where 001
                    // means no connection.
                    getInstanceSequenceNumber(restaurantCode)
                    throw Exception("${transfer.statusCode};${transfer.errorText}")
                }
                is Result.NetworkError -> {
                    getInstanceSequenceNumber(restaurantCode)
                    throw Exception("001;Not connected")
                }
            }

            val activeLicenseId = getActiveLicenseId(restaurantCode)

            val instanceGuid = licenseSettingsApi.getInstanceGuid()
            val licenseProductGuid = licenseSettingsApi.getLicenseProductGUID()
            val sequenceNumber: Long = licenseSettingsApi.getSequenceNumber()

            rk7BackendApi.moveOrderDishToGuest(waiterCode, userId, orderGuid, orderDish, orderDish.count,
                guestId, licenseProductGuid, restaurantCode, activeLicenseId, instanceGuid, sequenceNumber, lockGuid)

            orderDish.count = orderDish.count + dishCount
            orderDish.amount = dishPrice!! * orderDish.count

            dbApi.moveDishToGuest(orderGuid, orderDish, guestId, dishCount)

            val dishLineGuid = orderDish.line_guid ?: ""
            dbApi.updateOrderDishAmount(dishLineGuid, orderDish.amount ?: 0.0)

            dbApi.updateOrderModifyTime(orderGuid)
            // The sequence number advances by one only after the server calls.
            licenseSettingsApi.setSequenceNumber(sequenceNumber + 1)
            return true
        }

        val activeLicenseId = getActiveLicenseId(restaurantCode)

        val instanceGuid = licenseSettingsApi.getInstanceGuid()
        val sequenceNumber: Long = licenseSettingsApi.getSequenceNumber()
        val licenseProductGuid = licenseSettingsApi.getLicenseProductGUID()

        var result = rk7BackendApi.moveOrderDishToGuest(waiterCode, userId, orderGuid, orderDish, dishCount, guestId,
                licenseProductGuid, restaurantCode, activeLicenseId, instanceGuid, sequenceNumber, lockGuid)
        when (result) {
            is Result.Success -> {
                dbApi.moveDishToGuest(orderGuid, orderDish, guestId, dishCount)
            }
            is Result.Failure -> {
                getInstanceSequenceNumber(restaurantCode)
                throw Exception("${result.statusCode};${result.errorText}")
            }
            is Result.NetworkError -> {
                getInstanceSequenceNumber(restaurantCode)
                throw Exception("001;Not connected")
            }
        }

        dbApi.updateOrderModifyTime(orderGuid)
        licenseSettingsApi.setSequenceNumber(licenseSettingsApi.getSequenceNumber() + 1)
        return true
    }

}
