package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.getDishes

class MobwaiterInteractorImpl(
    internal val mobwaiterRepository: MobwaiterRepository,
    internal val serializer: Json,
    private val scope: CoroutineScope
) : MobwaiterInteractor {

    override fun setRefreshRestaurantListener(listener: (Int) -> Unit) {
        // Each call starts another collector in scope; earlier listeners keep running until the
        // scope is cancelled.
        scope.launch {
            mobwaiterRepository.backendUpdatesFlow().collect { listener(it) }
        }
    }

    override suspend fun setShowReservedOrders(value: Boolean) {
        mobwaiterRepository.setShowReservedOrders(value)
    }

    override suspend fun setUseFullCurrenciesTree(value: Boolean) {
        mobwaiterRepository.setUseFullCurrenciesTree(value)
    }

    override suspend fun setUseStopLists(value: Boolean) {
        mobwaiterRepository.setUseStopLists(value)
    }

    override suspend fun setQrDeviceType(value: String) {
        mobwaiterRepository.setQrDeviceType(value)
    }

    override suspend fun setMenuSortType(value: Int) {
        mobwaiterRepository.setMenuSortType(value)
    }

    override suspend fun setTableSortType(value: Int) {
        mobwaiterRepository.setTableSortType(value)
    }

    override suspend fun setUseFullViewInOrderList(value: Boolean) {
        mobwaiterRepository.setUseFullViewInOrderList(value)
    }


    override suspend fun setSettings(settingsJson: String): Boolean {
        var result = false
        println("MobwaiteInteractorImpl.setSettings() json: " + settingsJson)
        // Malformed JSON throws here, before anything is stored or cleared.
        val settings = serializer.decodeFromString<Settings>(settingsJson)
        println("MobwaiteInteractorImpl.setSettings() settings: " + settings)
        mobwaiterRepository.setSettings(settings)
        println("MobwaiteInteractorImpl.setSettings() clear users....")
        // Users, orders and restaurants are cleared only after the new settings are saved, so
        // cached data tied to the old settings is dropped.
        mobwaiterRepository.clearUsers()
        println("MobwaiteInteractorImpl.setSettings() clear orders....")
        mobwaiterRepository.clearOrders()
        println("MobwaiteInteractorImpl.setSettings() clear restaurants....")
        mobwaiterRepository.clearRestaurants()
        result = true
        return result
    }


    override suspend fun getSettingsAsJson(): String {
        try {
            println("MobwaiteInteractorImpl.getSettingsAsJson()")
            val settings = mobwaiterRepository.getSettings()
            if (settings.isEmpty())
                // Errors carry a "code;text" message, here code 002, and every throwable leaves
                // through rethrow.
                throw Exception("002;Settings is empty")
            println("MobwaiteInteractorImpl.getSettingsAsJson() settings=" + settings)
            return serializer.encodeToString(settings)
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }


    override suspend fun getDishesByTagAsJson(tagId: Long): String {
        // Only the first emission is taken, giving a snapshot rather than live updates.
        val dishes = mobwaiterRepository.getDishes(tagId).first()
        return serializer.encodeToString(dishes)
    }

    override suspend fun printOrderPreReceipt(orderGuid: String): Boolean {
        try {
            mobwaiterRepository.getCurrentUser()?.run {
                // Only a known user whose permission list is present and lacks PRINT_BILL is
                // refused; a null user or null permissions let printing go on.
                if (permissions?.contains(Operation.PRINT_BILL) == false)
                    throw Exception("015;The right to print bill is not granted")
            }
            val restaurant = mobwaiterRepository.loadRestaurantTitleFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
            // The order is rebuilt against the restaurant's dishes, so the restaurant must load
            // first.
            val dishes = restaurant.getDishes()
            val order = mobwaiterRepository.getOrderFromDb(orderGuid, dishes) ?: throw Exception("005;Order not found")
            println("MobwaiterInteractorImpl.printOrderPreReceipt(), orderGuid = " + orderGuid)
            mobwaiterRepository.printOrderPreReceipt(orderGuid, order.dishes)
            return true
        } catch (e: Throwable) {
            throw rethrow(e)
        }
    }

}
