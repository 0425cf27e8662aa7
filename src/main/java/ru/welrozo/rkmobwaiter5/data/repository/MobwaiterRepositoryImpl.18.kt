package ru.welrozo.rkmobwaiter5.data.repository

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMenuMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.RestaurantMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Result

internal class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) : MobwaiterRepository {

    /**
     * Shared by every instance, because an object nested in a class holds one state for the whole
     * process.
     */
    object params {
        var loadRestaurantInProcess = false
        var backendUpdatesEnabled:Boolean = false
    }

    // Loads the restaurant and its references from the backend, stores them in the local database
    // and returns the restaurant read back from the database.
    override suspend fun getRestaurantFromBackend(stationId: String, waiterCode: Int): Restaurant? {

        val restaurantId =  getRestaurantId()
        System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend(), restaurantId = ${restaurantId}")

        val startMillis = DateTime.nowUnixLong()
        // Cleared at the start and set to true again only when the menu is reloaded from the
        // backend.
        settingsApi.setColdStart(false)

        // The flag stays true while loading, and every return path below clears it again.
        params.loadRestaurantInProcess = true

        if (restaurantId==null) {
            params.loadRestaurantInProcess = false
            return null
        }

        val dbRestaurantExists = dbApi.checkRestaurantExists(restaurantId)

        var referenceList = getReferenceListFromBackend()
        
        val classifGroupDishes = getClassifGroupDishesFromBackend()

        val orderMenuDTO = getOrderMenuFromBackend(stationId, waiterCode)

        val hallPlanList = getHallplans(referenceList)

        var voidReasonList = getVoidReasons(referenceList)

        var courseList = getCourses(referenceList)

        val orderTypeList = getOrderTypes(orderMenuDTO)

        val guestTypeList = getGuestTypes()

        var currencyList = getCurrencies()

        // Null when no currency is flagged as basic, and that null is passed on to the settings.
        val basicCurrencyCode = currencyList.find { it.isBasicCurrency }?.id

        var currencyTypeList = getCurrencyTypes()

        settingsApi.setBasicCurrencyId(basicCurrencyCode)

        val schemeModiGroupList = getSchemeModiGroupsFromBackend(listOf())

        val allParameters= getParameters()
        // Only these five parameters are kept from the full parameter list.
        var parameterList = listOf("OrderTypeIsObligatory", "AllowTransferBills", "TransferEmptyOrders", "MinutesMaxShift", "UseGuestsType").let { list ->  allParameters.filter { list.contains(it.name) } }

        val needToUpdateRestaurant = checkNeedToUpdateRestaurant(referenceList)
        // If no restaurant is stored locally, the menu is always reloaded.
        val needToUpdateMenu = if (dbRestaurantExists) {checkNeedToUpdateMenu(referenceList)} else {true}

        val result = rk7BackendApi.getRestaurant(restaurantId!!)
        if (result is Result.Success<*>) {

            System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend(), needToUpdateMenu: ${needToUpdateMenu}")

            // If the DTO is null, rightLevel becomes -1 and no restaurant is built or saved.
            val restaurantDTO = result.data as RestaurantDTO?

            val rightLevel: Long = if (restaurantDTO!=null) {restaurantDTO.rightLevel} else {-1L}

            System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend(), rightLevel: ${rightLevel}")

            // When the menu is current, an empty list is passed instead of fetching the menu
            // again.
            var categories: List<Category>?  =  if (!needToUpdateMenu) {
                emptyList()
            }
            else {
                settingsApi.setColdStart(true)
                getMenuFromBackend(rightLevel, classifGroupDishes, orderMenuDTO).categories
            }

             val restaurant = restaurantDTO?.let { RestaurantMapperFromDTO.toRestaurant(it,
                 hallPlanList, categories, voidReasonList, courseList, orderTypeList, guestTypeList,
                 parameterList,
                 currencies = currencyList, currencyTypes = currencyTypeList,
                 schemeModiGroups = schemeModiGroupList) }


            val memUpdateMillis = DateTime.nowUnixLong()

            if (restaurant != null) {
                System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend() saveRestaurantToDb...")
                settingsApi.setFullRestaurantCode(restaurant.restaurantCode) //Ячейка для кеширования restaurantCode
                dbApi.saveRestaurantToDb(restaurant)
                System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend() saveOrderMenu to db...")
                val orderMenuList: List<MenuItem> = OrderMenuMapperFromDTO.toMenuItemList(orderMenuDTO)
                dbApi.saveOrderMenu(orderMenuList)
            }

            // Runs even when no restaurant was built, but only after the saves above have
            // finished.
            refreshMenuReferencesVersion(referenceList)

            params.loadRestaurantInProcess = false

            // Returns the copy read back from the database, with the filtered parameters attached
            // to it again.
            return  dbApi.loadRestaurantFromDb(restaurantId).also { restaurant-> restaurant?.setParameters(parameterList)}
        }

        params.loadRestaurantInProcess = false
        return null
    }

}
