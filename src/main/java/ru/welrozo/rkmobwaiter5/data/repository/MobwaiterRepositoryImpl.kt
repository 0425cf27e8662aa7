package ru.welrozo.rkmobwaiter5.data.repository

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withTimeoutOrNull
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.api.UCSLicenseApi
import ru.welrozo.rkmobwaiter5.data.entities.CommonShiftDTO
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.User
import kotlin.NoWhenBranchMatchedException
import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Table
import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toOrder
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OperationMapperFromDTO
import ru.welrozo.rkmobwaiter5.entities.EmployeeInfo
import ru.welrozo.rkmobwaiter5.entities.Operation
import java.util.UUID
import kotlin.random.Random
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import java.util.Locale
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderPaymentsMapperFromDTO
import ru.welrozo.rkmobwaiter5.entities.OrderPayment
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.TableType
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getTables
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.GuestTypeMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderTypeMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.ParameterMapperFromDTO
import ru.welrozo.rkmobwaiter5.entities.GuestType
import ru.welrozo.rkmobwaiter5.entities.OrderType
import ru.welrozo.rkmobwaiter5.entities.Parameter
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.WaiterMessageMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CardInfoMapperFromDTO
import ru.welrozo.rkmobwaiter5.entities.CardInfo
import ru.welrozo.rkmobwaiter5.entities.MCRData
import ru.welrozo.rkmobwaiter5.entities.Result.Failure
import ru.welrozo.rkmobwaiter5.entities.Result.NetworkError
import ru.welrozo.rkmobwaiter5.entities.Result.Success
import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMenuMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.RestaurantMapperFromDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.entities.VoidReason
import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.data.entities.filterByTradeGroup
import ru.welrozo.rkmobwaiter5.data.entities.filterByTradeGroupAndStopList
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CategoryMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.HallplanMapperFromDTO
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.Menu
import ru.welrozo.rkmobwaiter5.data.entities.DishListDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CourseMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CurrencyMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CurrencyTypeMapperFromDTO
import ru.welrozo.rkmobwaiter5.entities.Currency
import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import ru.welrozo.rkmobwaiter5.data.entities.GroupListDTO
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.licenseGuids
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDTO
import ru.welrozo.rkmobwaiter5.entities.DishScheme
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetail
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetailGroup
import ru.welrozo.rkmobwaiter5.entities.findChild
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.entities.findModiScheme

class MobwaiterRepositoryImpl(
    private val dbApi : DbApi,
    private val rk7BackendApi : RK7Api,
    private val ucsLicenseApi: UCSLicenseApi,
    private val settingsApi: SettingsApi,
    private val licenseSettingsApi: LicenseSettingsApi,
    private val logApi: LogApi
): MobwaiterRepository {
    /**
     * Nested object, so these flags are shared by every instance of this repository rather than
     * held per instance.
     */
    object params{
        var loadRestaurantInProcess:Boolean = false
        var backendUpdatesEnabled:Boolean = false
    }

    override suspend fun initRefVersions() {
        loadVersions()
    }


    override suspend fun clearRestaurants()
    {
        settingsApi.restaurantId = null
        dbApi.clearRestaurants()
    }

    override suspend fun clearOrders() {
        dbApi.clearOrders()
    }

    override suspend fun clearUsers() {
        dbApi.clearUsers()
    }


    // Keeps extending the locks of all locked orders every 80 seconds
    override suspend fun lockOrdersByDelay() {
        while (true) {
            val orders = dbApi.getAllLockedOrders()
            orders.forEach { order ->
                extendLockOrder(order.orderGuid,order.lockGuid)
            }
            // Waiting here is where cancelling the calling coroutine ends this endless loop.
            delay(80000L)
        }
    }

    override suspend fun enableBackendUpdates() {
        params.backendUpdatesEnabled = true
    }

    override suspend fun disableBackendUpdates() {
        params.backendUpdatesEnabled = false
    }

    override suspend fun backendUpdatesFlow(): Flow<Boolean> {
        // Emits one snapshot of the flag when collected and then completes. Later enable or
        // disable calls are not seen.
        return flow {
            emit(params.backendUpdatesEnabled)
        }
    }

    override suspend fun connectionStatusFlow(): Flow<CommonShiftDTO?>
    {
        return flow {
            emit(isConnected())
        }
    }

    override suspend fun waiterMessageFlow(): Flow<WaiterMessage?>
    {
        return flow {
            emit(checkNewMessage())
        }
    }

    override suspend fun checkConnection(): Boolean {
        val response = rk7BackendApi.getSystemInfo2()
        // Errors are thrown as "code;text". A network error always uses code 001.
        return when (response) {
            is Result.Success -> true
            is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    // Returns the first unshown message of the current waiter and marks it as shown
    suspend fun checkNewMessage(): WaiterMessage? {
        // With no stored user id, the messages for waiter 0 are read.
        val waiterId=settingsApi.userId ?: 0L
        val messages= dbApi.getWaiterMessages(waiterId)
        val message=
            messages.firstOrNull{it.status==0}
        // A message is only marked as shown when one was found, so every call hands out at most
        // one message.
        if(message!=null)
            dbApi.setWaiterMessageAsShown (waiterId,message.id)
        return message
    }

    /**
     * Gives up after 2000 ms and returns null. A timeout, a failed request, a network error and a
     * reply without a shift all look the same to the caller.
     */
    override suspend fun isConnected(): CommonShiftDTO? = withTimeoutOrNull(2000L){
        val response = rk7BackendApi.getSystemInfo2()
        return@withTimeoutOrNull when (response) {
            is Result.Success -> response.data?.systemInfo?.commonShift
            is Result.Failure -> null
            is Result.NetworkError -> null
        }
    }

    override suspend fun getShiftInfo(): CommonShiftDTO? {
        val response = rk7BackendApi.getSystemInfo2()
        return when (response) {
            is Result.Success -> response.data?.systemInfo?.commonShift
            is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    override suspend fun checkWaiterRegistrated(pinCode: Long):Boolean {
        val response = rk7BackendApi.getWaiterList()
        // A failed or unreachable request counts as not registered, not as an error.
        val test= when (response) {
            is Result.Success -> response.data?.waiters?.waiter?.firstOrNull { it.code?.toLong()==pinCode } != null
            is Result.Failure -> false
            is Result.NetworkError -> false
        }
        return test
    }

    /**
     * The server lock must succeed before the lock guid is stored locally, so the local table only
     * lists locks the server accepted. A missing user id or station code is sent as 0 and an empty
     * string. Failures are thrown as "code;text", with 001 for no connection.
     */
    override suspend fun lockOrder(orderGuid: String, lockguid: String): Boolean {
        when (
            val result = rk7BackendApi.lockOrder(
                settingsApi.userId ?: 0,
                settingsApi.stationCode ?: "",
                orderGuid,
                lockguid
            )
        ) {
            is Result.Success -> {}
            is Result.NetworkError -> throw Exception("001;Not connected")
            is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
        }
        dbApi.lockOrder(orderGuid, lockguid)
        return true
    }

    /**
     * Sends the same lock request again with the same guid and leaves the local record untouched.
     */
    private suspend fun extendLockOrder(orderGuid: String, lockguid: String) {
        println("MobwaiterRepository.extendLockOrder() orderGuid = $orderGuid lockguid = $lockguid")
        rk7BackendApi.lockOrder(
            settingsApi.userId ?: 0,
            settingsApi.stationCode ?: "",
            orderGuid,
            lockguid
        )
    }

    override suspend fun unlockOrder(orderGuid: String): Boolean {
        val userId = settingsApi.userId ?: 0
        val workplace = settingsApi.stationCode ?: ""

        // Stops at the first failed unlock, so that lock guid and any later ones stay recorded
        // locally.
        dbApi.getLockGuid(orderGuid).map { it.lockGuid }.forEach { lockGuid ->
            when (rk7BackendApi.unlockOrder(
                userId, workplace, orderGuid, lockGuid
            )) {
                is Result.Success -> {
                    dbApi.unlockOrder(orderGuid)
                }
                is Result.Failure, is Result.NetworkError -> return false
            }
        }
        return true
    }

    override suspend fun unlockAllOrders() {
        println("unlockAllOrders()")
        val userId = settingsApi.userId ?: 0
        val workplace = settingsApi.stationCode ?: ""
        // A failed unlock keeps its local record, so orderIsLocked still reports that order as
        // locked.
        dbApi.getAllLockedOrders().forEach {
            val response = rk7BackendApi.unlockOrder(
                userId,
                workplace,
                it.orderGuid,
                it.lockGuid
            )
            println("unlockAllOrders($it)")
            when (response) {
                is Result.Success -> {
                    dbApi.unlockOrder(it.orderGuid)
                }
                is Result.Failure, is Result.NetworkError -> {
                    // Ignore error, continue
                }
            }
        }
    }

    override suspend fun orderIsLocked(orderGuid: String): Boolean {
        // Checks only the local records and makes no server call.
        return dbApi.getAllLockedOrders().any { it.orderGuid == orderGuid }
    }

    override suspend fun getOrdersFlow(): Flow<List<Order>> {
        return dbApi.getOrderFlow()
    }

    override suspend fun getOrderList(): List<Order> {
        return dbApi.getOrderList()
    }

    override suspend fun getUserByPin(pinCode: Long): User? {
        return dbApi.findUser(getRestaurantId(), pinCode)
    }

    override suspend fun getCurrentUser(): User? {
        return dbApi.getUser(
            restaurantId = getRestaurantId(),
            id = settingsApi.userId ?: 0L
        )
    }

    override suspend fun loadRestaurantFromDb(): Restaurant? {
        // With no restaurant id stored, 0 is passed to the database.
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.loadRestaurantFromDb(restaurantId)
    }

    override suspend fun loadRestaurantTitleFromDb(): Restaurant? {
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.loadRestaurantTitleFromDb(restaurantId)
    }

    override suspend fun getRestaurantCode(): String {
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.getRestaurantCode(restaurantId)
    }

    override suspend fun getRestaurantTables(): List<Table> {
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.getRestaurantTables(restaurantId)
    }

    override suspend fun selfReg(waiterCode: String): Boolean {
        val stationCode = settingsApi.stationCode ?: ""
        // Throws NumberFormatException if the code is not purely numeric. The station code is
        // converted the same way before self-registration.
        val waiterCodeLong = waiterCode.toLong()

        val selfWaiterRegistered = checkWaiterRegistrated(waiterCodeLong)

        // Only an unregistered waiter on a station with a non-blank code reaches the backend. In
        // every other case the method returns true at once.
        if (!selfWaiterRegistered && stationCode.isNotBlank()) {
            // Проверяем права на регистрацию в системе
            val result = rk7BackendApi.getEmployeeInfoByCode(waiterCodeLong, stationCode)
            println(result)
            when (result) {
                is Result.Success<*> -> {
                    val employeeInfo = result.data as EmployeeInfoDTO?
                    val rightAnswer =
                        employeeInfo?.rights?.firstOrNull { it == 204 } // Право на регистрацию в системе
                    // Self-registration needs right 204 in the employee's rights. Without it, or
                    // with no employee info, the waiter is rejected with code 030.
                    if (rightAnswer != null) {
                        // Права есть, самозаписываем код официанта
                        val resultSelfRegistration: Result<RK7CommonQueryResult?>? =
                            rk7BackendApi.sefRegister(waiterCodeLong, stationCode.toLong())
                        if (resultSelfRegistration != null && resultSelfRegistration is Result.Success<*>) {
                            val status = (resultSelfRegistration as Result.Success<*>).data
                            if ((status as RK7CommonQueryResult?)?.status != "Ok") {
                                // Errors are thrown as "code;text", for example "030;Unregistrated
                                // waiter". A status other than "Ok", including a null result,
                                // counts as a rejection.
                                throw Exception("030;Unregistrated waiter")
                            }
                        } else if (resultSelfRegistration != null && resultSelfRegistration is Result.Failure) {
                            throw Exception(resultSelfRegistration.statusCode.toString() + ";" + resultSelfRegistration.errorText)
                        } else if (resultSelfRegistration != null && resultSelfRegistration is Result.NetworkError) {
                            throw Exception("001;Not connected")
                        }
                    } else {
                        throw Exception("030;Unregistrated waiter")
                    }
                }

                is Result.Failure -> {
                    throw Exception(result.statusCode.toString() + ";" + result.errorText)
                }

                is Result.NetworkError -> {
                    throw Exception("001;Not connected")
                }
            }
        }

        return true
    }


    override suspend fun getDishUsedQuantity(dishId: Long): Double {
        return dbApi.getUsedDishCount(dishId)
    }

    override suspend fun requestPassword(waiterCode: String): Boolean {
        val token = settingsApi.authToken ?: ""
        val fullRestaurantCode: String = settingsApi.fullRestaurantCode ?: ""
        val stationId: String = settingsApi.stationCode ?: ""
        val httpLogin: String = settingsApi.backendLogin ?: ""
        val httpPassword: String = settingsApi.backendPass ?: ""
        // The PIN is stored before any check, so it is kept even when the request below returns
        // false.
        settingsApi.pinCode = waiterCode
        println("MobwaiterRepositoryImpl.requestPassword() fullRestaurantCode = $fullRestaurantCode, stationId =  $stationId, httpLogin = $httpLogin")
        // A token request needs the token, the full restaurant code and the station code to all be
        // non-blank.
        if (!(token.isBlank() || fullRestaurantCode.isBlank() || stationId.isBlank())) {
            val result = rk7BackendApi.getAuthToken(token, fullRestaurantCode, stationId, waiterCode)
            when (result) {
                is Result.Success<*> -> {
                    val password = (result as Result.Success<*>).data
                    // The backend login is built from the station and waiter codes, so station 12
                    // and waiter 345 give "MOBWAITER_12_345". The returned password becomes the
                    // backend password.
                    settingsApi.backendLogin = "MOBWAITER_${stationId}_$waiterCode"
                    settingsApi.backendPass = password as String?

                    if (fullRestaurantCode.isNotEmpty())
                        getInstanceSequenceNumber(fullRestaurantCode)

                    return true
                }

                is Result.Failure -> {
                    return false
                }

                is Result.NetworkError -> {
                    return false
                }

                else -> throw NoWhenBranchMatchedException()
            }
        } else
            if (token.isBlank()) {
                // Without a token, success depends only on the login and password already being
                // stored.
                if (httpLogin.isNotBlank() && httpPassword.isNotBlank()) {
                    return true
                }
            }
        return false
    }

    override suspend fun setUserId(userId: Long?) {
        settingsApi.userId = userId
    }

    override suspend fun getUserId(): Long? {
        return settingsApi.userId
    }

    override suspend fun setSettings(settings: Settings?) {
        println("MobwaiteRepository.setSettings()")
        // Clearing comes first, so this call writes every field below. A null settings object
        // stores null in each one.
        settingsApi.clearAll()
        // Station code, address, login and password are trimmed. The token and restaurant code are
        // stored as given.
        settingsApi.stationCode = settings?.stationCode?.trim()
        settingsApi.backendIP = settings?.backendIP?.trim()
        settingsApi.backendLogin = settings?.backendLogin?.trim()
        settingsApi.backendPass = settings?.backendPass?.trim()
        settingsApi.backendPort = settings?.backendPort
        settingsApi.returnToOrderAfterDishAdd = settings?.returnToOrderAfterDishAdd
        settingsApi.authToken = settings?.authToken
        settingsApi.fullRestaurantCode = settings?.fullRestaurantCode
        settingsApi.useFullCurrenciesTree = settings?.useFullCurrenciesTree
        settingsApi.useStopLists = settings?.useStopLists
        settingsApi.showReservedOrders = settings?.showReservedOrders
        settingsApi.useFullViewInOrderList = settings?.useFullViewInOrderList
        settingsApi.qrDeviceType = settings?.qrDeviceType
        settingsApi.menuSortType = settings?.menuSortType
        settingsApi.tableSortType = settings?.tableSortType
        clearVersions()
    }

    override suspend fun setShowReservedOrders(value: Boolean) {
        settingsApi.showReservedOrders = value
    }

    override suspend fun setUseFullCurrenciesTree(value: Boolean) {
        settingsApi.useFullCurrenciesTree = value
    }

    override suspend fun setUseStopLists(value: Boolean) {
        settingsApi.useStopLists = value
    }

    /**
     * Combines backend calls, the local database and app settings. The settings setters write straight
     * through to SettingsApi.
     */
    override suspend fun setUseFullViewInOrderList(value: Boolean) {
        settingsApi.useFullViewInOrderList = value
    }

    override suspend fun setQrDeviceType(value: String) {
        settingsApi.qrDeviceType = value
    }

    override suspend fun setMenuSortType(value: Int) {
        settingsApi.menuSortType = value
    }

    override suspend fun setTableSortType(value: Int) {
        settingsApi.tableSortType = value
    }

    override suspend fun getSettings(): Settings {
        return Settings(
            stationCode = settingsApi.stationCode,
            backendIP = settingsApi.backendIP,
            backendLogin = settingsApi.backendLogin,
            backendPass = settingsApi.backendPass,
            backendPort = settingsApi.backendPort,
            returnToOrderAfterDishAdd = settingsApi.returnToOrderAfterDishAdd,
            authToken = settingsApi.authToken,
            fullRestaurantCode = settingsApi.fullRestaurantCode,
            useFullCurrenciesTree = settingsApi.useFullCurrenciesTree,
            useStopLists = settingsApi.useStopLists,
            showReservedOrders = settingsApi.showReservedOrders,
            useFullViewInOrderList = settingsApi.useFullViewInOrderList,
            qrDeviceType = settingsApi.qrDeviceType,
            menuSortType = settingsApi.menuSortType,
            tableSortType = settingsApi.tableSortType
        )
    }

    /**
     * A null value reads as 0, meaning no sync has been recorded.
     */
    private fun getLastSyncTime(): Long = settingsApi.lastSyncTime ?: 0L

    private fun updateLastSyncTime() {
        // Stored in seconds, not milliseconds. For example, 12_345_678 ms is saved as 12_345.
        settingsApi.lastSyncTime = DateTime.nowUnixLong() / 1000
    }

    override suspend fun syncOrders(
        dishes: List<Dish>,
        tables: List<Table>,
        users: List<User>,
        courses: List<Course>
    ): Boolean {
        println("MobwaiterRepository.syncOrders()")

        val today = DateTime.nowUnixLong()

        val station = settingsApi.stationCode
        val userId = settingsApi.userId ?: 0L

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

            fullOrderDto.toOrder(
                dishes, tables, courses,
                shouldHide,
                weightNeeded = partOrderDto?.weightNeeded ?: false
            )
        } ?: listOf()

        // Проверим ордера которые уже присутствоуют в БД но отсутствуют в системе - удалим их
        val orderGuidsInSystem = dbApi.getAllActiveAndSavedOrderGuids()
        // Deletes every stored active or saved order whose guid is absent from the server list. An
        // empty server list therefore clears all of them.
        orderGuidsInSystem.forEach { guidOfExistedOrder ->
            if (!orderListGuids.contains(guidOfExistedOrder)) {
                dbApi.deleteOrder(guidOfExistedOrder)
            }
        }

        // Мы не будем перезаписывать уже отправленные, но еще не отработанные
        // на сервере ордера чтоб не перетереть пачку блюд
        val sendingWaitingOrderGuids = dbApi.getAllWaitingToSendOrderGuids()
        // Orders still waiting to be sent keep their local copy, so a batch of dishes not yet
        // processed by the server is not overwritten.
        val filteredByAlreadySentButNotSyncedGuids =
            orderEntitiesList.filter { it?.guid !in sendingWaitingOrderGuids }

        dbApi.saveOrderListToDb(filteredByAlreadySentButNotSyncedGuids)

        // Обновим последнее время синхронизации
        if (orderEntitiesList.isNotEmpty()) {

            updateLastSyncTime()

        } else {
            // Данных нет и это неожиданно - перезаархивируем данные на всякий спучай
            val existedOrders = dbApi.getAllOrderGuids()
            // The reload runs only when the database holds no orders at all. Otherwise existing
            // data stays as is.
            if (existedOrders.isEmpty()) {
                dbApi.refreshOrders()
            }

            updateLastSyncTime()
        }

        return true
    }

    override suspend fun getAllWaitingToSendOrderGuids(): List<String> {
        return dbApi.getAllWaitingToSendOrderGuids()
    }

    override suspend fun syncOrder(
        orderGuid: String,
        dishes: List<Dish>,
        tables: List<Table>,
        users: List<User>,
        courses: List<Course>
    ): Order? {
        println("MobwaiterRepositoryImpl.syncOrder($orderGuid)")

        val station = settingsApi.stationCode
        val userId = settingsApi.userId ?: 0L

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

        dbApi.saveOrderToDb(orderEntitiesList)

        return orderEntitiesList
    }

    override suspend fun getEmployeeInfoFromBackend(): EmployeeInfo? {
        println("MobwaiterRepositoryImpl.getEmployeeInfoFromBackend()")
        val restaurantId = getRestaurantId()
        // A missing user id is sent and saved as 0.
        val userId = settingsApi.userId ?: 0L
        val stationCode = settingsApi.stationCode ?: ""
        val result = rk7BackendApi.getEmployeeInfo(userId, stationCode)
        if (result is Result.Success) {
            val resultEverythingOK = result.data
            val rightsIds = resultEverythingOK?.rights
            // Rights that map to UNKNOWN are dropped, so only recognised operations are saved;
            // null rights give an empty list.
            val rights = rightsIds?.map { with(OperationMapperFromDTO) { it.toOperation() } }?.filter { it != Operation.UNKNOWN } ?: emptyList()
            val tables = resultEverythingOK?.tables ?: emptyList()

            // Save/update the employee info
            dbApi.saveUserRights(restaurantId, userId, rights, tables)
            return EmployeeInfo(rights, tables)
        }
        // Any non-success result returns null and leaves stored rights untouched.
        return null
    }

    override suspend fun closeSeat(orderGuid: String, seat: Int): Boolean {
        dbApi.removeGuestFromOrder(orderGuid, seat)
        dbApi.updateOrderModifyTime(orderGuid)
        // Returns true once both updates have finished.
        return true
    }

    // Splits or moves a dish onto a guest of an order and then updates the order;
    // for dishes already sent to the server the license sequence number is advanced too.
    override suspend fun moveDishToGuest(orderGuid: String, orderDish: OrderDish, guestId: Int, dishCount: Double, restaurantCode: String): Boolean {

        // Draft dishes exist only in the local database, so they are changed locally and the
        // license sequence number is left untouched.
        if (orderDish.status == DishStatus.DRAFT) {
            // Partial move: the original line keeps the remainder and a copy carries the moved
            // count. For example, count 3 moving 1 leaves 2 on the original and adds a line of 1
            // for the guest.
            if (orderDish.count > dishCount) {
                dbApi.updateOrderDishCount(orderGuid, orderDish.id, orderDish.count - dishCount)
                // The copy needs its own id, taken at random from the range 0 to 2^40.
                orderDish.id = Random.nextLong(0x10000000000L)
                var guidString = (UUID.randomUUID().toString()).uppercase()
                orderDish.line_guid = "{$guidString}"
                orderDish.guestId = guestId
                orderDish.count = dishCount
                // Modifiers, two levels deep, get fresh ids, brace-wrapped uppercase GUIDs and the
                // new guest, so the copy shares no line with the original.
                for (modifier in orderDish.modifiers) {
                    guidString = (UUID.randomUUID().toString()).uppercase()
                    modifier.line_guid = "{$guidString}"
                    modifier.id = Random.nextLong(0x10000000000L)
                    modifier.guestId = guestId
                    if (modifier.modifiers != null) {
                        for (modifer2 in modifier.modifiers) {
                            guidString = (UUID.randomUUID().toString()).uppercase()
                            modifer2.line_guid = "{$guidString}"
                            modifer2.id = Random.nextLong(0x10000000000L)
                            modifer2.guestId = guestId
                        }
                    }
                }
                dbApi.addDishToOrder(orderGuid, orderDish)
            } else {
                dbApi.moveDishToGuest(orderGuid, orderDish, guestId, dishCount)
            }
            dbApi.updateOrderModifyTime(orderGuid)
            return true
        }

        // A missing user id or station code falls back to 0 or an empty string, and an order with
        // no lock uses an empty lock guid.
        val userId: Long = settingsApi.userId ?: 0
        val waiterCode = settingsApi.stationCode ?: ""

        val lockOrder = dbApi.getLockGuid(orderGuid).firstOrNull()
        val lockGuid = lockOrder?.lockGuid ?: ""

        val fullDishCount = orderDish.count
        val dishPrice = orderDish.amount?.div(orderDish.count)

        if (dishCount != fullDishCount) {
            orderDish.count = orderDish.count - dishCount

            var orderDishes = listOf(orderDish)
            val transfer = rk7BackendApi.transferDishesBetweenOrders(orderGuid, orderGuid, waiterCode, userId, orderDishes, lockGuid, lockGuid)
            when (transfer) {
                is Result.Success -> {}
                is Result.Failure -> {
                    // Failures call getInstanceSequenceNumber, then throw "code;text", where 001
                    // means no connection.
                    getInstanceSequenceNumber(restaurantCode)
                    throw Exception("${transfer.statusCode};${transfer.errorText}")
                }
                is Result.NetworkError -> {
                    getInstanceSequenceNumber(restaurantCode)
                    throw Exception("001;Not connected")
                }
            }

            val activeLicenseId = getActiveLicenseId(restaurantCode)

            val instanceGuid = licenseSettingsApi.getInstanceGuid() ?: ""
            val licenseProductGuid = licenseSettingsApi.getLicenseProductGUID() ?: ""
            val sequenceNumber: Long = licenseSettingsApi.getSequenceNumber()

            rk7BackendApi.moveOrderDishToGuest(waiterCode, userId, orderGuid, orderDish, orderDish.count,
                guestId, licenseProductGuid, restaurantCode, activeLicenseId, instanceGuid, sequenceNumber, lockGuid)

            orderDish.count = orderDish.count + dishCount
            orderDish.amount = dishPrice!! * orderDish.count

            dbApi.moveDishToGuest(orderGuid, orderDish, guestId, dishCount)

            val dishLineGuid = orderDish.line_guid ?: ""
            dbApi.updateOrderDishAmount(dishLineGuid, orderDish.amount ?: 0.0)

            dbApi.updateOrderModifyTime(orderGuid)
            // The sequence number advances by one only after the server calls.
            licenseSettingsApi.setSequenceNumber(sequenceNumber + 1)
            return true
        }

        val activeLicenseId = getActiveLicenseId(restaurantCode)

        val instanceGuid = licenseSettingsApi.getInstanceGuid() ?: ""
        val sequenceNumber: Long = licenseSettingsApi.getSequenceNumber()
        val licenseProductGuid = licenseSettingsApi.getLicenseProductGUID() ?: ""

        var result = rk7BackendApi.moveOrderDishToGuest(waiterCode, userId, orderGuid, orderDish, dishCount, guestId,
                licenseProductGuid, restaurantCode, activeLicenseId, instanceGuid, sequenceNumber, lockGuid)
        when (result) {
            is Result.Success -> {
                dbApi.moveDishToGuest(orderGuid, orderDish, guestId, dishCount)
            }
            is Result.Failure -> {
                getInstanceSequenceNumber(restaurantCode)
                throw Exception("${result.statusCode};${result.errorText}")
            }
            is Result.NetworkError -> {
                getInstanceSequenceNumber(restaurantCode)
                throw Exception("001;Not connected")
            }
        }

        dbApi.updateOrderModifyTime(orderGuid)
        licenseSettingsApi.setSequenceNumber(licenseSettingsApi.getSequenceNumber() + 1)
        return true
    }

    override suspend fun calcOrder(orderGuid: String, seat: Int): List<OrderPayment>? {
        val userId = settingsApi.userId ?: 0L
        val stationId = settingsApi.stationCode ?: ""
        val basicCurrencyId = settingsApi.basicCurrencyId ?: 0L
        val res = rk7BackendApi.calcOrder2(stationId, userId, orderGuid, seat)
        return when (res) {
            is Result.Success -> {
                val calcOrder = res.data
                // A null response body yields an empty payment list.
                val payments = with(OrderPaymentsMapperFromDTO) { calcOrder?.toOrderPayments(basicCurrencyId) }
                payments ?: emptyList<OrderPayment>()
            }
            is Result.Failure -> {
                // Errors are thrown as "code;text". Network loss uses code 001.
                throw Exception("${res.statusCode};${res.errorText}")
            }
            is Result.NetworkError -> {
                throw Exception("001;Not connected")
            }
        }
    }

    override suspend fun payAmount(
        order: Order,
        guestId: Int,
        currencyId: Long,
        amount: Long,
        extraInfo: String,
        restaurantCode: String
    ): Boolean {
        val userId = settingsApi.userId ?: 0L
        val stationCode = settingsApi.stationCode ?: ""
        // With no stored lock record, an empty lock GUID is sent.
        var lockguid = dbApi.getLockGuid(order.guid).firstOrNull()?.lockGuid ?: ""
        var licenseId = getActiveLicenseId(restaurantCode)
        val instanceGuid = licenseSettingsApi.getInstanceGuid() ?: ""
        val sequenceNumber = licenseSettingsApi.getSequenceNumber()
        val licenseProductGuid = licenseSettingsApi.getLicenseProductGUID() ?: ""

        val res = rk7BackendApi.payOrder(
            userId,
            stationCode,
            order.guid,
            currencyId,
            guestId,
            amount,
            licenseProductGuid,
            restaurantCode,
            licenseId,
            instanceGuid,
            sequenceNumber,
            lockguid
        )
        when (res) {
            is Result.Success -> {
                // The counter is advanced only after a successful payment, and it is re-read
                // rather than taken from the local copy sent with the request.
                licenseSettingsApi.setSequenceNumber(licenseSettingsApi.getSequenceNumber() + 1)
                // Unlocking follows the successful payment, so a later relock uses a new lock
                // GUID.
                unlockOrder(order.guid)

            }

            is Result.Failure -> {
                getInstanceSequenceNumber(restaurantCode)
                throw Exception("${res.statusCode};${res.errorText}")
            }

            is Result.NetworkError -> {
                throw Exception("001;Not connected")
            }
        }

        // A positive guestId pays one guest's dishes. Zero or below pays the whole order.
        if (guestId > 0) {
            val guestDishes =
                order.dishes.filter { it -> it.guestId == guestId }
            dbApi.setStatusOrderDishes(order.guid, guestDishes, DishStatus.PAID)
            dbApi.updateGuestPayStatus(order.guid, guestId, true)
            dbApi.updateOrderModifyTime(order.guid)
            // Посылаем на сервер запрос на обновление заказов (GetOrderList)
            val resOrderList =
                rk7BackendApi.getOrderList(true, userId)
            when (resOrderList) {
                is Result.Success -> {

                    val calcOrderData: List<OrderDTO> = resOrderList.data ?: emptyList()
                    // Если в новом списке заказ отсутствует, удаляем его из базы данных clientDB
                    val isOrderPaidFull =
                        calcOrderData.any { it -> it.guid == order.guid }
                    // The order is relocked with a fresh lock GUID and true is returned while the
                    // server list still contains it. Otherwise it is removed locally and false is
                    // returned.
                    if (isOrderPaidFull) {
                        // Brace-wrapped upper-case GUID, e.g.
                        // "{1B4E28BA-2FA1-11D2-883F-0016D3CCA427}".
                        lockguid = "{${
                            UUID.randomUUID().toString().uppercase(Locale.ROOT)
                        }}"
                        lockOrder(order.guid, lockguid)
                    } else {
                        dbApi.deleteOrder(order.guid)
                    }
                    return isOrderPaidFull
                }

                else -> {
                    // When the order list cannot be fetched, the local order stays as it is,
                    // already unlocked, and true is returned.
                    return true
                }
            }
        } else {
            // Оплата всего заказа: итог зависит от наличия отложенных блюд
            val isDishesDelay =
                order.dishes.any { it -> it.status == DishStatus.RK7DELAY }
            // With delayed dishes the order is kept locally as PAID and true is returned.
            // Otherwise it is deleted and false is returned.
            if (isDishesDelay) {
                // Помещаем заказ в локальную базу данных со статусом PAID
                dbApi.setOrderStatus(order.guid, OrderStatus.PAID)
                dbApi.updateOrderModifyTime(order.guid)
                return true
            } else {
                dbApi.setOrderStatus(order.guid, OrderStatus.PARTIALLY_PAID)
                dbApi.deleteOrder(order.guid)
                return false
            }
        }
    }

    override suspend fun splitOrder(
        orderGuid: String, tableCode: String, dishes: List<OrderDish>
    ): Boolean {
        return true
    }

    override suspend fun createDraftOrder(
        tableCode: String,
        tables: List<Table>,
        guestCount: Long
    ): Order {
        // Throws NumberFormatException if tableCode is not numeric. An unknown table falls back to
        // a placeholder with an empty name.
        val table = tables.find { it.id == tableCode.toLong() }
            ?: Table(tableCode.toLong(), "", 0L, TableType.SQUARE, 1, 0.0, 0.0, false)

        // Guest 0 holds the shared items, guests 1..guestCount are the real guests
        val orderUsers = mutableListOf<Guest>()
        // The range is inclusive, so guestCount + 1 guests are created; for example, guestCount 2
        // gives guests 0, 1 and 2.
        for (index in 0..guestCount.toInt()) {
            orderUsers.add(
                Guest(
                    index,
                    if (index > 0) "Гость $index" else "Общие",
                    0.0,
                    0.0,
                    false,
                    false
                )
            )
        }

        // The -1 id and visitId mark an order the backend has not yet assigned.
        val newOrder = Order(
            id = -1,
            guid = "{${UUID.randomUUID().toString().uppercase()}}",
            visitId = -1,
            name = table.name.toString(),
            status = OrderStatus.DRAFT,
            kdsStatus = "",
            comment = "",
            createTime = DateTime.now().unixMillisLong / 1000,
            clients = orderUsers,
            waiterId = 0,
            dishCount = 0,
            dishes = mutableListOf(),
            table = table,
            amount = 0.0,
            discount = 0.0,
            locked = false,
            waitingToSend = false,
            orderType = 0,
            guestType = 0,
            orderSum = 0,
            toPaySum = 0,
            weightNeeded = false,
            bill = false,
            paid = false,
            duration = 0,
            reserve = false,
            guestCount = guestCount
        )

        dbApi.saveOrderToDb(newOrder)
        return newOrder
    }

    override suspend fun createDraftOrderOnBackend(draftOrder: Order): Order {
        // Throws if no restaurant is stored locally.
        val restaurant = loadRestaurantFromDb()!!
        val station = settingsApi.stationCode ?: ""
        // A missing user id becomes 0 and a missing station code becomes an empty string.
        val userId = settingsApi.userId ?: 0L
        val dishes = restaurant.getDishes()
        val tables = restaurant.getTables()
        val users = restaurant.users
        val courses = restaurant.courses

        val orderComment = draftOrder.comment

        println("MobwaiterRepository.createDraftOrderOnBackend(${draftOrder.guid} guestCount: ${draftOrder.guestCount} orderComment: $orderComment)")

        val backResult = rk7BackendApi.createOrder(
            dishes,
            draftOrder.table.id.toString(),
            userId,
            station,
            draftOrder.orderType.toString(),
            draftOrder.guestType.toString(),
            draftOrder.guestCount
        )

        when (backResult) {
            is Result.Success -> {
                val backOrder = backResult.data
                var createdOrder: Order? = null
                if (backOrder != null) {
                    createdOrder = backOrder.toOrder(dishes, tables, courses, false, false)
                }
                if (createdOrder != null) {
                    // The draft row is rekeyed from its local guid to the backend guid first,
                    // because the name update and the reload below look the order up by the new
                    // guid.
                    dbApi.updateOrderGuid(
                        draftOrder.guid,
                        createdOrder.guid,
                        createdOrder.visitId,
                        createdOrder.status
                    )

                    dbApi.updateOrderName(
                        createdOrder.guid,
                        createdOrder.name ?: ""
                    )
                } else {
                    throw Exception("008;New order wasn't created;${draftOrder.name ?: ""}")
                }

                //Add comment to created order
                if (orderComment.isNotBlank()) {
                    // createdOrder is non-null here, because the else branch above threw.
                    addCommentToOrder(createdOrder, orderComment)
                }

                // Получаем обновленный заказ из БД вместо возврата createdOrder
                val updatedOrder = dbApi.getOrder(createdOrder.guid)
                if (updatedOrder != null) {
                    // The backend's visitId and id override whatever the stored row holds.
                    updatedOrder.visitId = createdOrder.visitId
                    updatedOrder.id = createdOrder.id  // сохраняем ID
                    return updatedOrder
                }

                throw Exception("008;New order wasn't created;${draftOrder.name ?: ""}")
            }
            is Result.Failure -> {
                // The draft is flagged as waiting to send before throwing, so it stays in the
                // database marked unsent.
                dbApi.updateOrderWaitingToSend(draftOrder.guid, true)

                if (backResult.errorText != null)
                    // Error messages are semicolon-separated, with a code first. A failure without
                    // error text is reported like a network error.
                    throw Exception("${backResult.statusCode};${backResult.errorText}")
                else
                    throw Exception("014;Waiting to send;${draftOrder.name}")
            }
            is Result.NetworkError -> {
                dbApi.updateOrderWaitingToSend(draftOrder.guid, true)

                throw Exception("014;Waiting to send;${draftOrder.name}")
            }
        }

    }

    override suspend fun createOrder(
        tableCode: String, orderType: Long, guestType: Long, dishes: List<Dish>,
        tables: List<Table>, userCount: Int, courses: List<Course>
    ): Order {
        val networkStatus = settingsApi.stationCode
        val station = networkStatus ?: ""
        val userId = settingsApi.userId ?: 0L

        // Unlike the draft path, no local row exists beforehand. The backend result is saved as a
        // new row.
        val backResult = rk7BackendApi.createOrder(dishes, tableCode, userId, station, orderType.toString(), guestType.toString(), userCount.toLong())

        when (backResult) {
            is Result.Success -> {
                val backOrder = backResult.data
                var order: Order? = null
                if (backOrder != null) {
                    order = backOrder.toOrder(dishes, tables, courses, false, false)
                }
                if (order != null) {
                    dbApi.saveOrderToDb(order)
                } else {
                    throw Exception("018;Order not created")
                }
                return order
            }
            is Result.Failure -> {
                throw Exception("${backResult.statusCode};${backResult.errorText}")
            }
            is Result.NetworkError -> {
                throw Exception("001;Not connected")
            }
        }
    }

    override suspend fun deleteOrder(orderGuid: String, visitId: Long, deleteReason: Long): Boolean {
        val stationId = settingsApi.stationCode ?: ""
        val waiterId = settingsApi.userId ?: 0
        val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""

        println("MobwaiterRepositoryImpl.deleteOrder: $orderGuid, stationId = $stationId, waiterId = $waiterId lockguid = $lockGuid")
        // The void is attempted only after the server unlock succeeds. Otherwise nothing changes
        // and false is returned.
        val res1 = rk7BackendApi.unlockOrder(waiterId, stationId, orderGuid, lockGuid)
        if (res1 is Result.Success) {
            dbApi.unlockOrder(orderGuid)
        }
        else {
            return false
        }

        when (val result = rk7BackendApi.voidOrder(orderGuid, stationId, waiterId, deleteReason)) {
            is Result.Success -> {
                closeVisit(visitId, orderGuid)
            }
            is Result.Failure -> {
                // Failures are thrown as "statusCode;errorText" so the caller can split the code
                // from the message. By this point the order is already unlocked on the server and
                // locally.
                throw Exception(result.statusCode.toString() + ";" + result.errorText)
            }
            is Result.NetworkError -> {
                throw Exception("001;" + "Not connected")
            }
        }
        return true
    }

    private suspend fun closeVisit (visitId: Long, orderGuid: String) {
        // The local order row is deleted only after the server closes the visit. If the close
        // fails after a successful void, the row stays and an exception is thrown.
        when (val result = rk7BackendApi.closeVisit(visitId)) {
            is Result.Success -> {
                dbApi.deleteOrder(orderGuid)
            }
            is Result.Failure -> {
                throw Exception(result.statusCode.toString() + ";" + result.errorText)
            }
            is Result.NetworkError -> {
                throw Exception("001;" + "Not connected")
            }
            else -> Unit
        }
    }

    /**
     * Local removal only; this always returns true.
     */
    override suspend fun deleteWaitingToSendOrder(orderGuid: String): Boolean {
        dbApi.deleteOrder(orderGuid)
        return true
    }

    override suspend fun deleteDraftOrder(orderGuid: String, visitId: Long, orderStatus: OrderStatus): Boolean {

        println("MobwaiterRepositoryImpl.deleteDraftOrder(guid = ${orderGuid}, visit = $visitId, status = $orderStatus")
        val stationCode = settingsApi.stationCode ?: ""
        val waiterId = settingsApi.userId ?: 0
        val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""

        //Если черновик не на сервере просто удаляем
        if (orderStatus == OrderStatus.DRAFT) {
            dbApi.deleteOrder(orderGuid)
            return true
        }
        val unlockResult = rk7BackendApi.unlockOrder(waiterId, stationCode, orderGuid, lockGuid)
        if ( unlockResult is Result.Success ) {
            dbApi.unlockOrder(orderGuid)
        }
        else {
            return false
        }

        when (val closeVisitResult = rk7BackendApi.closeVisit(visitId)) {
            is Result.Success -> {
//              visit closed, remove order from DB
                dbApi.deleteOrder(orderGuid)
                return true
            }
            is Result.Failure -> {
                // Unlike deleteOrder, only the error text is thrown here, with no status code, and
                // a network error returns false instead of throwing.
                throw Exception(closeVisitResult.errorText ?: "deleteDraftOrder error without comment")
            }
            else -> {
                return false
            }
        }
    }

    override suspend fun getOrderGuests(orderGuid: String): List<Guest> {
        return dbApi.getOrderGuests(orderGuid)
    }

    // Guest, dish and order-update operations that talk to the database and RK7 backend.
    override suspend fun addGuestToOrder(order: Order, guests: List<Guest>): Boolean {
        // Only non-draft orders go to RK7 first. A failure or network error throws "code;text"
        // before the local count changes, and draft orders are updated only locally.
        if (order.status != OrderStatus.DRAFT) {

            val stationCode = settingsApi.stationCode ?: ""
            val orderGuid = order.guid
            val lockOrders = dbApi.getLockGuid(orderGuid)


            var lockGuid: String = ""
            // With no lock rows, an empty lock GUID is sent. Otherwise the first row's GUID is
            // used.
            if (lockOrders.isNotEmpty()) {
                lockGuid = lockOrders.first().lockGuid ?: ""
            }


            val result = rk7BackendApi.addGuestsToOrder(stationCode, orderGuid, guests, lockGuid)
            when (result) {
                is Result.Success -> {}
                is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }

            // The stored count is one less than the list size, so 3 guests store 2 and an empty
            // list stores -1.
            val guestCount = guests.size - 1L
            dbApi.updateOrderGuestCount(order.guid, guestCount)
        }
        else{
            val guestCount = guests.size - 1L
            dbApi.updateOrderGuestCount(order.guid, guestCount)
        }
        dbApi.updateOrderModifyTime(order.guid)
        return true
    }

    override suspend fun updateGuestsInOrder(orderGuid: String, guests: List<Guest>) : Boolean {
        dbApi.updateGuestsInOrder(orderGuid, guests)
        dbApi.updateOrderModifyTime(orderGuid)
        return true
    }


    override suspend fun addDishToOrder(orderGuid: String, orderDish: OrderDish): Long {
        // A zero timestamp counts as unset and gets the current Unix time. Other values are kept.
        if (orderDish.created == 0L) orderDish.created = DateTime.nowUnixLong()
        val orderDishUid = dbApi.addDishToOrder(orderGuid, orderDish)
        dbApi.updateOrderModifyTime(orderGuid)
        return orderDishUid
    }

    override suspend fun removeDraftDishFromOrder(orderGuid: String, orderDish: OrderDish) {
        dbApi.removeDishFromOrder(orderDish)
        dbApi.updateOrderModifyTime(orderGuid)
    }

    override suspend fun removeDishFromOrder(
        orderGuid: String,
        orderDish: OrderDish,
        voidReasonCode: Long,
        restaurantCode: String
    ): Boolean {
        // Draft dishes are removed without any backend call.
        if (orderDish.status == DishStatus.DRAFT) {
            removeDraftDishFromOrder(orderGuid, orderDish)
        } else {
            val stationCode = settingsApi.stationCode ?: ""
            val userId = settingsApi.userId ?: 0L
            val activeLicenseId = getActiveLicenseId(restaurantCode)
            val instanceGuid = licenseSettingsApi.getInstanceGuid() ?: ""
            val licenseProductGuid = licenseSettingsApi.getLicenseProductGUID() ?: ""
            val sequenceNumber = licenseSettingsApi.getSequenceNumber()
            // If the order has no lock row, an empty lock GUID is sent.
            val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""

            val result = rk7BackendApi.deleteSavedDish(
                stationCode, orderGuid, userId, orderDish, voidReasonCode,
                licenseProductGuid, restaurantCode, activeLicenseId, instanceGuid,
                sequenceNumber, lockGuid
            )

            when (result) {
                is Result.Success -> {
                    // Only a successful delete consumes the sequence number. The request carried
                    // the value read before the call, so the next request gets that value plus
                    // one.
                    licenseSettingsApi.setSequenceNumber(sequenceNumber + 1L)
                    // The dish row is kept, with its count set to zero.
                    dbApi.updateOrderDishCount(orderGuid, orderDish.id, 0.0)
                    dbApi.updateOrderModifyTime(orderGuid)
                }

                is Result.Failure -> {
                    getInstanceSequenceNumber(restaurantCode)
                    // Failures surface as exceptions with a "statusCode;errorText" message. The
                    // stored sequence number is not incremented on this path.
                    throw Exception("${result.statusCode};${result.errorText}")
                }

                is Result.NetworkError -> {
                    getInstanceSequenceNumber(restaurantCode)
                    // A network error uses the same "code;text" message shape, with code 001.
                    throw Exception("001;Not connected")
                }
            }
        }

        // This always returns true; every failure path throws instead.
        return true
    }

    // переносит блюда/модификаторы в другой заказ
    override suspend fun transferDishesBetweenOrders(sourceGuid: String, destinationGuid: String, dishes: List<OrderDish>): Boolean {
        println("MobwaiterInteractorImpl.transferDishesBetweenOrders() ${dishes.size}")
        // non-draft dishes must go through the POS server; draft dishes exist only in the local
        // database.
        var needTransferToPosServer = dishes.filter { it.status != DishStatus.DRAFT }
        var localTransfer = dishes.filter { it.status == DishStatus.DRAFT }
        println("MobwaiterInteractorImpl.transferDishesBetweenOrders() cookingDishes.size = ${needTransferToPosServer.size}, draftDishes.size = ${localTransfer.size}")

        val stationCode = settingsApi.stationCode ?: ""
        val userCode = settingsApi.userId ?: 0L
        val sourceOrderLockGuid = dbApi.getLockGuid(sourceGuid).firstOrNull()?.lockGuid ?: ""
        val destOrderLockGuid = dbApi.getLockGuid(destinationGuid).firstOrNull()?.lockGuid ?: ""

        val listForAdd = mutableListOf<Long>()
        if (needTransferToPosServer.isNotEmpty()) {
            val response = rk7BackendApi.transferDishesBetweenOrders(
                    sourceGuid,
                    destinationGuid,
                    stationCode,
                    userCode,
                    needTransferToPosServer,
                    sourceOrderLockGuid,
                    destOrderLockGuid
            )
            // Local rows change only after the POS server accepts the move. Any other result
            // throws an "code;text" message before drafts are touched, so nothing moves locally.
            when (response) {
                is Result.Success -> {
                    needTransferToPosServer.forEach {
                        dbApi.reduceOrderDishCount(sourceGuid, it.id, it.count)
                        listForAdd.add(dbApi.addDishToOrder(destinationGuid, it))
                    }

                }
                is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }
        }

        // draft dishes are re-added to the destination order with fresh ids and line guids
        localTransfer.forEach { orderDish ->
            dbApi.reduceOrderDishCount(sourceGuid, orderDish.id, orderDish.count)

            // ids are drawn from [0, 2^40), i.e. below 1099511627776.
            orderDish.id = Random.nextLong(1099511627776L)
            // Locale.ROOT keeps the upper-casing of the guid independent of the device language.
            orderDish.line_guid = "{${UUID.randomUUID().toString().toUpperCase(Locale.ROOT)}}"
            orderDish.modifiers.forEach { modifier ->
                modifier.line_guid = "{${UUID.randomUUID().toString().toUpperCase(Locale.ROOT)}}"
                modifier.id = Random.nextLong(1099511627776L)
                // nested modifiers may be null, unlike the dish's own modifier list.
                modifier.modifiers?.forEach {
                    it.line_guid = "{${UUID.randomUUID().toString().toUpperCase(Locale.ROOT)}}"
                    it.id = Random.nextLong(1099511627776L)
                }
            }
            listForAdd.add(dbApi.addDishToOrder(destinationGuid, orderDish))
        }

        // both orders are marked modified, since each lost or gained lines.
        dbApi.updateOrderModifyTime(sourceGuid)
        dbApi.updateOrderModifyTime(destinationGuid)

        // failures surface as exceptions, so a return always means true.
        return true
    }

    /**
     * Only the server is changed here; no local row is updated and the modify time is left alone.
     */
    override suspend fun changeSessionCourse(
            orderGuid: String,
            fromCourseId: Long?,
            toCourseId: Long?,
            sessionLineGuid: String
    ): Boolean {
        // Missing settings fall back to an empty station code and user id 0 rather than failing.
        val stationCode = settingsApi.stationCode ?: ""
        val userId = settingsApi.userId ?: 0L
        // If no lock row exists for the order, an empty lock guid is sent.
        val lock = dbApi.getLockGuid(orderGuid).firstOrNull()
        val lockGuid = lock?.lockGuid ?: ""
        val response = rk7BackendApi.changeSessionCourse(userId, stationCode, orderGuid, fromCourseId, toCourseId, sessionLineGuid, lockGuid)
        // Errors are thrown as "statusCode;errorText". A network error always uses code 001, so
        // callers can split the message on ';'.
        return when (response) {
            is Result.Success -> true
            is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    override suspend fun setOrderType(order: Order, orderType: Long): Boolean {
        // Draft orders are changed only in the local database. Other orders go to the RK7 server
        // first, and the local copy is updated only after Success, so a failure or network error
        // leaves it unchanged.
        if (order.status != OrderStatus.DRAFT) {
            val stationCode = settingsApi.stationCode ?: ""
            val lock = dbApi.getLockGuid(order.guid).firstOrNull()
            val lockGuid = lock?.lockGuid ?: ""
            when (val response = rk7BackendApi.setOrderType(stationCode, order.guid, orderType, lockGuid)) {
                is Result.Success -> {
                    dbApi.setOrderType(order.guid, orderType)
                    dbApi.updateOrderModifyTime(order.guid)
                    return true
                }
                is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }
        } else {
            dbApi.setOrderType(order.guid, orderType)
            dbApi.updateOrderModifyTime(order.guid)
            return true
        }
    }

    override suspend fun setGuestType(order: Order, guestType: Long): Boolean {
        if (order.status != OrderStatus.DRAFT) {
            val stationCode = settingsApi.stationCode ?: ""
            val lock = dbApi.getLockGuid(order.guid).firstOrNull()
            val lockGuid = lock?.lockGuid ?: ""
            when (val response = rk7BackendApi.setGuestType(stationCode, order.guid, guestType, lockGuid)) {
                is Result.Success -> {
                    dbApi.setGuestType(order.guid, guestType)
                    dbApi.updateOrderModifyTime(order.guid)
                    return true
                }
                is Result.Failure -> throw Exception("${response.statusCode};${response.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }
        } else {
            dbApi.setGuestType(order.guid, guestType)
            dbApi.updateOrderModifyTime(order.guid)
            return true
        }
    }

    /**
     * This is a local-only change with no server call and no lock lookup.
     */
    override suspend fun setOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double) {
        dbApi.updateOrderDishCount(orderGuid, dishOrderId, count)
        dbApi.updateOrderModifyTime(orderGuid)
    }

    override suspend fun getOrderFromDb(orderGuid: String): Order? {
        return dbApi.getOrder(orderGuid)
    }

    override suspend fun getOrderFromDb(orderGuid: String, restaurantDishes: List<Dish>): Order? {
        return dbApi.getOrder(orderGuid, restaurantDishes)
    }

    override suspend fun saveOrderDishes(order: Order, dishes : List<OrderDish>, restaurantCode : String, sendCall : String): Boolean {
        println("MobwaiterRepositoryImpl.saveOrder(${order}.guid)")

        val stationCode = settingsApi.stationCode ?: ""
        val userId = settingsApi.userId ?: 0L

        val lic = getActiveLicenseId(restaurantCode)
        val licenseProductGUID =licenseSettingsApi.getLicenseProductGUID() ?: ""
        val instanceGuid = licenseSettingsApi.getInstanceGuid() ?: ""
        val sequenceNumber = licenseSettingsApi.getSequenceNumber()
        val ol = dbApi.getLockGuid(order.guid)
        // If the order has no lock row, an empty lock GUID is sent to RK7.
        var orderLockGuid : String = ol.firstOrNull()?.lockGuid ?: ""
        getInstanceSequenceNumber(restaurantCode)

        // With no dishes, RK7 is never called, so no sequence number is used and the
        // waiting-to-send flag stays unchanged.
        if (dishes.isEmpty()) {
            return true
        }

        // Сохранение в RK7
        val result = rk7BackendApi.saveOrder(userId, stationCode, order.guid, dishes, licenseProductGUID, restaurantCode, lic, instanceGuid, sequenceNumber, orderLockGuid)
        when (result) {
            is Result.Success -> {
                // The sequence number moves forward only after RK7 accepts the order. The failure
                // branches do not advance it.
                licenseSettingsApi.setSequenceNumber(sequenceNumber+1)
                dbApi.setStatusOrderDishes(order.guid, dishes, DishStatus.COOKING)
                dbApi.updateUsedDishQuantity(dishes)
                dbApi.updateOrderWaitingToSend(order.guid, false)
                dbApi.updateOrderModifyTime(order.guid)
            }
            is Result.Failure -> {
                getInstanceSequenceNumber(restaurantCode)
                dbApi.updateOrderWaitingToSend(order.guid, true)
                // Both failure branches mark the order as waiting to send and then throw, so this
                // method never returns false. The message is "statusCode;errorText".
                throw Exception("${result.statusCode};${result.errorText}")
            }
            is Result.NetworkError -> {
                getInstanceSequenceNumber(restaurantCode)
                dbApi.updateOrderWaitingToSend(order.guid, true)
                // A network error is reported with code 014 and the order name instead of the
                // server's status.
                throw Exception("014;Waiting to send;"+order.name)
            }
        }
        // The lock step runs only when sendCall is exactly "1". Any exception here is printed and
        // swallowed, so the save still returns true.
        if (sendCall=="1") {
            try {
                val locks = dbApi.getLockGuid(order.guid)
                orderLockGuid = locks.firstOrNull()?.lockGuid ?: ""
                // Re-take an existing lock, or take and release a fresh one
                if (!orderLockGuid.isEmpty()) {
                    if (unlockOrder(order.guid)) {
                        // The lock GUID is an uppercase UUID wrapped in braces, for example
                        // "{0A1B…}".
                        orderLockGuid = "{" + UUID.randomUUID().toString().uppercase() + "}"
                        lockOrder(order.guid, orderLockGuid)
                    }
                } else {
                    orderLockGuid = "{" + UUID.randomUUID().toString().uppercase() + "}"
                    if (lockOrder(order.guid, orderLockGuid)) {
                        unlockOrder(order.guid)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    override suspend fun addCommentToOrder(order: Order, comment: String) : Boolean{
        println("MobwaiterRepositoryImpl.addCommentToOrder(guid = ${order.guid} comment = ${order.comment} status = ${order.status})")
        val orderGuid = order.guid
        // Draft orders never reach the server, so this branch always succeeds.
        if(order.status==OrderStatus.DRAFT){
            //Черновик комментируем локально и все
            dbApi.addCommentToOrder(orderGuid,comment)
            return true
        }else{
            //Комментируем и ждем ответа от сервера
            val station = settingsApi.stationCode ?: ""
            // With no stored lock, an empty lock guid is still sent rather than skipping the
            // request.
            val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""
            return when (val addCommentToOrderResponse =
                rk7BackendApi.addCommentToOrder(
                    stationId = station,
                    orderGuid = orderGuid,
                    comment = comment,
                    lockguid = lockGuid
                )
            ) {
                is Result.Success -> {
                    // The local copy changes only after the server accepts the comment. On failure
                    // the stored order stays as it was and false is returned.
                    dbApi.addCommentToOrder(orderGuid,comment)
                    true
                }
                else -> false
            }
        }
    }


    override suspend fun saveCourseOrderDishes(
        order: Order,
        dishes:List<OrderDish>,
        courseId: Long?
    ): Boolean {

        val courses = dbApi.getRestaurantCourses()

        // The course is written for every status, drafts included. Only the status change depends
        // on the order being non-draft.
        dbApi.setCourseOrderDishes(order.guid,dishes, courseId)

        if(order.status != OrderStatus.DRAFT) {
            if(courseId == null) //Если у нас для всех блюд не указан курс то если блюдо не черновик, то готовится
                // Draft dishes are excluded here and below, so they keep their DRAFT status.
                dbApi.setStatusOrderDishes(order.guid,dishes.filter { it.status!= DishStatus.DRAFT},DishStatus.COOKING)

            // If the course is unknown, a draft, or has delayed cooking, dish statuses stay
            // unchanged. The dishes still get the course assigned.
            courses.find { it.id == courseId && !it.draft && !it.delayCooking }?.let {//Если курс не черновик и не отложен, блюда готовятся
                dbApi.setStatusOrderDishes(order.guid,dishes.filter { it.status!= DishStatus.DRAFT},DishStatus.COOKING)
            }
        }
        dbApi.updateOrderModifyTime(order.guid)

        // Always true; any failure inside would surface as an exception instead.
        return true
    }

    private suspend fun getGuestTypes() : List<GuestType>{
        // A failed request and null data both give an empty list, so callers cannot tell them
        // apart.
        return when (val getGuestsTypesResponse = rk7BackendApi.getGuestsTypes()) {
            is Result.Success -> {
                getGuestsTypesResponse.data?.let {
                    with(GuestTypeMapperFromDTO) { it.toGuestTypeList() }
                } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    private suspend fun getOrderTypes(orderMenuDTO: OrderMenuDTO?):List<OrderType>{
        val orderMenuTypes = orderMenuDTO?.orderTypes ?: emptyList()

        val orderTypeList = mutableListOf<OrderType>()

        val result2 =      rk7BackendApi.getUnchangeableOrderTypes()
        val result3 =      rk7BackendApi.getChangeableOrderTypes()

        // A failed request only drops its own types; the other list is still used.
        if (result2 is Result.Success) {
            orderTypeList.addAll(
                result2.data?.let {
                    with(OrderTypeMapperFromDTO) { it.toOrderTypeList() }
                } ?: emptyList()
            )
        }

        if (result3 is Result.Success) {
            orderTypeList.addAll(
                result3.data?.let {
                    with(OrderTypeMapperFromDTO) { it.toOrderTypeList() }
                } ?: emptyList()
            )
        }

        // Only types listed in the order menu are kept. A null menu yields an empty list even if
        // both requests succeed.
        return orderTypeList.filter { orderType ->
            orderMenuTypes.contains(orderType.id)
        }
    }

    private suspend fun getParameters() : List<Parameter>{
        return when (val getParametersResponse = rk7BackendApi.getParameters()) {
            is Result.Success -> {
                getParametersResponse.data?.let {
                    with(ParameterMapperFromDTO) { it.toParametersList() }
                } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    override suspend fun printOrderPreReceipt(orderGuid: String, orderDishes: List<OrderDish>) =
        printOrderPreReceiptForGuest(orderGuid = orderGuid, guestOrderDishes = orderDishes, guestId = 0)

    override suspend fun cancelOrderPreReceipt(orderGuid: String, orderDishes: List<OrderDish>) =
        cancelOrderPreReceiptForGuest(orderGuid = orderGuid, guestOrderDishes = orderDishes, guestId = 0)

    override suspend fun printOrderPreReceiptForGuest(
        orderGuid: String,
        guestOrderDishes: List<OrderDish>,
        guestId: Int
    ) {
        val rk7QueryResult = rk7BackendApi.printBill(
            stationId = settingsApi.stationCode ?: "",
            cashierId = settingsApi.userId ?: 0,
            maketCode = 2,
            orderGuid = orderGuid,
            seat = guestId,
            lockguid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""
        )
        // Local guest, dish and order state is written only after the backend confirms. A Failure
        // or NetworkError throws before any local change.
        if (rk7QueryResult is Result.Success) {
            dbApi.updateGuestPrechequeStatus(
                orderGuid = orderGuid,
                guestId = guestId,
                prechequeStatus = true
            )
            dbApi.setStatusOrderDishes(
                orderGuid = orderGuid,
                orderDishes = guestOrderDishes,
                status = DishStatus.PRECHEQUE
            )
            // A guest id above 0 means only one guest's dishes got a pre-check, so the order is
            // marked partial; 0 or below marks the whole order as printed.
            dbApi.setOrderStatus(
                orderGuid = orderGuid,
                status = if (guestId > 0) OrderStatus.PARTIALLY_PRECHEQUE_PRINTED else OrderStatus.PRECHEQUE_PRINTED
            )
        } else if (rk7QueryResult is Result.Failure) {
            // The message packs status code and error text as "code;text". A network error uses
            // the same shape with code 001.
            throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
        } else if (rk7QueryResult is Result.NetworkError) {
            throw Exception("001;Not connected")
        }
    }

    override suspend fun cancelOrderPreReceiptForGuest(
        orderGuid: String,
        guestOrderDishes: List<OrderDish>,
        guestId: Int
    ) {
        println("MobwaiterRepositoryImpl.cancelOrderPreReceiptForGuest() orderGuid = $orderGuid, guestId = $guestId")
        val rk7QueryResult = rk7BackendApi.undoBill(
            stationId = settingsApi.stationCode ?: "",
            cashierId = settingsApi.userId ?: 0,
            maketCode = 2,
            orderGuid = orderGuid,
            seat = guestId,
            lockguid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""
        )
        if (rk7QueryResult is Result.Success) {
            dbApi.updateGuestPrechequeStatus(
                orderGuid = orderGuid,
                guestId = guestId,
                prechequeStatus = false
            )
            dbApi.setStatusOrderDishes(
                orderGuid = orderGuid,
                orderDishes = guestOrderDishes,
                status = DishStatus.COOKING
            )
            // Undoing one guest's bill (guestId > 0) leaves the order partial, since other guests
            // may still hold pre-checks. Only an undo for guestId 0 or below returns it to ACTIVE.
            dbApi.setOrderStatus(
                orderGuid = orderGuid,
                status = if (guestId > 0) OrderStatus.PARTIALLY_PRECHEQUE_PRINTED else OrderStatus.ACTIVE
            )
        } else if (rk7QueryResult is Result.Failure) {
            throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
        } else if (rk7QueryResult is Result.NetworkError) {
            throw Exception("001;Not connected")
        }
    }

    override suspend fun closeCommonShift() {
        // Throws if the station code is unset (!!) or not numeric (toLong).
        val rk7QueryResult = rk7BackendApi.closeCommonShift(
            stationId = settingsApi.stationCode!!.toLong(),
            managerId = settingsApi.userId ?: 0
        )
        if (rk7QueryResult is Result.Success) {

        } else if (rk7QueryResult is Result.Failure) {
            throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
        } else if (rk7QueryResult is Result.NetworkError) {
            throw Exception("001;Not connected")
        }
    }

    override suspend fun getWaiterMessages(): List<WaiterMessage> {
        val userId = settingsApi.userId ?: 0
        return dbApi.getWaiterMessages(userId)
    }

    override suspend fun refreshWaiterMessages(): List<WaiterMessage> {
        println("MobwaiterRepositoryImpl.refreshWaiterMessages()")
        val userId = settingsApi.userId ?: 0
        val rk7QueryResult = rk7BackendApi.getWaiterMessages(
            waiterId = userId,
            stationId = settingsApi.stationCode!!.toLong()
        )
        when (rk7QueryResult) {
            is Result.Success -> dbApi.updateWaiterMessage(
                waiterId = userId,
                messages = rk7QueryResult.data?.let {
                    // Null data from the backend is stored as an empty list.
                    with(WaiterMessageMapperFromDTO) {
                        it.toWaiterMessageList()
                    }
                } ?: listOf()
            )
            is Result.Failure -> throw Exception("${rk7QueryResult.statusCode};${rk7QueryResult.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
        // Reads back from the local store, so the result is whatever updateWaiterMessage saved.
        return dbApi.getWaiterMessages(userId)
    }

    override suspend fun removeWaiterMessage(messageId: Long): List<WaiterMessage> {
        val managerId = settingsApi.userId ?: 0
        // Backend errors are rethrown as "code;text" messages, with "001" meaning no connection.
        when(val result = rk7BackendApi.removeWaiterMessage(messageId)) {
            is Failure ->
                throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError ->
                throw Exception("001;Not connected")
            is Success ->
                dbApi.removeWaiterMessage(managerId, messageId)
        }
        return dbApi.getWaiterMessages(managerId)
    }

    override suspend fun removeAllWaiterMessages(): String {
        // This clears local storage only and makes no backend call.
        dbApi.deleteAllWaiterMessages()
        return ""
    }

    override suspend fun applyPersonalDiscontCard(
        code: String,
        orderGuid: String,
        guestId: Int,
        needEncodeToBase64: Boolean
    ): CardInfo {
        // A device type is sent only when Base64 encoding is requested and the setting is
        // non-blank; otherwise it is an empty string.
        val deviceTypeToParse = if (needEncodeToBase64 && !settingsApi.qrDeviceType.isNullOrBlank())
            settingsApi.qrDeviceType ?: "" else ""

        "MobwaiterRepositoryImpl.applyPersonalDiscontCard(code = ${code}, guestId = ${guestId}, orderGuid = ${orderGuid}, needEncodeToBase64: $needEncodeToBase64), mcrCode: ${code}, deviceType: ${deviceTypeToParse}"
            .also { println(it) }

        // This throws if the station code is unset or not numeric.
        val station = settingsApi.stationCode!!.toLong()
        val userId: Long = settingsApi.userId ?: 0
        val mcrData = parseMCR(code,  deviceTypeToParse )
        val cardInfo = getCardInfo(orderGuid, mcrData)
        // The order is unlocked only after parsing and the card lookup succeed; if either throws,
        // the lock is left untouched.
        unlockOrder(orderGuid)
        val result = rk7BackendApi.applyPersonalCard(station, userId,  mcrData.cardCode, mcrData.interfaceCode, orderGuid, guestId)

        val refid = UUID.randomUUID().toString().uppercase(Locale.ROOT)
        val lockguid = "{$refid}"
        // A fresh lock GUID is used each time, wrapped in braces and upper-cased, so it has the
        // form "{XXXXXXXX-XXXX-...}".
        lockOrder(orderGuid, lockguid)

        // The order is already locked again before the result is checked, so a failure still
        // rethrows after relocking.
        return when(result) {
            is Success -> cardInfo

            is Failure ->
                throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError ->
                throw Exception("001;Not connected")
        }
    }


    private suspend fun parseMCR(code: String, qrDeviceType: String): MCRData {
        return when(val result = rk7BackendApi.parseMCR(code, qrDeviceType)) {
            is Success -> {
                // Only the first result with scope "Interface" is used.
                val res = result.data?.firstOrNull{ it.scope == "Interface"}?.let{ MCRData(
                    cardCode = it.cardCode,
                    interfaceCode = it.interfaceObjectCode,
                ) }
                res ?: throw Exception("035;MCR Algorithm not found")
            }
            is Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError -> throw Exception("001;Not connected")
        }
    }


    private suspend fun getCardInfo(orderGuid: String, mcrData: MCRData): CardInfo {
        val station = settingsApi.stationCode!!.toLong()
        val userId: Long? = settingsApi.userId
        return when (val result = rk7BackendApi.getCardInfo(station, orderGuid, mcrData.cardCode, mcrData.interfaceCode)) {
            is Success -> {
                result.data?.let{ with(CardInfoMapperFromDTO) { it.toCardInfo() }  }
                    ?: throw Exception("036;PDS Card not found")
            }
            is Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError -> throw Exception("001;Not connected")
        }
    }

    // Loads the restaurant and its references from the backend, stores them in the local database
    // and returns the restaurant read back from the database.
    override suspend fun getRestaurantFromBackend(stationId: String, waiterCode: Int): Restaurant? {

        val restaurantId =  getRestaurantId()
        System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend(), restaurantId = ${restaurantId}")

        val startMillis = DateTime.nowUnixLong()
        // Cleared at the start and set to true again only when the menu is reloaded from the
        // backend.
        settingsApi.coldStart = false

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

        settingsApi.basicCurrencyId = basicCurrencyCode

        val schemeModiGroupList = getSchemeModiGroupsFromBackend(listOf())

        val allParameters= getParameters()
        // Only these five parameters are kept from the full parameter list.
        var parameterList = listOf("OrderTypeIsObligatory", "AllowTransferBills", "TransferEmptyOrders", "MinutesMaxShift", "UseGuestsType").let { list ->  allParameters.filter { list.contains(it.name) } }

        val needToUpdateRestaurant = checkNeedToUpdateRestaurant(referenceList)
        // If no restaurant is stored locally, the menu is always reloaded.
        val needToUpdateMenu = if (dbRestaurantExists) {checkNeedToUpdateMenu(referenceList, false)} else {true}

        val result = rk7BackendApi.getRestaurant(restaurantId!!)
        if (result is Result.Success<*>) {

            System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend(), needToUpdateMenu: ${needToUpdateMenu}")

            // If the DTO is null, rightLevel becomes -1 and no restaurant is built or saved.
            val restaurantDTO = result.data as RestaurantDTO?

            val rightLevel: Long = if (restaurantDTO!=null) {restaurantDTO.rightLevel} else {-1L}

            System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend(), rightLevel: ${rightLevel}")

            // When the menu is current, an empty list is passed instead of fetching the menu
            // again.
            var categories: List<Category>  =  if (!needToUpdateMenu) {
                emptyList()
            }
            else {
                settingsApi.coldStart = true
                getMenuFromBackend(rightLevel, classifGroupDishes, orderMenuDTO).categories
            }

             val restaurant = restaurantDTO?.let { with(RestaurantMapperFromDTO) { it.toRestaurant(
                 hallPlanList, categories, voidReasonList, courseList, orderTypeList, guestTypeList,
                 parameterList,
                 currencies = currencyList, currencyTypes = currencyTypeList,
                 schemeGroups = schemeModiGroupList) } }


            val memUpdateMillis = DateTime.nowUnixLong()

            if (restaurant != null) {
                System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend() saveRestaurantToDb...")
                settingsApi.fullRestaurantCode = restaurant.restaurantCode //Ячейка для кеширования restaurantCode
                dbApi.saveRestaurantToDb(restaurant)
                System.out.println("MobwaiterRepositoryImpl.getRestaurantFromBackend() saveOrderMenu to db...")
                val orderMenuList: List<MenuItem> = with(OrderMenuMapperFromDTO) { orderMenuDTO.toMenuItemList() }
                dbApi.saveOrderMenu(orderMenuList)
            }

            // Runs even when no restaurant was built, but only after the saves above have
            // finished.
            refreshMenuReferencesVersion(referenceList)

            params.loadRestaurantInProcess = false

            // Returns the copy read back from the database, with the filtered parameters attached
            // to it again.
            return  dbApi.loadRestaurantFromDb(restaurantId).also { restaurant-> restaurant?.parameters = parameterList }
        }

        params.loadRestaurantInProcess = false
        return null
    }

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
        val stationCode = settingsApi.stationCode ?: ""
        val idWaiter = settingsApi.userId ?: 0L
        var result = rk7BackendApi.getOrderMenuDishes(idWaiter, stationCode)
        when(result) {
            is Result.Success -> {
                val menuItemList =
                        with(OrderMenuMapperFromDTO) { (result.data as OrderMenuDTO?).toMenuItemList() }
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
        var waiterId = settingsApi.userId ?: 0L
        val stationCode = settingsApi.stationCode ?: ""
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
                val menuItemList = with(OrderMenuMapperFromDTO) { orderMenuDTO.toMenuItemList() }
                if( dbApi.refreshDishQuantityAndPrices(menuItemList))
                    return true

                //Обновляем сообщения официанта
                var waiterMessagesList = with(WaiterMessageMapperFromDTO) { msgList.toWaiterMessageList() }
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
        if (restaurantVersion != (settingsApi.versionReferenceRestaurants ?: -1)) {
            settingsApi.versionReferenceRestaurants = restaurantVersion
            return true
        }
        else return false
    }

    // На выходе return TRUE если что-то нужно обновлять из списка TRUE - версии отличается, FALSE если нет
    private fun checkNeedToUpdateVoidReasons(referenceList: List<ReferenceInfoDTO>): Boolean {
        val voidVersion = referenceList.find { it.name == "ORDERVOIDS" }?.version ?: 0
        if (voidVersion != (settingsApi.versionReferenceVoidReasons ?: -1)) {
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
        if (coursesVersion != (settingsApi.versionReferenceCourses ?: -1)) {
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

    override suspend fun getCashStations(): List<String> {
        val cashStationsResult = rk7BackendApi.getCashStations()
        // Any non-success result returns an empty list, the same as having no stations.
        if (cashStationsResult is Result.Success){
            val cashStationListDTO = cashStationsResult.data
            val cashStations = cashStationListDTO?.map { it.ident } ?: emptyList()
            return cashStations
        }
        return emptyList()
    }

    private suspend fun getHallplans(referenceList: List<ReferenceInfoDTO>): List<Hall> {
        checkNeedToUpdateHalls(referenceList)
        checkNeedToUpdateTables(referenceList)
        println("MobwaiterRepositoryImpl.getHallplans() from backend")
        val hallplansResult = rk7BackendApi.getHallplans()
        println("MobwaiterRepositoryImpl.getHallplansFromBackend(), request get hallplans complete")
        val tablesResult = rk7BackendApi.getTables()
        println("MobwaiterRepositoryImpl.getHallplansFromBackend(), request get tables complete")
        // A failed request or null data becomes an empty list, so a failed request yields fewer or
        // empty halls rather than an error.
        val hallplansDTO =
            if (hallplansResult is Result.Success){
                hallplansResult.data ?: emptyList()
            } else {
                emptyList()
            }
        val tablesDTO =
            if (tablesResult is Result.Success){
                tablesResult.data ?: emptyList()
            } else {
                emptyList()
            }
        // Sorts a copy by id so the mapper gets tables in id order whatever order the server
        // sends.
        val tableList = ArrayList(tablesDTO)
        tableList.sortBy { it.id }
        val hallList = with(HallplanMapperFromDTO) { hallplansDTO.toHallplans(tableList) }
        return hallList
    }

    private suspend fun getMenuFromBackend(
        rightLevel: Long,
        classifGroups: List<ClassifGroupDishesSchemesDTO>,
        orderMenuDTO: OrderMenuDTO?
    ): Menu {
        println("MobwaiterRepositoryImpl.getMenuFromBackend()")
        // With no order menu, tradeGroupId is null and that null goes into both the requests and
        // the filters below.
        val tradeGroup = orderMenuDTO?.tradeGroup
        val tradeGroupId = tradeGroup?.id

        val categoryList: CategoryListDTO? = getCategoriesFromBackend()
        val dishList = getDishesFromBackend(tradeGroupId)
        val schemeList = getSchemesFromBackend()

        val groupDTOList = getGroupsFromBackend(tradeGroupId)
        val modiList: ModiListDTO? = getModiListFromBackend()

        val filteredGroupList = if (groupDTOList == null) emptyList()
                            else groupDTOList.filterByTradeGroup(tradeGroupId) ?: emptyList()

        val groupIds: List<Long> = filteredGroupList.map { it.groupId }
        // Scheme groups are requested only for groups that passed the trade-group filter; no
        // groups means an empty id list.
        val schemeGroupList = getSchemeModiGroupsFromBackend(groupIds)

        // Collect scheme details, tagging each with its scheme and skipping duplicates
        val schemeDetailList = mutableListOf<SchemeDetailDTO>()
        if (schemeList != null && schemeList.schemeList.isNotEmpty()) {
            for (scheme in schemeList.schemeList) {
                val schemeId = scheme.id
                val details = scheme.details
                for (detail in details) {
                    // Sets schemeId on the DTO object itself, so the saved rows and the MenuDTO
                    // carry it.
                    detail.schemeId = schemeId
                    // Because schemeId was just set from the enclosing scheme, this drops only
                    // repeats within one scheme; a detail id shared by two schemes is kept once
                    // per scheme.
                    if (schemeDetailList.none { it.id == detail.id && it.schemeId == detail.schemeId })
                        schemeDetailList.add(detail)
                }
            }
        }

        val filteredDishList = if (dishList == null) emptyList()
        else {
            dishList.filterByTradeGroupAndStopList(
                orderMenuDTO?.dishes, groupDTOList?.groupList, tradeGroupId
            ) ?: emptyList()
        }
        val filteredGroupsList = if (groupDTOList == null) emptyList()
        else groupDTOList.filterByTradeGroup(tradeGroupId) ?: emptyList()
        val categories = categoryList?.categoryList ?: emptyList()
        val modi = modiList?.modiList ?: emptyList()

        // Runs even when every request failed, so the database then receives empty lists.
        dbApi.saveRawMenuToDb(
            dishes = filteredDishList,
            categories = categories,
            schemedetails = schemeDetailList,
            groups = filteredGroupsList,
            dishClassifGroups = classifGroups,
            modiList = modi
        )
        dbApi.saveSchemeGroupsToDb(schemeGroupList)

        // modi is only saved to the database; it is not part of the returned menu.
        val menuDTO = MenuDTO(
            dishes = filteredDishList.toMutableList(),
            categories = categories.toMutableList(),
            schemedetails = schemeDetailList,
            groups = filteredGroupsList.toMutableList(),
            dishClassifGroups = classifGroups.toMutableList()
            )
        val categories1 =
            with(CategoryMapperFromDTO) { menuDTO.toCategories(
                orderMenu = orderMenuDTO
                ) }
        val menu = Menu(categories1)
        val orderMenu = with(OrderMenuMapperFromDTO) { orderMenuDTO.toMenuItemList() }
        dbApi.saveOrderMenu(orderMenu)
        return menu
    }

    /**
     * Reads lists from the RK7 backend and keeps menu, courses and the ROOR category in the local
     * database through dbApi.
     */
    private suspend fun getReferenceListFromBackend(): List<ReferenceInfoDTO> {
        println("MobwaiterRepositoryImpl.getReferenceList()")
        val result = rk7BackendApi.getReferences()
        // Any non-success result, or success with null data, becomes an empty list, so callers
        // cannot tell a failure from no data.
        if (result !is Result.Success) return listOf()
        return result.data ?: listOf()
    }
    private suspend fun getClassifGroupDishesFromBackend(): List<ClassifGroupDishesSchemesDTO> {
        println("MobwaiterRepositoryImpl.getClassifGroupDishesFromBackend()")
        val result = rk7BackendApi.getClassifGroupsDishes()
        if (result !is Result.Success) return listOf()
        return result.data ?: listOf()
    }
    private suspend fun getCategoriesFromBackend(): CategoryListDTO? {
        println("MobwaiterRepositoryImpl.getCategoriesFromBackend()")
        val result = rk7BackendApi.getCategoriesList()
        // Null covers both a failed call and a success without data.
        if (result !is Result.Success) return null
        return result.data
    }
    private suspend fun getDishesFromBackend(tradeGroup: Long?): DishListDTO? {
        println("MobwaiterRepositoryImpl.getDishesFromBackend()")
        val result = rk7BackendApi.getMenuItems(tradeGroup)
        if (result !is Result.Success) return null
        return result.data
    }
    override suspend fun loadOrderMenu(): List<MenuItem> {
        return dbApi.loadOrderMenu()
    }
    override suspend fun getSchemesFromBackend(): SchemeListDTO? {
        println("MobwaiterRepositoryImpl.getSchemesFromBackend()")
        val result = rk7BackendApi.getModiSchemes()
        if (result !is Result.Success) return null
        return result.data
    }
    // region ROOR
    override suspend fun getRoorCategory(): Category? {
        return dbApi.getRoorCategory()
    }
    override suspend fun setRoorCategory(category: Category) {
        dbApi.setRoorCategory(category)
    }
    // endregion
    private suspend fun getCurrencies(): List<Currency> {
        println("MobwaiterRepositoryImpl.getCurrencies()")
        val result = rk7BackendApi.getCurrencies()
        if (result !is Result.Success) return listOf()
        // Currencies marked restrictRecept are dropped, and of those needing extra info only the
        // ones with extraInfoWithKB are kept. A failed call or null data gives an empty list.
        return result.data?.asSequence()
            ?.map { with(CurrencyMapperFromDTO) { it.toCurrency() } }
            ?.filter { !it.restrictRecept }
            ?.filter { if (it.extraInfoNeeded) { if (it.extraInfoWithKB) { true } else { false } } else { true } }
            ?.toList() ?: listOf()
    }

    private suspend fun getCurrencyTypes(): List<CurrencyType> {
        println("MobwaiterRepositoryImpl.getCurrencyTypes()")
        val result = rk7BackendApi.getCurrencyTypes()
        if (result !is Result.Success) return listOf()
        return result.data?.asSequence()
            ?.map { with(CurrencyTypeMapperFromDTO) { it.toCurrencyType() } }
            ?.toList() ?: listOf()
    }
    private suspend fun getCourses(referenceList: List<ReferenceInfoDTO>): List<Course> {
        // Stored courses are reused unless checkNeedToUpdateCourses says the reference list calls
        // for a refresh.
        if (!checkNeedToUpdateCourses(referenceList)) {
            println("MobwaiterRepositoryImpl.getCourses() from db")
            return dbApi.getRestaurantCourses()
        }
        println("MobwaiterRepositoryImpl.getCourses() from backend")
        val result = rk7BackendApi.getCourses()
        // A failed fetch yields an empty list; the stored courses are not read on this path.
        if (result !is Result.Success) return listOf()
        // Order follows each DTO's toString() text, so changing that type's string form reorders
        // the courses.
        return result.data?.asSequence()
            ?.sortedBy { it.toString() }
            ?.map { with(CourseMapperFromDTO) { it.toCourse() }}
            ?.toList() ?: listOf()
    }

    /**
     * Any non-Success result or thrown exception yields null, so callers cannot tell a backend
     * error from a network failure.
     */
    private suspend fun getOrderMenuFromBackend(stationId: String, waiterCode: Int): OrderMenuDTO? {
        println("MobwaiterRepositoryImpl.getOrderMenuFromBackend()")
        return try {
            val result = rk7BackendApi.getOrderMenu(waiterCode, stationId)
            if (result is Result.Success) {
                result.data
            } else {
                null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Unlike the order-menu fetch, exceptions from the API call are not caught here and reach the
     * caller; a non-Success result gives null.
     */
    private suspend fun getGroupsFromBackend(tradeGroup: Long?): GroupListDTO? {
        println("MobwaiterRepositoryImpl.getGroupsFromBackend()")
        val result = rk7BackendApi.getModiGroups(tradeGroup)
        if (result is Result.Success) {
            val list = result.data
            return list
        }

        return null
    }

    /**
     * Exceptions propagate to the caller; only a non-Success result is turned into null.
     */
    private suspend fun getModiListFromBackend(): ModiListDTO? {
        println("MobwaiterRepositoryImpl.getModiListFromBackend()")
        val result = rk7BackendApi.getModiList()
        if (result is Result.Success) {
            val list = result.data
            return list
        }

        return null
    }

    override suspend fun isColdStart(): Boolean {
        // An unset flag counts as a cold start.
        return settingsApi.coldStart ?: true
    }

    override suspend fun getDishes(tagId: Long): Flow<List<Dish>> {
        return flow {
            emit(loadRestaurantFromDb()?.getDishes()?.filter { dish -> dish.tags.any { it.id == tagId } } ?: emptyList())
        }
    }

    override suspend fun addLogItem(itemType: Int, comment: String, param1: Int, param2: Int, param3: Int, param4: Int) {
        logApi.addLogItem(itemType, comment, param1, param2, param3, param4)
    }

    override suspend fun getLogItemsToSend(devId: String): String {
        return logApi.getLogItemsToSend(devId)
    }

    override suspend fun logItemsSent() {
        logApi.logItemsSent()
    }

    /**
     * Tries each product GUID in order, but a Failure or NetworkError returns the saved id at once
     * without trying later GUIDs. Only a Success with a blank id moves on to the next GUID.
     */
    private suspend fun getActiveLicenseId(restaurantCode: String): String {
        print("MobwaiterRepositoryImpl.getActiveLicenseId(restaurantCode = $restaurantCode)")
        // The instance GUID that the POS server receives with every licensed request is made once.
        if (licenseSettingsApi.getInstanceGuid().isNullOrBlank()) licenseSettingsApi.setInstanceGuid(licenseSettingsApi.generateInstanceGuid())
        for (licenseProductGuid in licenseGuids.PRODUCT_GUIDS) {
            println("MobwaiterRepositoryImpl.getActiveLicenseId() activeLicenseId = ${licenseSettingsApi.getActiveLicenseId()}")
            println("MobwaiterRepositoryImpl.getActiveLicenseId() instanceGuid = ${licenseSettingsApi.getInstanceGuid()}")
            println("MobwaiterRepositoryImpl.getActiveLicenseId() sequenceNumber = ${licenseSettingsApi.getSequenceNumber()}")
            // Refresh time is stored in seconds, so milliseconds are divided by 1000. With a
            // refresh at 1000 s, 1900 s reuses the saved id and 1901 s queries again.
            println("MobwaiterRepositoryImpl.getActiveLicenseId() refreshTime = ${(DateTime.nowUnixLong() / 1000 - licenseSettingsApi.getActiveLicenseRefreshTime())}")
            val itemComment = "getActiveLicenseId, saved Id = ${licenseSettingsApi.getActiveLicenseId()} instanceGuid = ${licenseSettingsApi.getInstanceGuid()} sequenceNumber = ${licenseSettingsApi.getSequenceNumber()} licenseProductGuid: $licenseProductGuid"
            logApi.addLogItem(123, itemComment)
            // The saved id is reused while it was refreshed no more than 900 seconds ago
            if (!licenseSettingsApi.getActiveLicenseId().isNullOrBlank() && (DateTime.nowUnixLong() / 1000 - licenseSettingsApi.getActiveLicenseRefreshTime() <= 900L)) {
                return licenseSettingsApi.getActiveLicenseId() ?:""
            } else {
                println("MobwaiterRepositoryImpl.getActiveLicenseId()... getLicenseIdByAnchor($restaurantCode, $licenseProductGuid)")
                val result = ucsLicenseApi.getLicenseIdByAnchor(restaurantCode, licenseProductGuid)
                if (result is Result.Success) {
                    val data = result.data
                    val licenseId = data?.id ?:""
                    if (licenseId.isNotBlank()) {
                        val itemComment = "getActiveLicenseId, checked Id = ${licenseSettingsApi.getActiveLicenseId()} instanceGuid = ${licenseSettingsApi.getInstanceGuid()} sequenceNumber = ${licenseSettingsApi.getSequenceNumber()} licenseProductGuid: $licenseProductGuid"
                        logApi.addLogItem(123, itemComment)
                        // The product GUID is saved with the id so later sequence-number requests
                        // send the GUID that matched.
                        licenseSettingsApi.setLicenseProductGUID(licenseProductGuid)
                        licenseSettingsApi.setActiveLicenseId(licenseId)
                        licenseSettingsApi.setActiveLicenseRefreshTime(DateTime.nowUnixLong() / 1000)
                        return licenseSettingsApi.getActiveLicenseId() ?:""
                    }
                } else if (result is Result.Failure) {
                    return licenseSettingsApi.getActiveLicenseId() ?:""
                } else if (result is Result.NetworkError) {
                    return licenseSettingsApi.getActiveLicenseId() ?:""
                }
            }
        }
        // Reached when every GUID returned a blank id; falls back to whatever id is stored.
        return licenseSettingsApi.getActiveLicenseId() ?:""
    }

    /**
     * Reads the stored license values as they are, so it reflects the last successful
     * getActiveLicenseId. On a non-Success result the stored sequence number stays unchanged.
     */
    private suspend fun getInstanceSequenceNumber(restaurantCode: String) {
        val licenseProductGUID = licenseSettingsApi.getLicenseProductGUID() ?: ""
        val activeLicenseId = licenseSettingsApi.getActiveLicenseId()
        val instanceGuid = licenseSettingsApi.getInstanceGuid()
        val result = rk7BackendApi.getXMLLicenseInstanceSeqNumber(licenseProductGUID, restaurantCode, activeLicenseId, instanceGuid)
        println("MobwaiterRepositoryImpl.getInstanceSequenceNumber(), instanceGuid = ${licenseSettingsApi.getInstanceGuid()}")
        if (result is Result.Success) {
            val data = result.data
            val sequenceNumber = data ?: 0L
            // Stores the next number to use: a server value of 5 is saved as 6, and a null value
            // is saved as 1.
            licenseSettingsApi.setSequenceNumber(sequenceNumber + 1)
            println("MobwaiterRepositoryImpl.getInstanceSequenceNumber() sequenceNumber = ${licenseSettingsApi.getSequenceNumber()}")
            logApi.addLogItem(123, "getInstanceSequenceNumber $sequenceNumber")
        }
    }

    override suspend fun writeFlatMenu(categories: List<Category>) = dbApi.writeFlatMenu(categories)

    /**
     * Unknown codes fall back to GROUP.
     */
    private fun categTypeFromLong(type: Long): CategoryType = when(type) {
        1L -> CategoryType.MOD
        2L -> CategoryType.GROUP
        3L -> CategoryType.TAG
        else -> CategoryType.GROUP
    }

    /**
     * Unknown codes fall back to UNIT.
     */
    private fun dishPriceModeFromInt(mode: Int): DishPriceMode = when(mode) {
        1 -> DishPriceMode.UNIT
        2 -> DishPriceMode.PORTION_BY_UNIT
        3 -> DishPriceMode.PORTION_BY_WEIGHT
        4 -> DishPriceMode.LIQUID
        else -> DishPriceMode.UNIT
    }

    /**
     * Builds one level of the menu. Example: with A (id 1, parent 0) and B (id 2, parent 1),
     * parentId 0 and categoryId 0 give a root named restName whose only child is A, holding A's
     * dishes and no children. parentId 1 and categoryId 2 give B itself, with its direct children
     * and dishes.
     */
    private fun _getCategCopy(
        parentId: Long,
        categoryId: Long,
        restName: String,
        categories: List<TmpCategoryEntity>,
        categorydishes: List<TmpCategoryDishEntity>): Category
    {
        //ответвление от root, это именно папки
        val cats = if (parentId == 0L) categories.filter { it.parentId == 0L }
        else categories.filter { it.id == categoryId }
        val resCats = arrayListOf<Category>()
        cats.forEach { cat: TmpCategoryEntity ->
            val resSubCats = arrayListOf<Category>()
            // Subcategories are collected only for a single-category request. They are shallow
            // copies with no dishes and no children of their own.
            if (categoryId > 0L) {
                val subCats =
                    categories.filter { it.parentId == cat.id }
                subCats.forEach { subCat: TmpCategoryEntity ->
                    resSubCats.add(
                        Category(
                                subCat.id,
                                subCat.parentId,
                                subCat.code,
                                subCat.name,
                                arrayListOf(),
                                arrayListOf(),
                                type = categTypeFromLong(subCat.type),
                            )
                    )
                }
           }
            val resDishes = arrayListOf<Dish>()
            val dishes = categorydishes.filter {
                        it.parentId == cat.id
            }
            dishes.forEach { dish: TmpCategoryDishEntity ->
                resDishes.add(
                    Dish(
                        id = dish.id,
                        code = dish.code,
                        modifierId = dish.modifierId,
                        categoryId = dish.id,
                        modgroupId = dish.modgroupId,
                        isCommonModifier = dish.commonModifier,
                        name = dish.name,
                        precisionQuantity = dish.precisionQuantity,
                        price = dish.price,
                        priceMode = dishPriceModeFromInt(dish.priceMode),
                        isFreeName = dish.isFreeName,
                        portionWeight = dish.portionWeight,
                        portionName = dish.portionName,
                        isCombo = dish.isCombo,
                        description = dish.description,
                        modifiers = listOf(),
                        quantity = dish.quantity,
                        changesPrice = dish.changesPrice,
                        mdMaxOneDish = dish.mdMaxOneDish,
                        editAfterCreation = dish.editAfterCreation,
                        modiSchemeId = dish.modiSchemeId,
                    )
                )
            }
            // The built category is always typed GROUP, whatever its stored type; only the
            // subcategories keep a type mapped from the entity.
            val resCat = Category(
                    id = cat.id,
                    code = cat.code,
                    parentId = cat.parentId,
                    name = cat.name,
                    dishes = resDishes,
                    type = CategoryType.GROUP,
                    children = resSubCats,
                )
            // With a positive categoryId only the first matched category is built and returned
            // directly, with no synthetic root around it.
            if (categoryId > 0L) {
                return resCat
            }
            resCats.add(resCat)
        }
        // The root is synthetic: its id and parentId both equal the requested parentId, and its
        // code is 0.
        return Category(
            id = parentId,
            parentId = parentId,
            code = 0,
            name = restName,
            dishes = arrayListOf(),
            type = CategoryType.GROUP,
            children = resCats,
        )
    }

    /**
     * Same shape as _getCategCopy, but it starts from already-built Category trees. Children are
     * copied on every request and keep their own type. If findChild yields null, the loop is
     * skipped and the empty root is returned.
     */
    private fun __getCategCopy(
        parentId: Long,
        categoryId: Long,
        restName: String,
        categories: List<Category>,
        categorydishes: List<TmpCategoryDishEntity>): Category
    {
        //ответвление от root, это именно папки
        val cats = if (parentId == 0L) categories.filter { it.parentId == 0L }
        else categories.findChild(categoryId)
        val resCats = arrayListOf<Category>()
        cats?.forEach { cat: Category ->
            val resSubCats = arrayListOf<Category>()
            cat.children.forEach { subCat: Category ->
                resSubCats.add(
                    Category(
                        subCat.id,
                        subCat.parentId,
                        subCat.code,
                        subCat.name,
                        arrayListOf(),
                        arrayListOf(),
                        type = subCat.type
                    )
                )
            }
            val resDishes = arrayListOf<Dish>()
            val dishes = categorydishes.filter {
                        it.parentId == cat.id
            }
            dishes.forEach { dish: TmpCategoryDishEntity ->
                resDishes.add(
                    Dish(
                        id = dish.id,
                        code = dish.code,
                        modifierId = dish.modifierId,
                        categoryId = dish.id,
                        modgroupId = dish.modgroupId,
                        isCommonModifier = dish.commonModifier,
                        name = dish.name,
                        precisionQuantity = dish.precisionQuantity,
                        price = dish.price,
                        priceMode = dishPriceModeFromInt(dish.priceMode),
                        isFreeName = dish.isFreeName,
                        portionWeight = dish.portionWeight,
                        portionName = dish.portionName,
                        isCombo = dish.isCombo,
                        description = dish.description,
                        modifiers = listOf(),
                        quantity = dish.quantity,
                        changesPrice = dish.changesPrice,
                        mdMaxOneDish = dish.mdMaxOneDish,
                        editAfterCreation = dish.editAfterCreation,
                        modiSchemeId = dish.modiSchemeId,
                    )
                )
            }
            val resCat = Category(
                    id = cat.id,
                    code = cat.code,
                    parentId = cat.parentId,
                    name = cat.name,
                    dishes = resDishes,
                    type = CategoryType.GROUP,
                    children = resSubCats,
                )
            if (categoryId > 0L) {
                return resCat
            }
            resCats.add(resCat)
        }
        return Category(
            id = parentId,
            parentId = parentId,
            code = 0,
            name = restName,
            dishes = arrayListOf(),
            type = CategoryType.GROUP,
            children = resCats,
        )
    }

    override suspend fun readTmpCategories(): List<TmpCategoryEntity> {
        return dbApi.readTmpCategories()
    }

    override suspend fun readTmpCategoryDishes(): List<TmpCategoryDishEntity> {
        return dbApi.readTmpCategoryDishes()
    }

    override
    suspend fun readFlatMenu(
        parentId: Long,
        categoryId: Long,
        restName: String,
        schemes: SchemeListDTO?,
        tmpCategories: List<TmpCategoryEntity>?,
        tmpCategoryDishes: List<TmpCategoryDishEntity>?
    ): List<Category> {
        try {
            // Passing null makes the method read that list from dbApi; a non-null list, even an
            // empty one, is used as given.
            val tmpCategoryDishes = tmpCategoryDishes ?: dbApi.readTmpCategoryDishes()
            val tmpCategories = tmpCategories ?: dbApi.readTmpCategories()
            val cats = _getCategCopy(
                parentId = parentId,
                categoryId = categoryId,
                restName = restName,
                categories = tmpCategories,
                categorydishes = tmpCategoryDishes)
            // Only a single-category result can carry dishes: the synthetic root from
            // _getCategCopy always has an empty dish list, so a request with categoryId <= 0
            // returns here and never loads schemes.
            if (cats.dishes.isEmpty()) {
                return arrayListOf(cats)
            }
            //schemas
            var schs: SchemeListDTO? = schemes
            // If the backend call also yields null, the safe call below skips every scheme step,
            // and the category is returned without schemes.
            if (schs == null) {
                //нужно подождать схемы
                schs = getSchemesFromBackend()
            }
            val schsTmp = arrayListOf<SchemeDetailDTO>()
            schs?.let { schemes ->
                if (schemes.schemeList.isNotEmpty()) {
                    schemes.schemeList.forEach { scheme: SchemeDTO ->
                        val dish = cats.dishes.firstOrNull { dish -> scheme.id == dish.modiSchemeId }
                        // This mutates the shared Dish, overwriting the categoryId that was filled
                        // from dish.id with the requested categoryId. Only the first dish using a
                        // scheme is touched; later dishes with the same modiSchemeId are not.
                        dish?.let { dish ->
                            dish.categoryId = categoryId
                            scheme.details.forEach { det: SchemeDetailDTO ->
                                val notSequence = schsTmp.any { sch -> det.id == sch.id && det.schemeId == sch.schemeId }
                                if (notSequence == false) {
                                    schsTmp.add(det)
                                }
                            }
                        }
                    }
                }
            }
            if (schsTmp.isNotEmpty()) {
                // Distinct scheme ids in first-seen order; each one becomes a single DishScheme
                // holding all of its collected details.
                val selSchemas = schsTmp.distinctBy { det: SchemeDetailDTO -> det.schemeId }.map { det -> det.schemeId }
                selSchemas.forEach { scheme: Long ->
                    val sch = schsTmp.filter{ tmp: SchemeDetailDTO -> tmp.schemeId == scheme }
                    val dets = arrayListOf<DishSchemeDetail>()
                    sch.forEach { det ->
                        //detail gr
                        val dcParents = arrayListOf<DishSchemeDetailGroup>()
                        det.groups.forEach { pc: GroupDTO ->
                            dcParents.add(
                                DishSchemeDetailGroup(
                                    id = pc.id,
                                    itemIdent = pc.itemIdent,
                                    groupId = pc.groupId,
                                    groupName = pc.groupName,
                                    mainParentIdent = pc.mainParentIdent,
                                    shortName = pc.shortName,
                                    replaceName = pc.replaceName,
                                    parent = pc.parent,
                                    sourceIdent = pc.sourceIdent,
                                    code = pc.code,
                                    weight = pc.weight,
                                    name = pc.name,
                                    dishId = pc.dishId,
                                    textColor = pc.textColor,
                                    backgroundColor = pc.backgroundColor,
                                    maxOneDish = pc.maxOneDish,
                                    tradegroup = pc.tradegroup,
                                    commonModifier = pc.commonModifier,
                                    inputName = pc.inputName,
                                )
                            )
                        }
                        val parents = DishSchemeDetail(
                            id = det.id,
                            groupId = det.groupId,
                            schemeId = det.schemeId,
                            useUpLimit = det.useUpLimit,
                            useDownLimit = det.useDownLimit,
                            upLimit = det.upLimit,
                            downLimit = det.downLimit,
                            freeCount = det.freeCount,
                            defaultModifier = det.defaultModifier,
                            replaceDefModifier = det.replaceDefModifier,
                            changesPrice = det.changesPrice,
                            groups = dcParents,
                        )
                        dets.add(parents)
                    }
                    // Schemes are appended to the returned category's own modiSchemes list, so the
                    // caller receives them through cats rather than a separate value.
                    cats.modiSchemes.add(DishScheme(
                        scheme_id = scheme,
                        details = dets,
                    ))
                }
            }
            return arrayListOf(cats)
        }
        catch(e: Exception) {
            // Any exception from reading, building or fetching schemes is printed and ends in an
            // empty list, so callers get an empty result on failure instead of an exception.
            val exsTxt = e.toString()
            println(exsTxt)
            return arrayListOf<Category>()
         }
    }

    override suspend fun getSchemeModiGroups(): List<SchemeGroupDTO> {
        println("MobwaiterRepositoryImpl.getSchemeModiGroups() from db")
        //Узнаем id ресторана, для загрузки номенклатуры
        val currId = getRestaurantId() ?: return emptyList()
        return dbApi.loadSchemeGroupsToDb(currId)
    }
    //Из бэкенда
    private suspend fun getSchemeModiGroupsFromBackend(groupsCodesList:List<Long>): List<SchemeGroupDTO> {
        println("MobwaiterRepositoryImpl.getSchemeModiGroupsFromBackend()")
        //Узнаем id ресторана, для загрузки номенклатуры
        val currId = getRestaurantId() ?: return emptyList()
        // Failure and NetworkError are thrown with the message "statusCode;errorText". A network
        // error always uses "001;Not connected".
        return when (val result = rk7BackendApi.getSchemeModiGroups(currId, groupsCodesList)) {
            is Result.Success -> result.data ?: emptyList()
            is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    // Поиск блюда из БД
    override suspend fun searchDishes(searchStr: String): String {
        // Any exception from reading the cache or encoding is printed and turned into an empty
        // string, so callers get "" instead of JSON on failure.
        try {
            val allCateg = dbApi.readTmpCategories()
            val allDishes = dbApi.readTmpCategoryDishes()

            // Matches on the name or the decimal code, ignoring case, so "12" finds codes 12, 512
            // and 1203. An empty searchStr matches every row.
            val categs = allCateg.filter { categ: TmpCategoryEntity ->
                categ.name.contains(
                    searchStr,
                    ignoreCase = true
                ) || categ.code.toString().contains(searchStr, ignoreCase = true)
            }
            val dishes = allDishes.filter { dish: TmpCategoryDishEntity ->
                dish.name.contains(
                    searchStr,
                    ignoreCase = true
                ) || dish.code.toString().contains(searchStr, ignoreCase = true)
            }
            val outCategs = mutableListOf<Category>()
            for (categ in categs) {
                val newCateg = Category(
                    id = categ.id,
                    parentId = categ.parentId,
                    code = categ.code,
                    name = categ.name,
                    children = mutableListOf(),
                    dishes = mutableListOf(),
                    type = CategoryType.GROUP
                )
                outCategs.add(newCateg)
            }
            val outDishes = mutableListOf<Dish>()
            for(dish in dishes) {
                val newDish = Dish(
                    id = dish.id,
                    modiSchemeId = dish.modiSchemeId,
                    modifierId = dish.modifierId,
                    modgroupId = dish.modgroupId,
                    isCommonModifier = dish.commonModifier,
                    isFreeName = dish.isFreeName,
                    name = dish.name,
                    code = dish.code,
                    price = dish.price,
                    priceMode = dishPriceModeFromInt(dish.priceMode),
                    portionWeight = dish.portionWeight,
                    portionName = dish.portionName,
                    precisionQuantity = dish.precisionQuantity,
                    isCombo = dish.isCombo,
                    description = dish.description,
                    quantity = dish.quantity,
                    changesPrice = dish.changesPrice,
                    mdMaxOneDish = dish.mdMaxOneDish,
                    editAfterCreation = dish.editAfterCreation
                )
                outDishes.add(newDish)
            }

            // allowStructuredMapKeys lets maps with non-primitive keys be written as arrays of
            // alternating keys and values instead of failing.
            val testJson = Json {
                allowStructuredMapKeys = true
            }

            // Wraps the results in a root category with id 0 and an empty name. Matched categories
            // sit flat in subNodes with no children or dishes of their own, and matched dishes are
            // attached only to the root, not to their categories.
            val outDst = Category(
                id = 0,
                parentId = 0,
                code = 0,
                name = "",
                children = outCategs,
                dishes = outDishes,
                type = CategoryType.GROUP
            )

            val jsonResultStr =
                testJson.encodeToString<Category>(outDst)

            return jsonResultStr
        }catch (e: Exception){
            println(e.toString())
            return ""
        }
    }

    override suspend fun getDish(dishId: Long): Dish? {
        // Null if there is no restaurant id, no cached restaurant, or no dish with this id. The
        // first match wins.
        val currId = getRestaurantId() ?: return null
        val restaurant = dbApi.loadRestaurantFromDb(currId) ?: return null
        val retDish = restaurant.getDishes().firstOrNull { it.id == dishId } ?: return null
        return retDish
    }

    // Найти схему модификаторов по id
    override suspend fun getModiScheme(modiSchemeId: Long): DishScheme? {
        //Загрузим схему оформления из БД
        val schemeCateg = dbApi.getRoorCategory() ?: return null
        //Ищем схему
        val resultScheme = schemeCateg.findModiScheme(modiSchemeId)

        return resultScheme
    }
    ////Функция установки состояния блюда для кухни
    override suspend fun setDishKDSState(
        stationCode: String,
        waiterId: Long,
        dishLineGuid: String,
        kdsState: String
    ): Boolean {
        // Returns true only on success. Every other result is thrown, never returned as false.
        return when (val result = rk7BackendApi.setDishKDSState(stationCode, waiterId, dishLineGuid, kdsState)) {
            is Result.Success -> true
            is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    /**
     * Stores null for each of the eleven reference versions, so no saved version remains for any
     * reference before clearVersions() runs.
     */
    override suspend fun clearVersionReferences() {
        println("MobwaiterRepositoryImpl.clearVersionReferences")
        settingsApi.versionReferenceMenuCategories = null
        settingsApi.versionReferenceMenuItems = null
        settingsApi.versionReferenceMenuSchemes = null
        settingsApi.versionReferenceMenuGroups = null
        settingsApi.versionReferenceModifiers = null
        settingsApi.versionReferenceMenuModificatorSchemesDetails = null
        settingsApi.versionClassificatorGroups = null
        settingsApi.versionReferenceVoidReasons = null
        settingsApi.versionReferenceHalls = null
        settingsApi.versionReferenceTables = null
        settingsApi.versionReferenceCourses = null

        clearVersions()
    }

    override suspend fun getWaiterCode() =
        settingsApi.pinCode


    override suspend fun setWaiterCode(waiterCode :String) {
        settingsApi.pinCode = waiterCode
    }


    override suspend fun clearInstanceGUID() {
        // Clears every license setting, not only the instance GUID.
        licenseSettingsApi.clearAll()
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
