package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.dishes
import ru.welrozo.rkmobwaiter5.entities.tables
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.toFlatList
import ru.welrozo.rkmobwaiter5.entities.withoutMenu

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json,
) : MobwaiterInteractor {


    /**
     * Returns the result of the sync run after clearing.
     */
    override suspend fun clearUnsavedOrders(): Boolean {
        mobwaiterRepository.clearOrders()
        return syncOrders()
    }

    override suspend fun getRestaurantAsJson(waiterCode: Int): String {
        println("MobwaiteInteractorImpl.getRestaurantAsJson(waiterCode: $waiterCode)")
        mobwaiterRepository.disableBackendUpdates()
        // Any non-null result from isConnected counts as connected.
        val isConnected = mobwaiterRepository.isConnected() != null
        println("MobwaiteInteractorImpl.getRestaurantAsJson(), isConnected: $isConnected")
        val settings = mobwaiterRepository.getSettings()
        // Error messages carry a numeric code before the semicolon, then the text.
        val stationCode = settings.stationCode ?: throw Exception("002;Settings is empty")
        val startTime = DateTime.nowUnixLong()
        val restaurant =
            if (!isConnected) {
                mobwaiterRepository.loadRestaurantFromDb()
            } else {
                val cashStations = mobwaiterRepository.getCashStations()
                // The station must be listed among the cash stations before the backend load.
                if (!cashStations.contains(stationCode))
                    throw Exception("012;Cash station not found")
                mobwaiterRepository.getRestaurantFromBackend(stationCode, waiterCode)
            }

        // Only a positive waiter code writes the flat menu; zero or a negative code skips it, as
        // does a restaurant without groups.
        if (waiterCode > 0) {
            val flatMenu = restaurant?.groups?.let { toFlatList(it) }
            if (flatMenu != null)
                mobwaiterRepository.writeFlatMenu(flatMenu)
        }

        // Updates are turned back on before the null check, so a missing restaurant still leaves
        // them enabled.
        mobwaiterRepository.enableBackendUpdates()

        if (restaurant == null) {
            if (!isConnected)
                throw Exception("001;Not connected")
            else
                throw Exception("004;Restaurant not found")
        }

        val time = "profiling/interactor, restaurant full loading time = ${DateTime.nowUnixLong() - startTime} ms"
        println(time)
        mobwaiterRepository.isColdStart()
        // The menu is left out of the returned JSON.
        return serializer.encodeToString(restaurant.withoutMenu())
    }

    override suspend fun syncOrders(): Boolean {
        val restaurant =
            mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        return syncOrders(restaurant)
    }

    override suspend fun syncOrder(orderGuid: String): Boolean {
        val restaurant =
            mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        mobwaiterRepository.syncOrder(orderGuid, restaurant.dishes, restaurant.tables, restaurant.users, restaurant.courses)
        return true
    }

    private suspend fun syncOrders(restaurant: Restaurant): Boolean =
        mobwaiterRepository.syncOrders(
            restaurant.dishes,
            restaurant.tables,
            restaurant.users,
            restaurant.courses
        )

}
