package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.VoidReason

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) : MobwaiterRepository {
    // Returns true when any menu reference version differs from the stored one;
    // with updateVersion set, the new versions of all references are stored.
    private fun checkNeedToUpdateMenu(referenceList: List<ReferenceInfoDTO>, updateVersion: Boolean): Boolean {
        // A reference missing from the list counts as version 0, while an unset stored version is
        // -1, so on a first run (or after clearVersions) the check always reports an update.
        val categoriesVersion = referenceList.find { it.name == "CATEGLIST" }?.version ?: 0L
        val groupsVersion = referenceList.find { it.name == "MODIGROUPS" }?.version ?: 0L
        val itemsVersion = referenceList.find { it.name == "MENUITEMS" }?.version ?: 0L
        val schemesVersion = referenceList.find { it.name == "MODISCHEMES" }?.version ?: 0L
        val modifiersVersion = referenceList.find { it.name == "MODIFIERS" }?.version ?: 0L
        val modiSchemesDetailsVersion = referenceList.find { it.name == "MODISCHEMEDETAILS" }?.version ?: 0L
        val classificatorGroupsVersion = referenceList.find { it.name == "CLASSIFICATORGROUPS" }?.version ?: 0L
        val voidsVersion = referenceList.find { it.name == "ORDERVOIDS" }?.version ?: 0L
        val hallsVersion = referenceList.find { it.name == "HALLPLANS" }?.version ?: 0L
        val tablesVersion = referenceList.find { it.name == "TABLES" }?.version ?: 0L
        val coursesVersion = referenceList.find { it.name == "KURSES" }?.version ?: 0L

        println(
                "MobwaiterRepositoryImpl.checkNeedToUpdateMen() cats:$categoriesVersion groups:$groupsVersion items:$itemsVersion schemes:$schemesVersion modiSchemesDetails:$modiSchemesDetailsVersion classif:$classificatorGroupsVersion"
        )
        println(
                "MobwaiterRepositoryImpl.checkNeedToUpdateMen() ${versions.menuCategoriesVersion} ${versions.menuGroupsVersion} ${versions.menuSchemesVersion} ${versions.menuModiSchemeDetailsVersion} ${versions.menuClassificatorGroupsVersion}"
        )

        // Only the seven menu references decide the result. Voids, halls, tables and courses are
        // ignored here, so a change in only those returns false and their new versions are not
        // stored.
        if (categoriesVersion == (versions.menuCategoriesVersion ?: -1L)
                && groupsVersion == (versions.menuGroupsVersion ?: -1L)
                && itemsVersion == (versions.menuItemsVersion ?: -1L)
                && schemesVersion == (versions.menuSchemesVersion ?: -1L)
                && modifiersVersion == (versions.menuModifiersVersion ?: -1L)
                && modiSchemesDetailsVersion == (versions.menuModiSchemeDetailsVersion ?: -1L)
                && classificatorGroupsVersion == (versions.menuClassificatorGroupsVersion ?: -1L)
        ) {
            println("MobwaiterRepositoryImpl.checkNeedToUpdateMenu() ---- false")
            return false
        }

        println("MobwaiterRepositoryImpl.checkNeedToUpdateMenu() ---- true, updateVersion = $updateVersion")

        if (updateVersion) {
            // Inside with(versions), the local vals shadow the receiver's properties of the same
            // name, so those four must be qualified with versions; unqualified they would name the
            // read-only locals.
            with(versions) {
                menuCategoriesVersion = categoriesVersion
                menuItemsVersion = itemsVersion
                menuSchemesVersion = schemesVersion
                menuGroupsVersion = groupsVersion
                menuModifiersVersion = modifiersVersion
                menuModiSchemeDetailsVersion = modiSchemesDetailsVersion
                menuClassificatorGroupsVersion = classificatorGroupsVersion
                versions.voidsVersion = voidsVersion
                versions.hallsVersion = hallsVersion
                versions.tablesVersion = tablesVersion
                versions.coursesVersion = coursesVersion
            }
            // Writes the in-memory versions to settings so the comparison survives a restart.
            saveVersions()
            println("MobwaiterRepositoryImpl.checkNeedToUpdateMenu() saved: ${versions.menuCategoriesVersion}")
            println("MobwaiterRepositoryImpl.checkNeedToUpdateMenu() saved: ${versions.menuItemsVersion}")
            println("MobwaiterRepositoryImpl.checkNeedToUpdateMenu() saved: ${versions.menuSchemesVersion}")
        }

        return true
    }

    /**
     * A version missing from settings becomes -1, which a real version is not expected to equal.
     */
    private fun loadVersions() {
        versions.menuCategoriesVersion = settingsApi.versionReferenceMenuCategories ?: -1L
        versions.menuGroupsVersion = settingsApi.versionReferenceMenuGroups ?: -1L
        versions.menuItemsVersion = settingsApi.versionReferenceMenuItems ?: -1L
        versions.menuSchemesVersion = settingsApi.versionReferenceMenuSchemes ?: -1L
        versions.menuModifiersVersion = settingsApi.versionReferenceModifiers ?: -1L
        versions.menuModiSchemeDetailsVersion = settingsApi.versionReferenceMenuModificatorSchemesDetails ?: -1L
        versions.menuClassificatorGroupsVersion = settingsApi.versionClassificatorGroups ?: -1L
        versions.voidsVersion = settingsApi.versionReferenceVoidReasons ?: -1L
        versions.hallsVersion = settingsApi.versionReferenceHalls ?: -1L
        versions.tablesVersion = settingsApi.versionReferenceTables ?: -1L
        versions.coursesVersion = settingsApi.versionReferenceCourses ?: -1L
    }

    /**
     * Resets only the in-memory copy to -1 and does not touch settings, so the next check reports
     * an update.
     */
    private fun clearVersions() {
        versions.menuCategoriesVersion = -1L
        versions.menuGroupsVersion = -1L
        versions.menuItemsVersion = -1L
        versions.menuSchemesVersion = -1L
        versions.menuModifiersVersion = -1L
        versions.menuModiSchemeDetailsVersion = -1L
        versions.menuClassificatorGroupsVersion = -1L
        versions.voidsVersion = -1L
        versions.hallsVersion = -1L
        versions.tablesVersion = -1L
        versions.coursesVersion = -1L
    }

    private fun saveVersions() {
        settingsApi.versionReferenceMenuCategories = versions.menuCategoriesVersion
        settingsApi.versionReferenceMenuGroups = versions.menuGroupsVersion
        settingsApi.versionReferenceMenuItems = versions.menuItemsVersion
        settingsApi.versionReferenceMenuSchemes = versions.menuSchemesVersion
        settingsApi.versionReferenceModifiers = versions.menuModifiersVersion
        settingsApi.versionReferenceMenuModificatorSchemesDetails = versions.menuModiSchemeDetailsVersion
        settingsApi.versionClassificatorGroups = versions.menuClassificatorGroupsVersion
        settingsApi.versionReferenceVoidReasons = versions.voidsVersion
        settingsApi.versionReferenceHalls = versions.hallsVersion
        settingsApi.versionReferenceTables = versions.tablesVersion
        settingsApi.versionReferenceCourses = versions.coursesVersion
    }


    /**
     * The result is ignored, and nothing is stored when the menu versions already match.
     */
    private fun refreshMenuReferencesVersion(referenceList: List<ReferenceInfoDTO>) {
        print("MobwaiterRepositoryImpl.refreshMenuReferencesVersion()")
        checkNeedToUpdateMenu(referenceList, true)
    }

    /**
     * Cached after the first successful lookup. On backend failure nothing is cached and null is
     * returned. A success without an id stores null, so the next call asks the backend again.
     */
    private suspend fun getRestaurantId(): Long? {
        if (settingsApi.restaurantId != null) return settingsApi.restaurantId

        val systemInfo2Result = rk7BackendApi.getSystemInfo2()
        var restaurantId: Long? = null
        if (systemInfo2Result is Result.Success) {
            restaurantId = systemInfo2Result.data?.systemInfo?.restaurant?.id
            settingsApi.restaurantId = restaurantId
        }
        return restaurantId
    }

    private suspend fun getVoidReasons(referenceList: List<ReferenceInfoDTO>): List<VoidReason> {
        if (!checkNeedToUpdateVoidReasons(referenceList)) {
            println("MobwaiterRepositoryImpl.getVoidReasons() from db")
            return dbApi.getVoidReasons()
        }
        println("MobwaiterRepositoryImpl.getVoidReasons() from backend")
        // A backend failure or null data yields an empty list rather than falling back to the rows
        // in dbApi.
        return when (val result = rk7BackendApi.getRefDataOrdervoids()) {
            is Result.Success -> {
                result.data ?: listOf()
            }
            else -> {
                listOf()
            }
        }
    }

}
