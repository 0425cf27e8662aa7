/*
 * Persists app configuration, session data and reference-table version numbers as typed key-value
 * pairs through the multiplatform-settings library, exposing them through the SettingsApi
 * interface. Each property is a delegate bound to a string key in one shared Settings store, so
 * every read and write goes straight to that store and nothing is cached in this object. Reading a
 * key that was never written gives null, and assigning null removes the key. clearAll wipes the
 * whole store at once.
 */
package ru.welrozo.rkmobwaiter5.data.repository

import com.russhwolf.settings.Settings
import com.russhwolf.settings.nullableBoolean
import com.russhwolf.settings.nullableInt
import com.russhwolf.settings.nullableLong
import com.russhwolf.settings.nullableString
import ru.welrozo.rkmobwaiter5.domain.SettingsApi

/**
 * Because this is an object, every caller shares this single instance and therefore the same
 * stored values.
 */
object SettingsImpl : SettingsApi {

    /**
     * This uses the no-argument factory, so the platform's default store is used. Every delegate
     * below and clearAll act on this one instance.
     */
    private val settings = Settings()

    /**
     * The key string is what gets stored. Renaming the property is harmless, but changing its key
     * string leaves earlier saved values unreachable.
     */
    override var stationCode by settings.nullableString("stationCode")
    override var backendIP by settings.nullableString("backendIP")
    override var backendLogin by settings.nullableString("backendLogin")
    override var backendPass by settings.nullableString("backendPass")
    override var backendPort by settings.nullableInt("backendPort")
    override var returnToOrderAfterDishAdd by settings.nullableBoolean("returnToOrderAfterDishAdd")
    override var authToken by settings.nullableString("authToken")
    override var fullRestaurantCode by settings.nullableString("fullRestaurantCode")
    override var userId by settings.nullableLong("userId")
    override var restaurantId by settings.nullableLong("restaurantId")
    override var basicCurrencyId by settings.nullableLong("basicCurrencyId")
    override var useFullCurrenciesTree by settings.nullableBoolean("useFullCurrenciesTree")
    override var useStopLists by settings.nullableBoolean("useStopLists")
    override var useFullViewInOrderList by settings.nullableBoolean("useFullViewInOrderList")
    override var showReservedOrders by settings.nullableBoolean("showReservedOrders")
    override var qrDeviceType by settings.nullableString("qrDeviceType")
    override var menuSortType by settings.nullableInt("menuSortType")
    override var tableSortType by settings.nullableInt("tableSortType")
    override var lastSyncTime by settings.nullableLong("lastSyncTime")
    override var coldStart by settings.nullableBoolean("coldStart")
    // версии справочников
    override var versionReferenceRestaurants by settings.nullableLong("versionReferenceRestaurants")
    /**
     * Per-reference version numbers, each kept under its own key and null until first saved.
     */
    override var versionReferenceTables by settings.nullableLong("versionReferenceTables")
    override var versionReferenceHalls by settings.nullableLong("versionReferenceHalls")
    override var versionReferenceVoidReasons by settings.nullableLong("versionReferenceVoidReasons")
    override var versionReferenceCourses by settings.nullableLong("versionReferenceCourses")
    override var versionReferenceMenuItems by settings.nullableLong("versionReferenceMenuItems")
    override var versionReferenceModifiers by settings.nullableLong("versionReferenceModifiers")
    override var versionReferenceMenuSchemes by settings.nullableLong("versionReferenceMenuSchemes")
    override var versionReferenceMenuGroups by settings.nullableLong("versionReferenceMenuGroups")
    override var versionReferenceMenuCategories by settings.nullableLong("versionReferenceMenuCategories")
    override var versionReferenceMenuModificatorSchemesDetails by settings.nullableLong("versionReferenceMenuModificatorSchemesDetails")
    /**
     * The extra spaces before "by" have no effect. Its key follows a different pattern from the
     * versionReference keys, so keep it unchanged to still read existing data.
     */
    override var versionClassificatorGroups        by settings.nullableLong("versionClassificatorGroups")
    override var pinCode by settings.nullableString("pinCode")

    /**
     * Removes every key in the shared store, not only those declared here, so all properties read
     * null afterwards. The println only logs the call.
     */
    override fun clearAll() {
        println("SettingsImpl.clearAll()")
        settings.clear()
    }

}
