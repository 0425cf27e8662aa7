/*
 * Declares the local storage contract the SDK runs on. It covers orders with their dishes and
 * guests, restaurant reference data (halls, tables, courses, void reasons, users and their
 * rights), the raw and flattened menu, order locks, waiter messages and the log tables.
 * MobwaiterSDK builds one DbImpl and hands it to both the log layer and the repository, so they
 * share one store. Every member except checkEditAfterCreation suspends. Orders are keyed by a GUID
 * string, dishes and users by Long ids, and guests within an order by Int ids.
 */
package ru.welrozo.rkmobwaiter5.data.api

import kotlinx.coroutines.flow.Flow

import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishScheme
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.LockOrder
import ru.welrozo.rkmobwaiter5.entities.LogDictionaryString
import ru.welrozo.rkmobwaiter5.entities.LogItem
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.VoidReason
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity

interface DbApi {
    /**
     * Returns a Flow, not a snapshot, so a collector keeps getting later order lists. The call
     * itself suspends before the flow is returned.
     */
    suspend fun getOrderFlow(): Flow<List<Order>>
    /**
     * A nullable result lets a dish id with no stored row come back as null.
     */
    suspend fun getDish(dishId: Long): Dish?
    suspend fun getDishes(): List<Dish?>
    /**
     * Overloaded by the two-argument getOrder further down, which also receives the restaurant
     * dish list.
     */
    suspend fun getOrder(orderGuid: String): Order?
    suspend fun getOrderList(): List<Order>
    /**
     * Single-order write; saveOrderListToDb takes a whole batch in one call.
     */
    suspend fun saveOrderToDb(order: Order)
    suspend fun saveOrderListToDb(orders: List<Order>)
    suspend fun removeDishFromOrder(orderDish: OrderDish)
    /**
     * The guest is named by order GUID plus its Int id, so the same guest id can occur in
     * different orders.
     */
    suspend fun removeGuestFromOrder(orderGuid: String, guestId: Int)

    // for #ALLSETINGS
    suspend fun getRestaurantHalls(): List<Hall>
    /**
     * Tables are filtered by restaurant id, while getRestaurantHalls takes no restaurant argument.
     */
    suspend fun getRestaurantTables(restaurantId: Long): List<Table>
    suspend fun getRestaurantCourses(): List<Course>
    suspend fun getVoidReasons(): List<VoidReason>

    // users
    suspend fun getUser(restaurantId: Long?, id: Long): User?
    suspend fun findUser(restaurantId: Long?, pin: Long): User?
    suspend fun clearUsers()
    /**
     * Pairs with clearUsers to empty the cached user and restaurant data.
     */
    suspend fun clearRestaurants()

    // restaurant
    suspend fun loadRestaurantFromDb(restaurantId: Long): Restaurant?
    suspend fun checkRestaurantExists(restaurantId: Long): Boolean
    suspend fun saveRestaurantToDb(restaurant: Restaurant)
    /**
     * Stores granted operations and the ids of tables the user may serve, keyed by restaurant and
     * user. restaurantId is nullable here, as in getUser and findUser.
     */
    suspend fun saveUserRights(restaurantId: Long?, userId: Long, operations: List<Operation>, availableTables: List<Long>)
    /**
     * Returns the same nullable Restaurant type as loadRestaurantFromDb, keyed by the same id.
     */
    suspend fun loadRestaurantTitleFromDb(restaurantId: Long): Restaurant?

    // planograms
    suspend fun getHallplanImage(hallId: Long): String?
    suspend fun saveHallplanImage(hallId: Long, image: String)

    // restaurant plans
    suspend fun saveRestaurantPlansToDb(restaurant: Restaurant)

    //save menu
    suspend fun saveRawMenuToDb(
        dishes: List<DishDTO>,
        categories: List<CategoryDTO>,
        schemedetails: List<SchemeDetailDTO>,
        groups: List<GroupDTO>,
        dishClassifGroups: List<ClassifGroupDishesSchemesDTO>,
        modiList: List<ModiDTO>)

    // load menu
    suspend fun loadRawMenuFromDb(): MenuDTO

    // schemegroups
    suspend fun loadSchemeGroupsToDb(rest_id: Long): List<SchemeGroupDTO>
    /**
     * loadSchemeGroupsToDb takes a restaurant id and returns groups, while this save takes only
     * the list, with no restaurant id.
     */
    suspend fun saveSchemeGroupsToDb(schemeGroups: List<SchemeGroupDTO>)

    // orders
    suspend fun addDishToOrder(orderGuid: String, orderDish: OrderDish): Long
    /**
     * The nullable result means callers must handle a missing root category; setRoorCategory
     * stores one.
     */
    suspend fun getRoorCategory(): Category?
    suspend fun setRoorCategory(category: Category)
    suspend fun getCategories(): List<Category>
    /**
     * The Boolean gives the caller a success flag for refreshing quantities and prices from the
     * menu items.
     */
    suspend fun refreshDishQuantityAndPrices(menuItems: List<MenuItem>): Boolean
    suspend fun refreshOrders()
    /**
     * Records a lock GUID against an order GUID. unlockOrder releases it by order GUID alone.
     */
    suspend fun lockOrder(orderGuid: String, lockGuid: String)
    suspend fun getAllLockedOrders(): List<LockOrder>
    /**
     * Returns a list, so a lookup for one order can give zero or several lock rows.
     */
    suspend fun getLockGuid(orderGuid: String): List<LockOrder>
    suspend fun unlockOrder(orderGuid: String)
    suspend fun unlockAllOrders()


    /**
     * Reads rows as types from the fenmemex package rather than as domain entities.
     */
    suspend fun readTmpCategories(): List<TmpCategoryEntity>
    suspend fun readTmpCategoryDishes(): List<TmpCategoryDishEntity>
    suspend fun getOrderGuests(orderGuid: String): List<Guest>
    suspend fun saveOrderMenu(menuItems: List<MenuItem>)
    suspend fun loadOrderMenu(): List<MenuItem>
    suspend fun updateGuestsInOrder(orderGuid: String, guests: List<Guest>)
    /**
     * Counts and amounts are Double, so quantities can be fractional. Count changes find the line
     * by order GUID plus dish order id, while updateOrderDishAmount uses a line GUID.
     */
    suspend fun updateOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double)
    suspend fun updateOrderDishAmount(lineGuid: String, amount: Double)
    /**
     * Rekeys an order from oldGuid to newGuid and sets its visit id and status in the same call.
     */
    suspend fun updateOrderGuid(oldGuid: String, newGuid: String, visitId: Long, newStatus: OrderStatus)
    suspend fun reduceOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double)
    suspend fun addCommentToOrder(orderGuid: String, comment: String)
    /**
     * The only non-suspending member, so it can be called outside a coroutine.
     */
    fun checkEditAfterCreation(dish: Dish): Boolean
    suspend fun updateOrderModifyTime(orderGuid: String)
    /**
     * Three GUID queries: active and saved orders, orders waiting to send, and all orders.
     */
    suspend fun getAllActiveAndSavedOrderGuids(): List<String>
    suspend fun getAllWaitingToSendOrderGuids(): List<String>
    suspend fun getAllOrderGuids(): List<String>
    suspend fun updateAllOrdersModitytime()
    /**
     * Same lookup as getOrder(orderGuid) but with the restaurant dish list supplied by the caller.
     */
    suspend fun getOrder(orderGuid: String, restaurantDishes: List<Dish>): Order?
    suspend fun deleteOrder(orderGuid: String)
    suspend fun getRestaurantCode(restaurantId: Long): String
    suspend fun setOrderStatus(orderGuid: String, status: OrderStatus)
    suspend fun setOrderType(orderGuid: String, type: Long)
    suspend fun setGuestType(orderGuid: String, type: Long)
    suspend fun clearOrders()
    suspend fun writeFlatMenu(categories: List<Category>)
    /**
     * dishCount is a Double, so part of a dish line's quantity can be moved to the guest.
     */
    suspend fun moveDishToGuest(orderGuid:String, orderDish: OrderDish, guestId: Int, dishCount: Double)
    suspend fun updateOrderName(orderGuid: String, orderName: String)
    suspend fun updateOrderGuestCount(orderGuid:String, guestCount: Long)
    /**
     * A null courseId lets the dishes be set with no course. The Boolean reports the outcome.
     */
    suspend fun setCourseOrderDishes(orderGuid: String, orderDishes: List<OrderDish>, courseId: Long?): Boolean
    suspend fun getLogDictionary(): List<LogDictionaryString>
    suspend fun getLogAllItems(): List<LogItem>
    /**
     * Log items are addressed by ident ranges; getLogItemMinIdent and getLogItemMaxIdent give the
     * bounds, and deleteLogItems takes the same pair.
     */
    suspend fun getLogItems(fromIdent: Long, upToIdent: Long): List<LogItem>
    suspend fun addDishClassifMosiScheme(dish_id: Long, scheme_id: Long)
    suspend fun clearDishClassifMosiScheme()
    suspend fun getDishClassifMosiSchemes(): List<DishScheme>?
    suspend fun getUsedDishCount(dishId: Long): Double
    /**
     * Takes order dishes in bulk; getUsedDishCount reads the stored total for one dish id.
     */
    suspend fun updateUsedDishQuantity(dishes: List<OrderDish>)
    suspend fun setStatusOrderDishes(orderGuid: String, orderDishes: List<OrderDish>, status: DishStatus)
    suspend fun dropDatabase()
    suspend fun getWaiterMessages(waiterId: Long): List<WaiterMessage>
    suspend fun setWaiterMessageAsShown(waiterId: Long, messageId: Long)
    suspend fun getLogItemMinIdent(): Long
    suspend fun getLogItemMaxIdent(): Long
    suspend fun addLogItem(item: LogItem)
    suspend fun getLogItemsCount(): Long
    suspend fun clearLogItems()
    suspend fun getLogDictionaryStringMaxIdent(): Long
    /**
     * Dictionary strings pair an Int id with text; getLogDictionaryStringMaxIdent gives the
     * highest stored ident.
     */
    suspend fun addLogDictionaryString(str_id: Int, str: String)
    suspend fun deleteLogItems(fromIdent: Long, upToIdent: Long)
    suspend fun clearLogDictionary()
    suspend fun deleteAllWaiterMessages()
    suspend fun updateWaiterMessage(waiterId: Long, messages: List<WaiterMessage>)
    suspend fun removeWaiterMessage(waiterId: Long, messageId: Long)
    /**
     * Per-guest payment and pre-cheque flags are set separately, each by order GUID and guest id.
     */
    suspend fun updateGuestPayStatus(orderGuid: String, guestId: Int, payStatus: Boolean)
    suspend fun updateGuestPrechequeStatus(orderGuid: String, guestId: Int, prechequeStatus: Boolean)
    /**
     * Sets the order's waiting-to-send flag, which getAllWaitingToSendOrderGuids lists by.
     */
    suspend fun updateOrderWaitingToSend(orderGuid: String, waitingToSend: Boolean)

}
