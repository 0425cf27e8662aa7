package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OperationMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.EmployeeInfo
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
): MobwaiterRepository {

    override suspend fun getEmployeeInfoFromBackend(): EmployeeInfo? {
        println("MobwaiterRepositoryImpl.getEmployeeInfoFromBackend()")
        val restaurantId = getRestaurantId()
        // A missing user id is sent and saved as 0.
        val userId = settingsApi.getUserId() ?: 0L
        val stationCode = settingsApi.getStationCode() ?: ""
        val result = rk7BackendApi.getEmployeeInfo(userId, stationCode)
        if (result is Result.Success) {
            val resultEverythingOK = result.data
            val rightsIds = resultEverythingOK?.rights
            // Rights that map to UNKNOWN are dropped, so only recognised operations are saved;
            // null rights give an empty list.
            val rights = rightsIds?.map { OperationMapperFromDTO.toOperation(it) }?.filter { it != Operation.UNKNOWN } ?: emptyList()
            val tables = resultEverythingOK?.tables ?: emptyList()

            // Save/update the employee info
            dbApi.saveUserRights(restaurantId, userId, rights, tables)
            return EmployeeInfo(rights, tables)
        }
        // Any non-success result returns null and leaves stored rights untouched.
        return null
    }

    override suspend fun closeSeat(orderGuid: String, seat: Int): Boolean {
        dbApi.removeGuestFromOrder(orderGuid, seat)
        dbApi.updateOrderModifyTime(orderGuid)
        // Returns true once both updates have finished.
        return true
    }

}
