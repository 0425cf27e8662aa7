package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl (
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) : MobwaiterRepository {

    override suspend fun deleteOrder(orderGuid: String, visitId: Long, deleteReason: Long): Boolean {
        val stationId = settingsApi.getStationCode() ?: ""
        val waiterId = settingsApi.getUserId() ?: 0
        val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""

        println("MobwaiterRepositoryImpl.deleteOrder: $orderGuid, stationId = $stationId, waiterId = $waiterId lockguid = $lockGuid")
        // The void is attempted only after the server unlock succeeds. Otherwise nothing changes
        // and false is returned.
        val res1 = rk7BackendApi.unlockOrder(waiterId, stationId, orderGuid, lockGuid)
        if (res1 is Result.Success) {
            dbApi.unlockOrder(orderGuid)
        }
        else {
            return false
        }

        when (val result = rk7BackendApi.voidOrder(orderGuid, stationId, waiterId, deleteReason)) {
            is Result.Success -> {
                closeVisit(visitId, orderGuid)
            }
            is Result.Failure -> {
                // Failures are thrown as "statusCode;errorText" so the caller can split the code
                // from the message. By this point the order is already unlocked on the server and
                // locally.
                throw Exception(result.statusCode.toString() + ";" + result.errorText)
            }
            is Result.NetworkError -> {
                throw Exception("001;" + "Not connected")
            }
        }
        return true
    }

    private suspend fun closeVisit (visitId: Long, orderGuid: String) {
        // The local order row is deleted only after the server closes the visit. If the close
        // fails after a successful void, the row stays and an exception is thrown.
        when (val result = rk7BackendApi.closeVisit(visitId)) {
            is Result.Success -> {
                dbApi.deleteOrder(orderGuid)
            }
            is Result.Failure -> {
                throw Exception(result.statusCode.toString() + ";" + result.errorText)
            }
            is Result.NetworkError -> {
                throw Exception("001;" + "Not connected")
            }
            else -> Unit
        }
    }

    /**
     * Local removal only; this always returns true.
     */
    override suspend fun deleteWaitingToSendOrder(orderGuid: String): Boolean {
        dbApi.deleteOrder(orderGuid)
        return true
    }

    override suspend fun deleteDraftOrder(orderGuid: String, visitId: Long, orderStatus: OrderStatus): Boolean {

        println("MobwaiterRepositoryImpl.deleteDraftOrder(guid = ${orderGuid}, visit = $visitId, status = $orderStatus")
        val stationCode = settingsApi.getStationCode() ?: ""
        val waiterId = settingsApi.getUserId() ?: 0
        val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""

        //Если черновик не на сервере просто удаляем
        if (orderStatus == OrderStatus.DRAFT) {
            dbApi.deleteOrder(orderGuid)
            return true
        }
        val unlockResult = rk7BackendApi.unlockOrder(waiterId, stationCode, orderGuid, lockGuid)
        if ( unlockResult is Result.Success ) {
            dbApi.unlockOrder(orderGuid)
        }
        else {
            return false
        }

        when (val closeVisitResult = rk7BackendApi.closeVisit(visitId)) {
            is Result.Success -> {
//              visit closed, remove order from DB
                dbApi.deleteOrder(orderGuid)
                return true
            }
            is Result.Failure -> {
                // Unlike deleteOrder, only the error text is thrown here, with no status code, and
                // a network error returns false instead of throwing.
                throw Exception(closeVisitResult.errorText ?: "deleteDraftOrder error without comment")
            }
            else -> {
                return false
            }
        }
    }

    override suspend fun getOrderGuests(orderGuid: String): List<Guest> {
        return dbApi.getOrderGuests(orderGuid)
    }

}
