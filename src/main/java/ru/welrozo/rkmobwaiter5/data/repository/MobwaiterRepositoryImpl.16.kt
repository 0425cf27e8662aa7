package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.WaiterMessageMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) : MobwaiterRepository {
    override suspend fun printOrderPreReceiptForGuest(
        orderGuid: String,
        guestOrderDishes: List<OrderDish>,
        guestId: Int
    ) {
        val rk7QueryResult = rk7BackendApi.printBill(
            stationId = settingsApi.getStationCode() ?: "",
            userId = settingsApi.getUserId() ?: 0,
            sessionId = 2,
            orderGuid = orderGuid,
            guestId = guestId,
            lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""
        )
        // Local guest, dish and order state is written only after the backend confirms. A Failure
        // or NetworkError throws before any local change.
        if (rk7QueryResult is Result.Success) {
            dbApi.updateGuestPrechequeStatus(
                orderGuid = orderGuid,
                guestId = guestId,
                hasPrecheque = true
            )
            dbApi.setStatusOrderDishes(
                orderGuid = orderGuid,
                guestOrderDishes = guestOrderDishes,
                dishStatus = DishStatus.PRECHEQUE
            )
            // A guest id above 0 means only one guest's dishes got a pre-check, so the order is
            // marked partial; 0 or below marks the whole order as printed.
            dbApi.setOrderStatus(
                orderGuid = orderGuid,
                status = if (guestId > 0) OrderStatus.PARTIALLY_PRECHEQUE_PRINTED else OrderStatus.PRECHEQUE_PRINTED
            )
        } else if (rk7QueryResult is Result.Failure) {
            // The message packs status code and error text as "code;text". A network error uses
            // the same shape with code 001.
            throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
        } else if (rk7QueryResult is Result.NetworkError) {
            throw Exception("001;Not connected")
        }
    }

    override suspend fun cancelOrderPreReceiptForGuest(
        orderGuid: String,
        guestOrderDishes: List<OrderDish>,
        guestId: Int
    ) {
        println("MobwaiterRepositoryImpl.cancelOrderPreReceiptForGuest() orderGuid = $orderGuid, guestId = $guestId")
        val rk7QueryResult = rk7BackendApi.undoBill(
            stationId = settingsApi.getStationCode() ?: "",
            userId = settingsApi.getUserId() ?: 0,
            sessionId = 2,
            orderGuid = orderGuid,
            guestId = guestId,
            lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""
        )
        if (rk7QueryResult is Result.Success) {
            dbApi.updateGuestPrechequeStatus(
                orderGuid = orderGuid,
                guestId = guestId,
                hasPrecheque = false
            )
            dbApi.setStatusOrderDishes(
                orderGuid = orderGuid,
                guestOrderDishes = guestOrderDishes,
                dishStatus = DishStatus.COOKING
            )
            // Undoing one guest's bill (guestId > 0) leaves the order partial, since other guests
            // may still hold pre-checks. Only an undo for guestId 0 or below returns it to ACTIVE.
            dbApi.setOrderStatus(
                orderGuid = orderGuid,
                status = if (guestId > 0) OrderStatus.PARTIALLY_PRECHEQUE_PRINTED else OrderStatus.ACTIVE
            )
        } else if (rk7QueryResult is Result.Failure) {
            throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
        } else if (rk7QueryResult is Result.NetworkError) {
            throw Exception("001;Not connected")
        }
    }

    override suspend fun closeCommonShift() {
        // Throws if the station code is unset (!!) or not numeric (toLong).
        val rk7QueryResult = rk7BackendApi.closeCommonShift(
            stationId = settingsApi.getStationCode()!!.toLong(),
            userId = settingsApi.getUserId() ?: 0
        )
        if (rk7QueryResult is Result.Success) {

        } else if (rk7QueryResult is Result.Failure) {
            throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
        } else if (rk7QueryResult is Result.NetworkError) {
            throw Exception("001;Not connected")
        }
    }

    override suspend fun getWaiterMessages(): List<WaiterMessage> {
        val userId = settingsApi.getUserId() ?: 0
        return dbApi.getWaiterMessages(userId)
    }

    override suspend fun refreshWaiterMessages(): List<WaiterMessage> {
        println("MobwaiterRepositoryImpl.refreshWaiterMessages()")
        val userId = settingsApi.getUserId() ?: 0
        val rk7QueryResult = rk7BackendApi.getWaiterMessages(
            userId = userId,
            objectId = settingsApi.getStationCode()!!.toLong()
        )
        when (rk7QueryResult) {
            is Result.Success -> dbApi.updateWaiterMessage(
                userId = userId,
                messageList = rk7QueryResult.data?.let {
                    // Null data from the backend is stored as an empty list.
                    WaiterMessageMapperFromDTO.toWaiterMessageList(
                        waiterMessageDTOList = it
                    )
                } ?: listOf()
            )
            is Result.Failure -> throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
        // Reads back from the local store, so the result is whatever updateWaiterMessage saved.
        return dbApi.getWaiterMessages(userId)
    }

}
