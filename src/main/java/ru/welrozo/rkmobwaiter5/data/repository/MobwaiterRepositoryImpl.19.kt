package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMenuMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.WaiterMessageMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,       // Взаимодействие с базой
    private val rk7BackendApi: RK7Api, // Взаимодействие с сервером РК7 на уровне приложения
    private val settingsApi: SettingsApi
) : MobwaiterRepository {


    /**
     * Line breaks, tabs and the literal "empty_content" marker are stripped from the body. A null
     * body yields "". Errors are thrown as "code;text", and "001" stands for no connection.
     */
    override suspend fun getHallplanImage(hallplanId: Long): String {
        val result = rk7BackendApi.getHallplan(hallplanId)
        return when (result) {
            is Result.Success -> {
                var res = (result.data as String?)?.replace("\r", "") ?: ""
                res = res.replace("\t", "")
                res = res.replace("\n", "")
                res = res.replace("empty_content", "")
                res
            }
            is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    /**
     * Always returns true, even with no restaurant id or a failed request. A failed response
     * leaves the stored prices unchanged.
     */
    override suspend fun refreshOrderMenuForCurrentWaiter(): Boolean {
        val restaurantId = getRestaurantId() ?: return true

        // A missing station code is sent as "" and a missing user as 0.
        val stationCode = settingsApi.getStationCode() ?: ""
        val idWaiter = settingsApi.getUserId() ?: 0L
        var result = rk7BackendApi.getOrderMenuDishes(idWaiter, stationCode)
        when(result) {
            is Result.Success -> {
                val menuItemList =
                        OrderMenuMapperFromDTO.toMenuItemList(result.data as OrderMenuDTO?)
                dbApi.refreshDishQuantityAndPrices(menuItemList)
            }
            else -> {
            }
        }
        return true
    }

    private suspend fun checkBackendUpdates(): Boolean {
        println("MobwaiterRepositoryImpl.checkBackendUpdates()")
        var restaurantId = getRestaurantId()
        var waiterId = settingsApi.getUserId() ?: 0L
        val stationCode = settingsApi.getStationCode() ?: ""
        if (restaurantId == null) return false
        val updates = rk7BackendApi.getUpdates(waiterId, stationCode)
        // Checks run in a fixed order and stop at the first that reports a change: menu, then hall
        // plans or tables, then prices. Waiter messages are stored only when nothing earlier
        // returned true. Returns false when the request fails or there is no restaurant.
        when (updates) {
            is Result.Success -> {
                val orderMenuDTO = (updates.data as BackendUpdatesDTO?)?.orderMenu
                val referenceList = (updates.data as BackendUpdatesDTO?)?.references ?: emptyList()
                val msgList = (updates.data as BackendUpdatesDTO?)?.waiterMessages ?: emptyList()

                //Проверяем, нужно ли обновить меню
                if(checkNeedToUpdateMenu(referenceList, false))
                    return true
                //Проверяем, нужно ли обновить план зала и/или план столов
                if(checkNeedToUpdateHallPlans(referenceList, false) ||checkNeedToUpdateTables(referenceList))
                    return true
                //Проверяем, нужно ли обновить цены и количества
                val menuItemList = OrderMenuMapperFromDTO.toMenuItemList(orderMenuDTO)
                if( dbApi.refreshDishQuantityAndPrices(menuItemList))
                    return true

                //Обновляем сообщения официанта
                var waiterMessagesList = WaiterMessageMapperFromDTO.toWaiterMessageList(msgList)
                dbApi.updateWaiterMessage(waiterId, waiterMessagesList)
            }
            else -> return false
        }
        return false
    }

    override suspend fun clearSettings() {
        settingsApi.clearAll()
    }

    // На выходе return TRUE если что-то нужно обновлять из списка TRUE - версии отличается, FALSE если нет
    private fun checkNeedToUpdateRestaurant(referenceList: List<ReferenceInfoDTO>): Boolean {
        // A reference missing from the list counts as version 0. A version never stored counts as
        // -1, so the first check always reports a change. Example: server 5, nothing stored, so 5
        // is saved and true is returned.
        val restaurantVersion = referenceList.find { it.name == "RESTAURANTS" }?.version ?: 0
        if (restaurantVersion != (settingsApi.getVersionReferenceRestaurants() ?: -1)) {
            settingsApi.setVersionReferenceRestaurants(restaurantVersion)
            return true
        }
        else return false
    }

    // На выходе return TRUE если что-то нужно обновлять из списка TRUE - версии отличается, FALSE если нет
    private fun checkNeedToUpdateVoidReasons(referenceList: List<ReferenceInfoDTO>): Boolean {
        val voidVersion = referenceList.find { it.name == "ORDERVOIDS" }?.version ?: 0
        if (voidVersion != (settingsApi.getVersionReferenceVoidReasons() ?: -1)) {
            versions.voidsVersion = voidVersion
            saveVersions()
            return true
        }
        else return false
    }

    // На выходе return TRUE если что-то нужно обновлять из списка TRUE - версии отличается, FALSE если нет
    private fun checkNeedToUpdateHalls(referenceList: List<ReferenceInfoDTO>): Boolean {

        print("MobwaiterRepositoryImpl.checkNeedToUpdateHalls()")

        val hallsVersion = referenceList.find { it.name == "HALLPLANS" }?.version ?: 0
        print("MobwaiterRepositoryImpl.checkNeedToUpdateHalls() hallsVersion = ${hallsVersion}")

        if (hallsVersion != (versions.hallsVersion ?: -1) ) {
            versions.hallsVersion = hallsVersion
            saveVersions()
            return true
        }
        else return false
    }

    private fun checkNeedToUpdateTables(referenceList: List<ReferenceInfoDTO>): Boolean {
        print("MobwaiterRepositoryImpl.checkNeedToUpdateTables()")

        val hallsVersion = referenceList.find { it.name == "TABLES" }?.version ?: 0
        print("MobwaiterRepositoryImpl.checkNeedToUpdateTables() hallsVersion = ${hallsVersion}")

        if (hallsVersion != (versions.tablesVersion ?: -1) ) {
            versions.tablesVersion = hallsVersion
            saveVersions()
            return true
        }
        else return false
    }

    // На выходе return TRUE если что-то нужно обновлять из списка TRUE - версии отличается, FALSE если нет
    private fun checkNeedToUpdateCourses(referenceList: List<ReferenceInfoDTO>): Boolean {
        val coursesVersion = referenceList.find { it.name == "KURSES" }?.version ?: 0
        if (coursesVersion != (settingsApi.getVersionReferenceCourses() ?: -1)) {
            versions.coursesVersion = coursesVersion
            saveVersions()
            return true
        }
        else return false
    }



    // На выходе return TRUE если что-то нужно обновлять из списка TRUE - версии отличается, FALSE если нет
    private fun checkNeedToUpdateHallPlans(referenceList: List<ReferenceInfoDTO>, updateVersion: Boolean = true): Boolean {
        // Only the hall plan version decides the result. The tables version is saved alongside it,
        // but only when updateVersion is true and the hall plans differ.
        val hallPansVersion = referenceList.find { it.name == "HALLPLANS" }?.version ?: 0
        val tablesVersion = referenceList.find { it.name == "TABLES" }?.version ?: 0
        val result = (hallPansVersion != (versions.hallsVersion ?: -1) )
        if ( updateVersion && result) {
            versions.hallsVersion = hallPansVersion
            versions.tablesVersion = tablesVersion
            saveVersions()
        }
        return result
    }

}
