package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi

class MobwaiterRepositoryImpl(
    private val settingsApi: SettingsApi,
    private val licenseSettingsApi: LicenseSettingsApi
) : MobwaiterRepository {

    /**
     * Stores null for each of the eleven reference versions, so no saved version remains for any
     * reference before clearVersions() runs.
     */
    override suspend fun clearVersionReferences() {
        println("MobwaiterRepositoryImpl.clearVersionReferences")
        settingsApi.setVersionReferenceMenuCategories(null)
        settingsApi.setVersionReferenceMenuItems(null)
        settingsApi.setVersionReferenceMenuSchemes(null)
        settingsApi.setVersionReferenceMenuGroups(null)
        settingsApi.setVersionReferenceModifiers(null)
        settingsApi.setVersionReferenceMenuModificatorSchemesDetails(null)
        settingsApi.setVersionClassificatorGroups(null)
        settingsApi.setVersionReferenceVoidReasons(null)
        settingsApi.setVersionReferenceHalls(null)
        settingsApi.setVersionReferenceTables(null)
        settingsApi.setVersionReferenceCourses(null)

        clearVersions()
    }

    override suspend fun getWaiterCode() =
        settingsApi.getPinCode()


    override suspend fun setWaiterCode(waiterCode :String) {
        settingsApi.setPinCode(waiterCode)
    }


    override suspend fun clearInstanceGUID() {
        // Clears every license setting, not only the instance GUID.
        licenseSettingsApi.clearAll()
    }


    /**
     * Параметры
     */
    object params {
        var backendUpdatesEnabled: Boolean = false
        var loadRestaurantInProcess: Boolean = false
    }

    /**
     * Версии справочников
     */
    object versions {
        var coursesVersion: Long? = null
        var hallsVersion: Long? = null
        var menuCategoriesVersion: Long? = null
        var menuClassificatorGroupsVersion: Long? = null
        var menuGroupsVersion: Long? = null
        var menuItemsVersion: Long? = null
        var menuModiSchemeDetailsVersion: Long? = null
        var menuModifiersVersion: Long? = null
        var menuSchemesVersion: Long? = null
        var tablesVersion: Long? = null
        var voidsVersion: Long? = null
    }
}
