package ru.welrozo.rkmobwaiter5.data.repository

import com.soywiz.klock.DateTime
import kotlinx.coroutines.flow.Flow
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.api.UCSLicenseApi
import ru.welrozo.rkmobwaiter5.data.entities.GroupListDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.licenseGuids

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val ucsLicenseApi: UCSLicenseApi,
    private val settingsApi: SettingsApi,
    private val licenseSettingsApi: LicenseSettingsApi,
    private val logApi: LogApi
) : MobwaiterRepository {

    /**
     * Any non-Success result or thrown exception yields null, so callers cannot tell a backend
     * error from a network failure.
     */
    private suspend fun getOrderMenuFromBackend(stationId: String, waiterCode: Int): OrderMenuDTO? {
        println("MobwaiterRepositoryImpl.getOrderMenuFromBackend()")
        return try {
            val result = rk7BackendApi.getOrderMenu(waiterCode, stationId)
            if (result is Result.Success) {
                result.data
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike the order-menu fetch, exceptions from the API call are not caught here and reach the
     * caller; a non-Success result gives null.
     */
    private suspend fun getGroupsFromBackend(tradeGroup: Long?): GroupListDTO? {
        println("MobwaiterRepositoryImpl.getGroupsFromBackend()")
        val result = rk7BackendApi.getModiGroups(tradeGroup)
        if (result is Result.Success) {
            val list = result.data
            return list
        }

        return null
    }

    /**
     * Exceptions propagate to the caller; only a non-Success result is turned into null.
     */
    private suspend fun getModiListFromBackend(): ModiListDTO? {
        println("MobwaiterRepositoryImpl.getModiListFromBackend()")
        val result = rk7BackendApi.getModiList()
        if (result is Result.Success) {
            val list = result.data
            return list
        }

        return null
    }

    override suspend fun isColdStart(): Boolean {
        // An unset flag counts as a cold start.
        return settingsApi.coldStart ?: true
    }

    override suspend fun getDishes(tagId: Long): Flow<List<Dish>> {
        TODO("Not yet implemented")
    }

    override suspend fun addLogItem(itemType: Int, comment: String, param1: Int, param2: Int, param3: Int, param4: Int) {
        logApi.addLogItem(itemType, comment, param1, param2, param3, param4)
    }

    override suspend fun getLogItemsToSend(devId: String): String {
        return logApi.getLogItemsToSend(devId)
    }

    override suspend fun logItemsSent() {
        logApi.logItemsSent()
    }

    /**
     * Tries each product GUID in order, but a Failure or NetworkError returns the saved id at once
     * without trying later GUIDs. Only a Success with a blank id moves on to the next GUID.
     */
    private suspend fun getActiveLicenseId(restaurantCode: String): String {
        print("MobwaiterRepositoryImpl.getActiveLicenseId(restaurantCode = $restaurantCode)")
        for (licenseProductGuid in licenseGuids.PRODUCT_GUIDS) {
            println("MobwaiterRepositoryImpl.getActiveLicenseId() activeLicenseId = ${licenseSettingsApi.activeLicenseId}")
            println("MobwaiterRepositoryImpl.getActiveLicenseId() instanceGuid = ${licenseSettingsApi.instanceGuid}")
            println("MobwaiterRepositoryImpl.getActiveLicenseId() sequenceNumber = ${licenseSettingsApi.sequenceNumber}")
            // Refresh time is stored in seconds, so milliseconds are divided by 1000. With a
            // refresh at 1000 s, 1900 s reuses the saved id and 1901 s queries again.
            println("MobwaiterRepositoryImpl.getActiveLicenseId() refreshTime = ${(DateTime.nowUnixLong() / 1000 - licenseSettingsApi.activeLicenseRefreshTime)}")
            val itemComment = "getActiveLicenseId, saved Id = ${licenseSettingsApi.activeLicenseId} instanceGuid = ${licenseSettingsApi.instanceGuid} sequenceNumber = ${licenseSettingsApi.sequenceNumber} licenseProductGuid: $licenseProductGuid"
            logApi.addLogItem(123, itemComment)
            // The saved id is reused while it was refreshed no more than 900 seconds ago
            if (licenseSettingsApi.activeLicenseId.isNotBlank() && (DateTime.nowUnixLong() / 1000 - licenseSettingsApi.activeLicenseRefreshTime <= 900L)) {
                return licenseSettingsApi.activeLicenseId ?:""
            } else {
                println("MobwaiterRepositoryImpl.getActiveLicenseId()... getLicenseIdByAnchor($restaurantCode, $licenseProductGuid)")
                val result = ucsLicenseApi.getLicenseIdByAnchor(restaurantCode, licenseProductGuid)
                if (result is Result.Success) {
                    val data = result.data
                    val licenseId = data?.id ?:""
                    if (licenseId.isNotBlank()) {
                        val itemComment = "getActiveLicenseId, checked Id = ${licenseSettingsApi.activeLicenseId} instanceGuid = ${licenseSettingsApi.instanceGuid} sequenceNumber = ${licenseSettingsApi.sequenceNumber} licenseProductGuid: $licenseProductGuid"
                        logApi.addLogItem(123, itemComment)
                        // The product GUID is saved with the id so later sequence-number requests
                        // send the GUID that matched.
                        licenseSettingsApi.setLicenseProductGUID(licenseProductGuid)
                        licenseSettingsApi.setActiveLicenseId(licenseId)
                        return licenseSettingsApi.activeLicenseId ?:""
                    }
                } else if (result is Result.Failure) {
                    return licenseSettingsApi.activeLicenseId ?:""
                } else if (result is Result.NetworkError) {
                    return licenseSettingsApi.activeLicenseId ?:""
                }
            }
        }
        // Reached when every GUID returned a blank id; falls back to whatever id is stored.
        return licenseSettingsApi.activeLicenseId ?:""
    }

    /**
     * Reads the stored license values as they are, so it reflects the last successful
     * getActiveLicenseId. On a non-Success result the stored sequence number stays unchanged.
     */
    private suspend fun getInstanceSequenceNumber(restaurantCode: String) {
        val licenseProductGUID = licenseSettingsApi.licenseProductGUID
        val activeLicenseId = licenseSettingsApi.activeLicenseId
        val instanceGuid = licenseSettingsApi.instanceGuid
        val result = rk7BackendApi.getXMLLicenseInstanceSeqNumber(licenseProductGUID, restaurantCode, activeLicenseId, instanceGuid)
        println("MobwaiterRepositoryImpl.getInstanceSequenceNumber(), instanceGuid = ${licenseSettingsApi.instanceGuid}")
        if (result is Result.Success) {
            val data = result.data
            val sequenceNumber = data ?: 0L
            // Stores the next number to use: a server value of 5 is saved as 6, and a null value
            // is saved as 1.
            licenseSettingsApi.setSequenceNumber(sequenceNumber + 1)
            println("MobwaiterRepositoryImpl.getInstanceSequenceNumber() sequenceNumber = ${licenseSettingsApi.sequenceNumber}")
            logApi.addLogItem(123, "getInstanceSequenceNumber $sequenceNumber")
        }
    }

    override suspend fun writeFlatMenu(categories: List<Category>) = dbApi.writeFlatMenu(categories)

    /**
     * Unknown codes fall back to GROUP.
     */
    private fun categTypeFromLong(type: Long): CategoryType = when(type) {
        1L -> CategoryType.MOD
        2L -> CategoryType.GROUP
        3L -> CategoryType.TAG
        else -> CategoryType.GROUP
    }

    /**
     * Unknown codes fall back to UNIT.
     */
    private fun dishPriceModeFromInt(mode: Int): DishPriceMode = when(mode) {
        1 -> DishPriceMode.UNIT
        2 -> DishPriceMode.PORTION_BY_UNIT
        3 -> DishPriceMode.PORTION_BY_WEIGHT
        4 -> DishPriceMode.LIQUID
        else -> DishPriceMode.UNIT
    }
}
