/*
 * Declares the data-layer contract behind the app: reads and writes of settings, users,
 * restaurant, menu, orders, locks, log items and waiter messages. Every member suspends. Streams
 * come back as kotlinx Flow values for backend updates, connection status, waiter messages, dishes
 * and orders. Unlike the interactor, methods take and return entity objects such as Order,
 * OrderDish, Dish and Table, and several require the caller to pass lists of dishes, tables, users
 * and courses.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.flow.Flow
import ru.welrozo.rkmobwaiter5.data.entities.CommonShiftDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.entities.CardInfo
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishScheme
import ru.welrozo.rkmobwaiter5.entities.EmployeeInfo
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderPayment
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity

interface MobwaiterRepository {

    /**
     * setSettings accepts null, while getSettings always returns a non-null Settings.
     */
    suspend fun setSettings(settings: Settings?)

    suspend fun getSettings(): Settings

    /**
     * The clear methods cover settings, users, orders, restaurants and the instance GUID; each
     * returns Unit, so a failure can only surface as an exception.
     */
    suspend fun clearSettings()

    suspend fun clearUsers()

    suspend fun clearOrders()

    suspend fun clearRestaurants()

    suspend fun clearInstanceGUID()

    suspend fun setShowReservedOrders(value: Boolean)

    suspend fun setUseFullCurrenciesTree(value: Boolean)

    suspend fun setUseStopLists(value: Boolean)

    suspend fun setMenuSortType(value: Int)

    suspend fun setUseFullViewInOrderList(value: Boolean)

    suspend fun setTableSortType(value: Int)

    suspend fun setQrDeviceType(value: String)

    suspend fun logItemsSent()

    suspend fun lockOrdersByDelay()

    suspend fun addLogItem(itemType: Int,
                           comment: String,
                           param1: Int,
                           param2: Int,
                           param3: Int,
                           param4: Int)

    suspend fun enableBackendUpdates()

    suspend fun disableBackendUpdates()

    suspend fun clearVersionReferences()

    suspend fun initRefVersions()

    /**
     * checkConnection yields a Boolean, while isConnected yields a nullable CommonShiftDTO, the
     * same type getShiftInfo returns.
     */
    suspend fun checkConnection(): Boolean

    suspend fun isConnected(): CommonShiftDTO?

    suspend fun backendUpdatesFlow(): Flow<Boolean>

    /**
     * Items are nullable CommonShiftDTO values, so collectors must handle null.
     */
    suspend fun connectionStatusFlow(): Flow<CommonShiftDTO?>

    /**
     * Items are nullable WaiterMessage values, so collectors must handle null.
     */
    suspend fun waiterMessageFlow(): Flow<WaiterMessage?>

    /**
     * pinCode is a Long here, while the interactor's auth takes the PIN as a String.
     */
    suspend fun checkWaiterRegistrated(pinCode: Long): Boolean

    suspend fun getEmployeeInfoFromBackend(): EmployeeInfo?

    suspend fun readTmpCategories(): List<TmpCategoryEntity>

    suspend fun readTmpCategoryDishes(): List<TmpCategoryDishEntity>

    /**
     * Takes the lists from readTmpCategories and readTmpCategoryDishes as nullable arguments, plus
     * a nullable SchemeListDTO of the type getSchemesFromBackend returns.
     */
    suspend fun readFlatMenu(parentId: Long, categoryId: Long, restName: String, schemes: SchemeListDTO?, tmpCategories: List<TmpCategoryEntity>?, tmpCategoryDishes: List<TmpCategoryDishEntity>?): List<Category>

    /**
     * Takes a List of Category, the same type readFlatMenu returns.
     */
    suspend fun writeFlatMenu(categories: List<Category>)

    /**
     * setRoorCategory takes a non-null Category; getRoorCategory returns Category?, so it may
     * yield null.
     */
    suspend fun setRoorCategory(category: Category)

    suspend fun getRoorCategory(): Category?

    suspend fun selfReg(waiterCode: String): Boolean

    /**
     * selfReg and requestPassword take waiterCode as a String; getWaiterCode returns String? while
     * setWaiterCode requires non-null.
     */
    suspend fun requestPassword(waiterCode: String): Boolean

    /**
     * payAmount, saveOrderDishes, moveDishToGuest and removeDishFromOrder each take a
     * restaurantCode String of the same type returned here.
     */
    suspend fun getRestaurantCode(): String

    suspend fun getWaiterCode(): String?

    suspend fun setWaiterCode(waiterCode: String)

    /**
     * getUserId returns null while no user id is stored; setUserId accepts null.
     */
    suspend fun getUserId(): Long?

    suspend fun setUserId(userId: Long?)

    suspend fun getCurrentUser(): User?

    suspend fun getUserByPin(pinCode: Long): User?

    suspend fun getRestaurantFromBackend(stationCode: String, waiterCode: Int): Restaurant?

    suspend fun loadOrderMenu(): List<MenuItem>

    suspend fun refreshOrderMenuForCurrentWaiter(): Boolean

    /**
     * Both restaurant loaders return Restaurant?, so either may yield null.
     */
    suspend fun loadRestaurantFromDb(): Restaurant?

    suspend fun loadRestaurantTitleFromDb(): Restaurant?

    suspend fun getRestaurantTables(): List<Table>

    /**
     * setOrderType and setGuestType take the whole Order and a Long id, while the interactor's
     * versions take an order GUID.
     */
    suspend fun setOrderType(order: Order, orderType: Long): Boolean

    suspend fun setGuestType(order: Order, guestType: Long): Boolean

    /**
     * Empty, never null, when the POS server gives no cash station.
     */
    suspend fun getCashStations(): List<String>

    /**
     * currencyId is non-null here, while the interactor's payAmount accepts Long?, so a null must
     * be resolved before this call.
     */
    suspend fun payAmount(order: Order,
                          guestId: Int,
                          currencyId: Long,
                          amount: Long,
                          extraInfo: String,
                          restaurantCode: String): Boolean

    suspend fun getShiftInfo(): CommonShiftDTO?

    suspend fun closeCommonShift()

    suspend fun getSchemeModiGroups(): List<SchemeGroupDTO>

    suspend fun getSchemesFromBackend(): SchemeListDTO?

    suspend fun getHallplanImage(hallplanId: Long): String?

    suspend fun getAllWaitingToSendOrderGuids(): List<String>

    /**
     * Takes one GUID of the kind getAllWaitingToSendOrderGuids lists.
     */
    suspend fun deleteWaitingToSendOrder(orderGuid: String): Boolean

    suspend fun isColdStart(): Boolean

    /**
     * Returns a Double, matching the Double counts taken by setOrderDishCount and moveDishToGuest.
     */
    suspend fun getDishUsedQuantity(dishId: Long): Double

    /**
     * Both the emitted list and each of its items are nullable.
     */
    suspend fun getDishes(tagId: Long): Flow<List<Dish?>?>

    suspend fun getDish(dishId: Long): Dish?

    suspend fun getModiScheme(modiSchemeId: Long): DishScheme?

    suspend fun getOrderGuests(orderGuid: String): List<Guest>

    suspend fun getOrderList(): List<Order>

    /**
     * Returns a non-null String here, while the interactor's searchDishes returns String?.
     */
    suspend fun searchDishes(searchStr: String): String

    /**
     * Both the emitted list and each Order in it are nullable.
     */
    suspend fun getOrdersFlow(): Flow<List<Order?>?>

    suspend fun addCommentToOrder(order: Order, comment: String): Boolean

    /**
     * Returns a Long, the type used for order-dish ids such as dishOrderId in setOrderDishCount.
     */
    suspend fun addDishToOrder(orderGuid: String, dish: OrderDish): Long

    /**
     * addGuestToOrder takes an Order and updateGuestsInOrder takes an orderGuid; both take the
     * full guest list.
     */
    suspend fun addGuestToOrder(order: Order, guests: List<Guest>): Boolean

    suspend fun updateGuestsInOrder(orderGuid: String, guests: List<Guest>): Boolean

    /**
     * seat is an Int, as guestId is in the interactor's calcOrder; the payment list may be null.
     */
    suspend fun calcOrder(orderGuid: String, seat: Int): List<OrderPayment>?

    suspend fun splitOrder(orderGuid: String, tableCode: String, dishes: List<OrderDish>): Boolean

    /**
     * needEncodeToBase64 is a non-null Boolean, while the interactor's codeFromKeyboard is
     * Boolean?, so a caller bridging them must map null to a value.
     */
    suspend fun applyPersonalDiscontCard(code: String,
                                     orderGuid: String,
                                     guestId: Int,
                                     needEncodeToBase64: Boolean): CardInfo?

    suspend fun printOrderPreReceipt(orderGuid: String, orderDishes: List<OrderDish>)

    /**
     * Print and cancel come in whole-order and per-guest forms; each takes the dish list
     * explicitly, and the guest forms also take the guest id.
     */
    suspend fun printOrderPreReceiptForGuest(orderGuid: String, guestOrderDishes: List<OrderDish>, guestId: Int)

    suspend fun cancelOrderPreReceipt(orderGuid: String, orderDishes: List<OrderDish>)

    suspend fun cancelOrderPreReceiptForGuest(orderGuid: String, guestOrderDishes: List<OrderDish>, guestId: Int)

    /**
     * restaurantCode is required here, as in payAmount and moveDishToGuest.
     */
    suspend fun saveOrderDishes(order: Order, dishes: List<OrderDish>, restaurantCode: String, sendCall: String): Boolean

    /**
     * The caller supplies dishes, tables and courses. Throws when no order is produced.
     */
    suspend fun createOrder(tableCode: String,
                            orderType: Long,
                            guestType: Long,
                            dishes: List<Dish>,
                            tables: List<Table>,
                            userCount: Int,
                            courses: List<Course>): Order

    /**
     * Takes a draft Order and returns a non-null Order.
     */
    suspend fun createDraftOrderOnBackend(draftOrder: Order): Order

    /**
     * Both course ids accept null here, unlike the interactor's changeCourse.
     */
    suspend fun changeSessionCourse(orderGuid: String, fromCourseId: Long?, toCourseId: Long?, sessionLineGuid: String): Boolean

    /**
     * Like createOrder, this returns a non-null Order.
     */
    suspend fun createDraftOrder(tableCode: String, tables: List<Table>, guestCount: Long): Order

    suspend fun removeDraftDishFromOrder(orderGuid: String, orderDish: OrderDish)

    /**
     * Needs a stationId besides the fields the interactor's setDishKDSState takes.
     */
    suspend fun setDishKDSState(stationId: String, waiterId: Long, dishLineGuid: String, kdsState: String): Boolean

    /**
     * Returns String?, though LogApiImpl.getLogItemsToSend returns a non-null String.
     */
    suspend fun getLogItemsToSend(devId: String): String?

    suspend fun setOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double)

    suspend fun moveDishToGuest(orderGuid: String, orderDish: OrderDish, guestId: Int, dishCount: Double, restaurantCode: String): Boolean

    /**
     * seat is an Int, as in calcOrder.
     */
    suspend fun closeSeat(orderGuid: String, seat: Int): Boolean

    /**
     * courseId accepts null.
     */
    suspend fun saveCourseOrderDishes(order: Order, dishes: List<OrderDish>, courseId: Long?): Boolean

    /**
     * Two overloads: this one also takes the restaurant's dishes, the other only the GUID.
     */
    suspend fun getOrderFromDb(orderGuid: String,
                               restaurantDishes: List<Dish>): Order?

    suspend fun getOrderFromDb(orderGuid: String): Order?

    suspend fun syncOrder(orderGuid: String,
                          dishes: List<Dish>,
                          tables: List<Table>,
                          users: List<User>,
                          courses: List<Course>): Order?

    suspend fun syncOrders(dishes: List<Dish>,
                           tables: List<Table>,
                           users: List<User>,
                           courses: List<Course>): Boolean

    /**
     * Lock operations are keyed by order GUID. lockOrder needs a lockguid.
     */
    suspend fun orderIsLocked(orderGuid: String): Boolean

    suspend fun lockOrder(orderGuid: String, lockguid: String): Boolean

    /**
     * unlockOrder returns a Boolean, while unlockAllOrders takes no GUID and returns Unit.
     */
    suspend fun unlockOrder(orderGuid: String): Boolean

    suspend fun unlockAllOrders()

    /**
     * Needs the visitId and an OrderStatus besides the GUID.
     */
    suspend fun deleteDraftOrder(orderGuid: String, 
                                 visitId: Long, 
                                 orderStatus: OrderStatus): Boolean

    /**
     * Needs a void reason code and a restaurantCode besides the order dish.
     */
    suspend fun removeDishFromOrder(orderGuid: String,
                                    orderDish: OrderDish,
                                    voidReasonCode: Long,
                                    restaurantCode: String): Boolean

    /**
     * visitId and deleteReason are both non-null here.
     */
    suspend fun deleteOrder(orderGuid: String, visitId: Long, deleteReason: Long): Boolean

    /**
     * Takes source and destination GUIDs and the dishes to transfer.
     */
    suspend fun transferDishesBetweenOrders(sourceGuid: String,
                                    destinationGuid: String,
                                    dishes: List<OrderDish>): Boolean

    /**
     * getWaiterMessages, refreshWaiterMessages and removeWaiterMessage return nullable lists of
     * nullable WaiterMessage, while removeAllWaiterMessages returns String?. removeWaiterMessage
     * takes a non-null Long id, unlike the interactor's Long?.
     */
    suspend fun getWaiterMessages(): List<WaiterMessage?>?

    suspend fun refreshWaiterMessages(): List<WaiterMessage?>?

    suspend fun removeAllWaiterMessages(): String?

    suspend fun removeWaiterMessage(messageId: Long): List<WaiterMessage?>?
}
