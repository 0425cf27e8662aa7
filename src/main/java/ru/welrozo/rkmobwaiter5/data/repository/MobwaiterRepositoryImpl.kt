package ru.welrozo.rkmobwaiter5.data.repository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.api.UCSLicenseApi
import ru.welrozo.rkmobwaiter5.data.entities.CommonShiftDTO
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

class MobwaiterRepositoryImpl(
    private val dbApi : DbApi,
    private val rk7BackendApi : RK7Api,
    private val ucsLicenseApi: UCSLicenseApi,
    private val settingsApi: SettingsApi,
    private val licenseSettingsApi: LicenseSettingsApi,
    private val logApi: LogApi
): MobwaiterRepository {
    /**
     * Nested object, so these flags are shared by every instance of this repository rather than
     * held per instance.
     */
    object params{
        var loadRestaurantInProcess:Boolean = false
        var backendUpdatesEnabled:Boolean = false
    }

    override suspend fun initRefVersions() {
        loadVersions()
    }


    override suspend fun clearRestaurants()
    {
        settingsApi.setRestaurantId(null)
        dbApi.clearRestaurants()
    }

    override suspend fun clearOrders() {
        dbApi.clearOrders()
    }

    override suspend fun clearUsers() {
        dbApi.clearUsers()
    }


    // Keeps extending the locks of all locked orders every 80 seconds
    override suspend fun lockOrdersByDelay() {
        while (true) {
            val orders = dbApi.getAllLockedOrders()
            orders.forEach { order ->
                extendLockOrder(order.orderGuid,order.lockGuid)
            }
            // Waiting here is where cancelling the calling coroutine ends this endless loop.
            delay(80000L)
        }
    }

    override suspend fun enableBackendUpdates() {
        params.backendUpdatesEnabled = true
    }

    override suspend fun disableBackendUpdates() {
        params.backendUpdatesEnabled = false
    }

    override suspend fun backendUpdatesFlow(): Flow<Boolean> {
        // Emits one snapshot of the flag when collected and then completes. Later enable or
        // disable calls are not seen.
        return flow {
            emit(params.backendUpdatesEnabled)
        }
    }

    override suspend fun connectionStatusFlow(): Flow<CommonShiftDTO?>
    {
        return flow {
            emit(isConnected())
        }
    }

    override suspend fun waiterMessageFlow(): Flow<WaiterMessage?>
    {
        return flow {
            emit(checkNewMessage())
        }
    }

    override suspend fun checkConnection(): Boolean {
        val response = rk7BackendApi.getSystemInfo2()
        // Errors are thrown as "code;text". A network error always uses code 001.
        return when (response) {
            is Result.Success -> true
            is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    // Returns the first unshown message of the current waiter and marks it as shown
    suspend fun checkNewMessage(): WaiterMessage? {
        // With no stored user id, the messages for waiter 0 are read.
        val waiterId=settingsApi.getUserId() ?: 0L
        val messages= dbApi.getWaiterMessages(waiterId)
        val message=
            messages.firstOrNull{it.status==0}
        // A message is only marked as shown when one was found, so every call hands out at most
        // one message.
        if(message!=null)
            dbApi.setWaiterMessageAsShown (waiterId,message.id)
        return message
    }

    /**
     * Gives up after 2000 ms and returns null. A timeout, a failed request, a network error and a
     * reply without a shift all look the same to the caller.
     */
    override suspend fun isConnected(): CommonShiftDTO? = withTimeoutOrNull(2000L){
        val response = rk7BackendApi.getSystemInfo2()
        return@withTimeoutOrNull when (response) {
            is Result.Success -> response.data?.systemInfo?.commonShift
            is Result.Failure -> null
            is Result.NetworkError -> null
        }
    }

    override suspend fun getShiftInfo(): CommonShiftDTO? {
        val response = rk7BackendApi.getSystemInfo2()
        return when (response) {
            is Result.Success -> response.data?.systemInfo?.commonShift
            is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    override suspend fun checkWaiterRegistrated(pinCode: Long):Boolean {
        val response = rk7BackendApi.getWaiterList()
        // A failed or unreachable request counts as not registered, not as an error.
        val test= when (response) {
            is Result.Success -> response.data?.waiters?.waiter?.firstOrNull { it.code?.toLong()==pinCode } != null
            is Result.Failure -> false
            is Result.NetworkError -> false
        }
        return test
    }

}
