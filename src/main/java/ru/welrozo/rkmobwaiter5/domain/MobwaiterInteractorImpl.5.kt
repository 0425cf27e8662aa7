package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.User

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
) : MobwaiterInteractor {

    override suspend fun auth(pinCode: String): String {
        println("MobwaiteInteractorImpl.auth()")

        val start = DateTime.nowUnixLong()

        // Connectivity is checked once here; the backend steps below use this value even if the
        // link changes during auth.
        val isConnected = mobwaiterRepository.isConnected() != null
        println("MobwaiteInteractorImpl.auth(), isConnected: $isConnected");

        val stationCode = mobwaiterRepository.getSettings().stationCode
            ?: throw Exception("002;Settings is empty")

        val restaurant: Restaurant = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        val previousSettings = mobwaiterRepository.getSettings()
        println("MobwaiterInteractor.auth() settings.fullRestaurantCode = ${previousSettings.fullRestaurantCode}, restaurant.restaurantCode = ${restaurant.restaurantCode}")
        if (previousSettings.fullRestaurantCode == null ||
            (previousSettings.fullRestaurantCode != null && restaurant.restaurantCode != previousSettings.fullRestaurantCode)
        ) {
            // код заведения в настройках не задан или отличается, поэтому записываем код заведения
            val newSettings = Settings(
                stationCode = stationCode,
                backendIP = previousSettings.backendIP,
                backendLogin = previousSettings.backendLogin,
                backendPass = previousSettings.backendPass,
                backendPort = previousSettings.backendPort,
                returnToOrderAfterDishAdd = previousSettings.returnToOrderAfterDishAdd,
                authToken = previousSettings.authToken,
                fullRestaurantCode = restaurant.restaurantCode,
                useFullCurrenciesTree = previousSettings.useFullCurrenciesTree,
                useStopLists = previousSettings.useStopLists,
                showReservedOrders = previousSettings.showReservedOrders,
                useFullViewInOrderList = previousSettings.useFullViewInOrderList,
                qrDeviceType = previousSettings.qrDeviceType,
                menuSortType = previousSettings.menuSortType,
                tableSortType = previousSettings.tableSortType
            )
            // This runs before the pin is checked, so an unknown pin still leaves the new
            // restaurant code saved and the orders cleared.
            mobwaiterRepository.setSettings(newSettings)

            mobwaiterRepository.setWaiterCode(pinCode);
            mobwaiterRepository.clearOrders()
        }

        // check pin
        val pin = pinCode.toLong()
        val user: User? = mobwaiterRepository.getUserByPin(pin)
        println("MobwaiterInteractorImpl.auth(), pincode: ****")
        if (user == null) {
            throw Exception("003;Waiter not found")
        }

        // Read before setUserId overwrites it, so the waiter change can be detected below.
        val previousUserId = mobwaiterRepository.getUserId()
        mobwaiterRepository.setUserId(user.id)

        // дополняем пользователя сведениями об его правах и доступных ему столах
        if (isConnected) {
            val employeeInfo = mobwaiterRepository.getEmployeeInfoFromBackend()
            if (employeeInfo != null) {
                // Rights and tables are added only when online and the backend answers; otherwise
                // the user is returned without them.
                user.permissions.addAll(employeeInfo.rights)
                user.availableTables.addAll(employeeInfo.availableTables)
            }
        }
        mobwaiterRepository.refreshOrderMenuForCurrentWaiter()

        /* проверим изменился ли пользователь, если да, то удаляем заказы из локального кэша */
        if (previousUserId != null && previousUserId != user.id) {
            mobwaiterRepository.clearOrders()
        }
        if (isConnected) {
            // Runs after any clearing above, so synced orders belong to the current waiter.
            syncOrders(restaurant)
        }
        val authTime = DateTime.nowUnixLong() - start
        println("MobwaiterInteractorImpl.auth(), authorization time = $authTime ms")

        // Reached only when every step succeeds; an exception earlier leaves updates off.
        mobwaiterRepository.enableBackendUpdates() //включаем обновления с сервера
        return serializer.encodeToString<User>(user) // return User with roles and available tables
    }

    override suspend fun refreshRestaurant(): String {
        println("MobwaiterInteractorImpl.refreshRestaurant()")

        // A null code gives the "002" error; a non-numeric one throws NumberFormatException.
        val waiterCode = mobwaiterRepository.getWaiterCode()?.toInt()
            ?: throw Exception("002;Settings is empty")
        mobwaiterRepository.clearVersionReferences()
        return getRestaurantAsJson(waiterCode)
    }
}
