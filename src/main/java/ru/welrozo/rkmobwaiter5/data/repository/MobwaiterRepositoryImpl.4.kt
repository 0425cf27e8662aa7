package ru.welrozo.rkmobwaiter5.data.repository

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toOrder
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.User

/**
 * Combines backend calls, the local database and app settings. The settings setters write straight
 * through to SettingsApi.
 */
class MobwaiterRepositoryImpl(
    private val rk7BackendApi: RK7Api,
    private val rk7Db: DbApi,
    private val appSettings: SettingsApi
) : MobwaiterRepository {

    override suspend fun setUseFullViewInOrderList(value: Boolean) {
        appSettings.useFullViewInOrderList = value
    }

    override suspend fun setQrDeviceType(value: String) {
        appSettings.qrDeviceType = value
    }

    override suspend fun setMenuSortType(value: Int) {
        appSettings.menuSortType = value
    }

    override suspend fun setTableSortType(value: Int) {
        appSettings.tableSortType = value
    }

    override suspend fun getSettings(): Settings {
        return Settings(
            station = appSettings.stationCode,
            ip = appSettings.backendIP,
            login = appSettings.backendLogin,
            passw = appSettings.backendPass,
            port = appSettings.backendPort,
            returnToOrderAfterDishAdd = appSettings.returnToOrderAfterDishAdd,
            authToken = appSettings.authToken,
            fullRestaurantCode = appSettings.fullRestaurantCode,
            useFullCurrenciesTree = appSettings.useFullCurrenciesTree,
            useStopLists = appSettings.useStopLists,
            showReservedOrders = appSettings.showReservedOrders,
            useFullViewInOrderList = appSettings.useFullViewInOrderList,
            qrDeviceType = appSettings.qrDeviceType,
            menuSortType = appSettings.menuSortType,
            tableSortType = appSettings.tableSortType
        )
    }

    /**
     * A null value reads as 0, meaning no sync has been recorded.
     */
    private fun getLastSyncTime(): Long = appSettings.lastSyncTime ?: 0L

    private fun updateLastSyncTime() {
        // Stored in seconds, not milliseconds. For example, 12_345_678 ms is saved as 12_345.
        appSettings.lastSyncTime = DateTime.nowUnixLong() / 1000
    }

    override suspend fun syncOrders(
        dishes: List<Dish>,
        tables: List<Table>,
        users: List<User>,
        courses: List<Course>
    ): Boolean {
        println("MobwaiterRepository.syncOrders()")

        val today = DateTime.nowUnixLong()

        val station = appSettings.stationCode
        val userId = appSettings.userId ?: 0L

        val orderList = rk7BackendApi.getOrderList(true, userId)

        // A failed fetch leaves the database and the sync time untouched, yet still returns true.
        if (orderList !is Result.Success) return true

        val orderListData = orderList.data ?: emptyList()

        val orderListGuids = orderListData.map { it.guid }

        val orderListFull = rk7BackendApi.getFullOrderList(orderListGuids, dishes)
        if (orderListFull !is Result.Success) return true

        val orderEntitiesList = orderListFull.data?.map { fullOrderDto ->
            val partOrderDto =
                orderListData.firstOrNull { it.guid == fullOrderDto?.guid }

            // Here any positive lockedByWaiterId hides the order, the current user's own lock
            // included. A missing list entry or null id counts as unlocked.
            val shouldHide =
                (partOrderDto?.lockedByWaiterId ?: -1L) > 0

            fullOrderDto?.toOrder(
                dishes, tables, courses,
                shouldHide,
                weightNeeded = partOrderDto?.weightNeeded ?: false
            )
        } ?: listOf()

        // Проверим ордера которые уже присутствоуют в БД но отсутствуют в системе - удалим их
        val orderGuidsInSystem = rk7Db.getAllActiveAndSavedOrderGuids()
        // Deletes every stored active or saved order whose guid is absent from the server list. An
        // empty server list therefore clears all of them.
        orderGuidsInSystem.forEach { guidOfExistedOrder ->
            if (!orderListGuids.contains(guidOfExistedOrder)) {
                rk7Db.deleteOrder(guidOfExistedOrder)
            }
        }

        // Мы не будем перезаписывать уже отправленные, но еще не отработанные
        // на сервере ордера чтоб не перетереть пачку блюд
        val sendingWaitingOrderGuids = rk7Db.getAllWaitingToSendOrderGuids()
        // Orders still waiting to be sent keep their local copy, so a batch of dishes not yet
        // processed by the server is not overwritten.
        val filteredByAlreadySentButNotSyncedGuids =
            orderEntitiesList.filter { it?.guid !in sendingWaitingOrderGuids }

        rk7Db.saveOrderListToDb(filteredByAlreadySentButNotSyncedGuids)

        // Обновим последнее время синхронизации
        if (orderEntitiesList.isNotEmpty()) {

            updateLastSyncTime()

        } else {
            // Данных нет и это неожиданно - перезаархивируем данные на всякий спучай
            val existedOrders = rk7Db.getAllOrderGuids()
            // The reload runs only when the database holds no orders at all. Otherwise existing
            // data stays as is.
            if (existedOrders.isEmpty()) {
                rk7Db.refreshOrders()
            }

            updateLastSyncTime()
        }

        return true
    }

    override suspend fun getAllWaitingToSendOrderGuids(): List<String> {
        return rk7Db.getAllWaitingToSendOrderGuids()
    }

    override suspend fun syncOrder(
        orderGuid: String,
        dishes: List<Dish>,
        tables: List<Table>,
        users: List<User>,
        courses: List<Course>
    ): Order? {
        println("MobwaiterRepositoryImpl.syncOrder($orderGuid)")

        val station = appSettings.stationCode
        val userId = appSettings.userId ?: 0L

        val orderList = rk7BackendApi.getOrderList(true, userId)
        // If the list fetch fails, the order is shown unhidden and weightNeeded defaults to false.
        // The full order is still fetched.
        val shouldHide = if (orderList !is Result.Success) false else {
            val orderListData = orderList.data ?: emptyList()

            val partOrderDto = orderListData.firstOrNull { it.guid == orderGuid }

            fun isOrderLocked(): Boolean {
                val lockedByWaiterId = partOrderDto?.lockedByWaiterId ?: -1L

                // Only a lock held by another waiter hides the order. The current user's own lock
                // keeps it visible.
                return lockedByWaiterId > 0 && lockedByWaiterId != userId
            }

            isOrderLocked()
        }

        val weightNeeded = if (orderList !is Result.Success) false else {
            val orderListData = orderList.data ?: emptyList()

            (orderListData.firstOrNull { it.guid == orderGuid }?.weightNeeded
                ?: false)
        }

        val orderListFull = rk7BackendApi.getOrder(orderGuid, dishes)
        if (orderListFull !is Result.Success) return null

        val orderEntitiesList = orderListFull.data?.toOrder(
            dishes, tables, courses,
            shouldHide,
            weightNeeded
        )

        // Mapping may yield null. In that case nothing is written to the database.
        if (orderEntitiesList == null) return null

        println("MobwaiterRepositoryImpl.syncOrder($orderGuid) complete, update db")

        rk7Db.saveOrderToDb(orderEntitiesList)

        return orderEntitiesList
    }

}
