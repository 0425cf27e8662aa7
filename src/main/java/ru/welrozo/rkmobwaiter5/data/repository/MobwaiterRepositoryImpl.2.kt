package ru.welrozo.rkmobwaiter5.data.repository

import kotlinx.coroutines.flow.Flow
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.User

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi,
) : MobwaiterRepository {

    /**
     * The server lock must succeed before the lock guid is stored locally, so the local table only
     * lists locks the server accepted. A missing user id or station code is sent as 0 and an empty
     * string. Failures are thrown as "code;text", with 001 for no connection.
     */
    override suspend fun lockOrder(orderGuid: String, lockguid: String): Boolean {
        when (
            val result = rk7BackendApi.lockOrder(
                settingsApi.getUserId() ?: 0,
                settingsApi.getStationCode() ?: "",
                orderGuid,
                lockguid
            )
        ) {
            is Result.Success -> {}
            is Result.NetworkError -> throw Exception("001;Not connected")
            is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
        }
        dbApi.lockOrder(orderGuid, lockguid)
        return true
    }

    /**
     * Sends the same lock request again with the same guid and leaves the local record untouched.
     */
    private suspend fun extendLockOrder(orderGuid: String, lockguid: String) {
        println("MobwaiterRepository.extendLockOrder() orderGuid = $orderGuid lockguid = $lockguid")
        rk7BackendApi.lockOrder(
            settingsApi.getUserId() ?: 0,
            settingsApi.getStationCode() ?: "",
            orderGuid,
            lockguid
        )
    }

    override suspend fun unlockOrder(orderGuid: String): Boolean {
        val userId = settingsApi.getUserId() ?: 0
        val workplace = settingsApi.getStationCode() ?: ""

        // Stops at the first failed unlock, so that lock guid and any later ones stay recorded
        // locally.
        dbApi.getLockGuid(orderGuid).map { it.lockGuid }.forEach { lockGuid ->
            when (rk7BackendApi.unlockOrder(
                userId, workplace, orderGuid, lockGuid
            )) {
                is Result.Success -> {
                    dbApi.unlockOrder(orderGuid)
                }
                is Result.Failure, is Result.NetworkError -> return false
            }
        }
        return false
    }

    override suspend fun unlockAllOrders() {
        println("unlockAllOrders()")
        val userId = settingsApi.getUserId() ?: 0
        val workplace = settingsApi.getStationCode() ?: ""
        // A failed unlock keeps its local record, so orderIsLocked still reports that order as
        // locked.
        dbApi.getAllLockedOrders().forEach {
            val response = rk7BackendApi.unlockOrder(
                userId,
                workplace,
                it.orderGuid,
                it.lockGuid
            )
            println("unlockAllOrders($it)")
            when (response) {
                is Result.Success -> {
                    dbApi.unlockOrder(it.orderGuid)
                }
                is Result.Failure, is Result.NetworkError -> {
                    // Ignore error, continue
                }
            }
        }
    }

    override suspend fun orderIsLocked(orderGuid: String): Boolean {
        // Checks only the local records and makes no server call.
        return dbApi.getAllLockedOrders().any { it.orderGuid == orderGuid }
    }

    override suspend fun getOrdersFlow(): Flow<List<Order>> {
        return dbApi.getOrderFlow()
    }

    override suspend fun getOrderList(): List<Order> {
        return dbApi.getOrderList()
    }

    override suspend fun getUserByPin(pinCode: Long): User? {
        return dbApi.findUser(getRestaurantId(), pinCode)
    }

    override suspend fun getCurrentUser(): User? {
        return dbApi.getUser(
            restaurantId = getRestaurantId(),
            id = settingsApi.getUserId() ?: 0L
        )
    }
}
