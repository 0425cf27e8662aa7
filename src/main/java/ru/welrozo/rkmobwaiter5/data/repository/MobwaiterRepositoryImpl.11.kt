package ru.welrozo.rkmobwaiter5.data.repository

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
    private val licenseSettingsApi: LicenseSettingsApi
) : MobwaiterRepository {

    override suspend fun removeDishFromOrder(
        orderGuid: String,
        orderDish: OrderDish,
        voidReasonCode: Long,
        restaurantCode: String
    ): Boolean {
        // Draft dishes are removed without any backend call.
        if (orderDish.status == DishStatus.DRAFT) {
            removeDraftDishFromOrder(orderGuid, orderDish)
        } else {
            val stationCode = settingsApi.stationCode ?: ""
            val userId = settingsApi.userId ?: 0L
            val activeLicenseId = getActiveLicenseId(restaurantCode)
            val instanceGuid = licenseSettingsApi.instanceGuid
            val licenseProductGuid = licenseSettingsApi.licenseProductGUID
            val sequenceNumber = licenseSettingsApi.sequenceNumber
            // If the order has no lock row, an empty lock GUID is sent.
            val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""

            val result = rk7BackendApi.deleteSavedDish(
                stationCode, orderGuid, userId, orderDish, voidReasonCode,
                licenseProductGuid, restaurantCode, activeLicenseId, instanceGuid,
                sequenceNumber, lockGuid
            )

            when (result) {
                is Result.Success -> {
                    // Only a successful delete consumes the sequence number. The request carried
                    // the value read before the call, so the next request gets that value plus
                    // one.
                    licenseSettingsApi.sequenceNumber = sequenceNumber + 1L
                    // The dish row is kept, with its count set to zero.
                    dbApi.updateOrderDishCount(orderGuid, orderDish.id, 0.0)
                    dbApi.updateOrderModifyTime(orderGuid)
                }

                is Result.Failure -> {
                    getInstanceSequenceNumber(restaurantCode)
                    // Failures surface as exceptions with a "statusCode;errorText" message. The
                    // stored sequence number is not incremented on this path.
                    throw Exception("${result.statusCode};${result.errorText}")
                }

                is Result.NetworkError -> {
                    getInstanceSequenceNumber(restaurantCode)
                    // A network error uses the same "code;text" message shape, with code 001.
                    throw Exception("001;Not connected")
                }
            }
        }

        // This always returns true; every failure path throws instead.
        return true
    }
}
