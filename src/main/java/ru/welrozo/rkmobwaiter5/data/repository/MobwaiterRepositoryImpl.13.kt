package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
        private val dbApi: DbApi,
        private val rk7BackendApi: RK7Api,
        private val settingsApi: SettingsApi
) : MobwaiterRepository {

    /**
     * Only the server is changed here; no local row is updated and the modify time is left alone.
     */
    override suspend fun changeSessionCourse(
            orderGuid: String,
            fromCourseId: Long?,
            toCourseId: Long?,
            sessionLineGuid: String
    ): Boolean {
        // Missing settings fall back to an empty station code and user id 0 rather than failing.
        val stationCode = settingsApi.getStationCode() ?: ""
        val userId = settingsApi.getUserId() ?: 0L
        // If no lock row exists for the order, an empty lock guid is sent.
        val lock = dbApi.getLockGuid(orderGuid).firstOrNull()
        val lockGuid = lock?.lockGuid ?: ""
        val response = rk7BackendApi.changeSessionCourse(userId, stationCode, orderGuid, fromCourseId, toCourseId, sessionLineGuid, lockGuid)
        // Errors are thrown as "statusCode;errorText". A network error always uses code 001, so
        // callers can split the message on ';'.
        return when (response) {
            is Result.Success -> true
            is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    override suspend fun setOrderType(order: Order, orderType: Long): Boolean {
        // Draft orders are changed only in the local database. Other orders go to the RK7 server
        // first, and the local copy is updated only after Success, so a failure or network error
        // leaves it unchanged.
        if (order.status != OrderStatus.DRAFT) {
            val stationCode = settingsApi.getStationCode() ?: ""
            val lock = dbApi.getLockGuid(order.guid).firstOrNull()
            val lockGuid = lock?.lockGuid ?: ""
            when (val response = rk7BackendApi.setOrderType(stationCode, order.guid, orderType, lockGuid)) {
                is Result.Success -> {
                    dbApi.setOrderType(order.guid, orderType)
                    dbApi.updateOrderModifyTime(order.guid)
                    return true
                }
                is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }
        } else {
            dbApi.setOrderType(order.guid, orderType)
            dbApi.updateOrderModifyTime(order.guid)
            return true
        }
    }

    override suspend fun setGuestType(order: Order, guestType: Long): Boolean {
        if (order.status != OrderStatus.DRAFT) {
            val stationCode = settingsApi.getStationCode() ?: ""
            val lock = dbApi.getLockGuid(order.guid).firstOrNull()
            val lockGuid = lock?.lockGuid ?: ""
            when (val response = rk7BackendApi.setGuestType(stationCode, order.guid, guestType, lockGuid)) {
                is Result.Success -> {
                    dbApi.setGuestType(order.guid, guestType)
                    dbApi.updateOrderModifyTime(order.guid)
                    return true
                }
                is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }
        } else {
            dbApi.setGuestType(order.guid, guestType)
            dbApi.updateOrderModifyTime(order.guid)
            return true
        }
    }

    /**
     * This is a local-only change with no server call and no lock lookup.
     */
    override suspend fun setOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double) {
        dbApi.updateOrderDishCount(orderGuid, dishOrderId, count)
        dbApi.updateOrderModifyTime(orderGuid)
    }

    override suspend fun getOrderFromDb(orderGuid: String): Order {
        return dbApi.getOrder(orderGuid)
    }

    override suspend fun getOrderFromDb(orderGuid: String, restaurantDishes: List<Dish>): Order {
        return dbApi.getOrder(orderGuid, restaurantDishes)
    }
}
