/*
 * Declares a read-write settings store that implementations back with their own storage. It groups
 * backend address and login, screen and sorting preferences, one version number per reference or
 * classifier table, session identifiers, and startup and sync state. clearAll is the only
 * operation besides the properties.
 */
package ru.welrozo.rkmobwaiter5.domain

interface SettingsApi {
    /**
     * Every property is nullable, so each reader must handle a null result, including the Boolean
     * and numeric settings.
     */
    var backendIP: String?
    var backendPort: Int?
    var useStopLists: Boolean?
    var pinCode: String?
    var backendLogin: String?
    var backendPass: String?
    var stationCode: String?
    var qrDeviceType: String?
    var returnToOrderAfterDishAdd: Boolean?
    var useFullCurrenciesTree: Boolean?
    var showReservedOrders: Boolean?
    var menuSortType: Int?
    var tableSortType: Int?
    var useFullViewInOrderList: Boolean?

    var versionReferenceMenuGroups: Long?
    var versionReferenceMenuCategories: Long?
    var versionReferenceMenuItems: Long?
    var versionReferenceVoidReasons: Long?
    var versionReferenceCourses: Long?
    var versionReferenceModifiers: Long?
    var versionReferenceMenuModificatorSchemesDetails: Long?
    var versionReferenceMenuSchemes: Long?
    var versionClassificatorGroups: Long?
    var versionReferenceHalls: Long?
    var versionReferenceTables: Long?
    var versionReferenceRestaurants: Long?

    var authToken: String?
    var userId: Long?
    var restaurantId: Long?
    var basicCurrencyId: Long?
    fun clearAll()
    var coldStart: Boolean?
    var fullRestaurantCode: String?
    var lastSyncTime:Long?
}
