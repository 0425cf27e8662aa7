/*
 * Runs the SQL of MobwaiterMenuDb.sq through a SqlDriver and keeps SQLDelight's live queries in
 * step with the writes. Each read returns a Query whose execute runs a prepared SELECT under a
 * fixed identifier. A mapper turns each row into an entity, either through a shared cursor mapper
 * and row factory or through a caller's lambda that receives the columns by position. Each write
 * runs driver.execute and then calls notifyQueries with the listener lists of every read that
 * depends on the changed table, so observers of those reads re-run them. The per-read MutableList
 * fields are the shared state, and writes reach them through database.mobwaiterMenuDbQueries;
 * writes grouped in TransacterImpl's transaction { } have their notifications held until the
 * commit.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import com.squareup.sqldelight.internal.copyOnWriteList
import fenmemex.AvailableTableEntity
import fenmemex.CategoryDishEntity
import fenmemex.CategoryEntity
import fenmemex.CourseEntity
import fenmemex.CurrencyEntity
import fenmemex.CurrencyTypeEntity
import fenmemex.DishClassifModiSchemeEntity
import fenmemex.DishEntity
import fenmemex.DishModifierEntity
import fenmemex.DishModifiersOrderEntity
import fenmemex.DishOrderDiscountEntity
import fenmemex.DishOrderEntity
import fenmemex.GetLogDictionaryStringMaxIdent
import fenmemex.GetLogItemMaxIdent
import fenmemex.GetLogItemMinIdent
import fenmemex.GuestEntity
import fenmemex.GuestTypeEntity
import fenmemex.HallEntity
import fenmemex.LockOrderEntity
import fenmemex.LogDictionary
import fenmemex.LogItems
import fenmemex.ModifierDishEntity
import fenmemex.ModifierEntity
import fenmemex.OrderEntity
import fenmemex.OrderMenuEntity
import fenmemex.OrderTableEntity
import fenmemex.OrderTypeEntity
import fenmemex.RawCategoryDTOEntity
import fenmemex.RawDishClassifDTOEntity
import fenmemex.RawDishDTOEntity
import fenmemex.RawGroupsDTOEntity
import fenmemex.RawModiDTOEntity
import fenmemex.RawSchemeDTOEntity
import fenmemex.RestaurantEntity
import fenmemex.RoleEntity
import fenmemex.SchemeGroupModifierDTOEntity
import fenmemex.SchemeModiGroupDTOEntity
import fenmemex.TableEntity
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity
import fenmemex.UserEntity
import fenmemex.UserOrderEntity
import fenmemex.UserRightsEntity
import fenmemex.VoidReasonEntity
import fenmemex.WaiterMessageEntity
import fenmemex.MobwaiterMenuDbQueries

/**
 * The statements of MobwaiterMenuDb.sq over the tables that AppDatabaseImpl.Schema creates. Each
 * query keeps the list of its live Query objects; each write notifies the lists of the queries that
 * read the tables it changes. Rows are read with the cursor mappers and row factories of this
 * package; the mapper overloads read the columns in order.
 */
internal class MobwaiterMenuDbQueriesImpl(
  private val database: AppDatabaseImpl,
  private val driver: SqlDriver
) : TransacterImpl(driver), MobwaiterMenuDbQueries {
  /**
   * Each list holds the live Query objects of the SELECT it is named after. A Query adds itself
   * when it gets its first listener and removes itself when the last one leaves, so an empty list
   * means nobody is observing that read. copyOnWriteList lets a notify loop walk a snapshot while
   * listeners are being added or removed.
   */
  internal val getCurrencies: MutableList<Query<*>> = copyOnWriteList()
  internal val getUserById: MutableList<Query<*>> = copyOnWriteList()
  internal val getUserByCode: MutableList<Query<*>> = copyOnWriteList()
  internal val getUserRights: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderMenu: MutableList<Query<*>> = copyOnWriteList()
  /**
   * getAllOrders, getOrderByGuid and getChangedOrders are the order-level lists. Every write here
   * to orderEntity, or to userOrderEntity, dishOrderEntity, dishOrderDiscountEntity,
   * orderTableEntity, guestEntity, receiptEntity, dishModifiersOrderEntity or tableEntity,
   * notifies all three together. A listener on an order therefore re-reads when its dishes, guests
   * or tables change, not only when the order row itself changes.
   */
  internal val getAllOrders: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderByGuid: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderDishDiscountsByOrderGuid: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderDishDiscountByDishId: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderDishModifiersByParentId: MutableList<Query<*>> = copyOnWriteList()
  internal val getAllOrderDishes: MutableList<Query<*>> = copyOnWriteList()
  /**
   * The four dish-order lists (getAllOrderDishes, getOrderDishById, getOrderDishByDishId,
   * getOrderDishesByGuid) are always notified as a group, and always together with the order-level
   * lists, by every write to dishOrderEntity.
   */
  internal val getOrderDishById: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderDishByDishId: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderDishesByGuid: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderGuests: MutableList<Query<*>> = copyOnWriteList()
  internal val getGuestTypesByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderLocksByOrderGuid: MutableList<Query<*>> = copyOnWriteList()
  internal val getAllOrderLocks: MutableList<Query<*>> = copyOnWriteList()
  internal val getOrderTypesByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getChangedOrders: MutableList<Query<*>> = copyOnWriteList()
  internal val getSchemeGroups: MutableList<Query<*>> = copyOnWriteList()
  internal val getcategories: MutableList<Query<*>> = copyOnWriteList()
  internal val getCategoriesByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getHallsByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getAvailableTables: MutableList<Query<*>> = copyOnWriteList()
  internal val getRestaurantById: MutableList<Query<*>> = copyOnWriteList()
  internal val getAllRestaurants: MutableList<Query<*>> = copyOnWriteList()
  internal val getDishModifiersByDishId: MutableList<Query<*>> = copyOnWriteList()
  internal val getDishModifierByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getTableById: MutableList<Query<*>> = copyOnWriteList()
  internal val getTablesByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getCategoryDishByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getCategoryById: MutableList<Query<*>> = copyOnWriteList()
  /**
   * getDishesByRestaurantId and getDishById cover the menu table dishEntity. No order-level list
   * depends on them, so editing a menu dish does not make open orders re-read.
   */
  internal val getDishesByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getDishById: MutableList<Query<*>> = copyOnWriteList()
  internal val getModifiersByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getModifiersDishByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getCurrencyTypes: MutableList<Query<*>> = copyOnWriteList()
  internal val getUsersByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getRolesByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getCoursesByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  internal val getCalssifGroupDishSchemeDTOList: MutableList<Query<*>> = copyOnWriteList()
  internal val getDishClassifMosiSchemeEntities: MutableList<Query<*>> = copyOnWriteList()
  internal val getSchemeGroupModificators: MutableList<Query<*>> = copyOnWriteList()
  internal val getVoidReasonsByRestaurantId: MutableList<Query<*>> = copyOnWriteList()
  /**
   * The Tmp and DTO lists back staging tables that are filled by plain inserts and emptied by the
   * clean and clear methods. Each of these tables notifies only its own reads.
   */
  internal val getTmpCategoryDishList: MutableList<Query<*>> = copyOnWriteList()
  internal val getTmpCategoryList: MutableList<Query<*>> = copyOnWriteList()
  internal val getGroupsDTObyGroupId: MutableList<Query<*>> = copyOnWriteList()
  internal val getModiDTOList: MutableList<Query<*>> = copyOnWriteList()
  internal val getCategoryDTOList: MutableList<Query<*>> = copyOnWriteList()
  internal val getDishDTObyId: MutableList<Query<*>> = copyOnWriteList()
  internal val getDishDTOList: MutableList<Query<*>> = copyOnWriteList()
  internal val getGroupsDTOList: MutableList<Query<*>> = copyOnWriteList()
  internal val getSchemeDTOList: MutableList<Query<*>> = copyOnWriteList()
  internal val getSchemeDTObyId: MutableList<Query<*>> = copyOnWriteList()
  /**
   * The seven log lists back reads of logItems and logDictionary. Any write to logItems notifies
   * the five item reads, and any write to logDictionary notifies the two dictionary reads.
   */
  internal val getLogItems: MutableList<Query<*>> = copyOnWriteList()
  internal val getLogItemMinIdent: MutableList<Query<*>> = copyOnWriteList()
  internal val getLogItemMaxIdent: MutableList<Query<*>> = copyOnWriteList()
  internal val getLogDictionaryStringMaxIdent: MutableList<Query<*>> = copyOnWriteList()
  internal val getLogDictionary: MutableList<Query<*>> = copyOnWriteList()
  internal val getLogAllItems: MutableList<Query<*>> = copyOnWriteList()
  internal val getLogItemsCount: MutableList<Query<*>> = copyOnWriteList()
  internal val getWaiterMessages: MutableList<Query<*>> = copyOnWriteList()

  /**
   * Each call builds a new query object; the SELECT runs only when the caller executes it or a
   * listener re-runs it. Rows become CurrencyEntity through CurrencyCursorMapper wrapping
   * CurrencyEntityFactory.
   */
  override fun getCurrencies(rest_id: Long): Query<CurrencyEntity> = GetCurrenciesQuery(rest_id, CurrencyCursorMapper(CurrencyEntityFactory))

  /**
   * Because the SELECT is *, columns arrive in the table's declared order, and each index here
   * must follow that order. Columns 4, 5, 7, 8 and 9 count as true only when they hold exactly 1,
   * so a stored 2 reads as false. A NULL in any column read with !! throws NullPointerException
   * while the row is being mapped.
   */
  override fun <T : Any> getCurrencies(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_sign: String?,
    currency_id: Long?,
    blnfloating: Boolean,
    blninternetwork: Boolean,
    percent_rate: Long?,
    blnsimple: Boolean,
    blnset_card: Boolean,
    system: Boolean
  ) -> T): Query<T> = GetCurrenciesQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8)!! == 1L,
      cursor.getLong(9)!! == 1L
    )
  }

  /**
   * INSERT OR REPLACE makes this an upsert: a row that repeats an existing primary or unique key
   * replaces the old row, so writing the same entity twice leaves one row. The count 10 must equal
   * the number of placeholders that UpdateCurrency binds.
   */
  override fun updateCurrency(currencyEntity: CurrencyEntity) {
    driver.execute(2, """INSERT OR REPLACE INTO currencyEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 10, UpdateCurrency(currencyEntity))
    // The identifier passed here matches the one given to execute. Outside a transaction the
    // listeners are told at once. Inside one, notifications are collected per identifier and
    // delivered after the outermost transaction commits.
    notifyQueries(2, {
      database.mobwaiterMenuDbQueries.getCurrencies
    })
  }

  /**
   * There is no WHERE clause, so rows of every restaurant are removed even though getCurrencies
   * reads one rest_id at a time. The parameter count 0 tells the driver that nothing is bound.
   */
  override fun clearCurrencies() {
    driver.execute(3, """DELETE FROM currencyEntity""", 0)
    notifyQueries(3, {
      database.mobwaiterMenuDbQueries.getCurrencies
    })
  }

  /**
   * getUserById, getUserByCode and getUsersByRestaurantId share UserByIdCursorMapper and
   * UserByIdEntityFactory. All three yield the same UserEntity shape, so changing userEntity's
   * columns affects every one of them.
   */
  override fun getUserById(id: Long): Query<UserEntity> = GetUserByIdQuery(id, UserByIdCursorMapper(UserByIdEntityFactory))

  override fun <T : Any> getUserById(id: Long, mapper: (
    id: Long,
    rest_id: Long,
    name: String?,
    pin_code: Long,
    role_id: Long
  ) -> T): Query<T> = GetUserByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  /**
   * pin_code is matched as a Long, so a code typed as 0123 and parsed to 123 finds the row stored
   * as 123. If several users share a code, every matching row comes back, and single-row accessors
   * such as executeAsOneOrNull throw on more than one.
   */
  override fun getUserByCode(pin_code: Long): Query<UserEntity> = GetUserByCodeQuery(pin_code, UserByIdCursorMapper(UserByIdEntityFactory))

  override fun <T : Any> getUserByCode(pin_code: Long, mapper: (
    id: Long,
    rest_id: Long,
    name: String?,
    pin_code: Long,
    role_id: Long
  ) -> T): Query<T> = GetUserByCodeQuery(pin_code) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  /**
   * This is an upsert on userRightsEntity with three columns. A right that repeats an existing key
   * replaces it instead of adding a second copy.
   */
  override fun addUserRight(userRightsEntity: UserRightsEntity) {
    driver.execute(6, """INSERT OR REPLACE INTO userRightsEntity VALUES (?, ?, ?)""", 3, AddUserRightExecute(userRightsEntity))
    notifyQueries(6, {
      database.mobwaiterMenuDbQueries.getUserRights
    })
  }

  /**
   * The parameters come as user_id then rest_id, which is the order of the placeholders in the
   * SELECT run by GetUserRightsQuery.
   */
  override fun getUserRights(user_id: Long, rest_id: Long): Query<UserRightsEntity> = GetUserRightsQuery(user_id, rest_id, UserRightsCursorMapper(UserRightsEntityFactory))

  override fun <T : Any> getUserRights(user_id: Long, rest_id: Long, mapper: (
    user_id: Long,
    rest_id: Long,
    str_right: String?
  ) -> T): Query<T> = GetUserRightsQuery(user_id, rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)
    )
  }

  /**
   * The parameters come as rest_id then user_id, the reverse of getUserRights. Both are Longs, so
   * swapping them at a call site still compiles but matches other rows.
   */
  override fun clearUserRights(rest_id: Long, user_id: Long) {
    driver.execute(8, """DELETE FROM userRightsEntity WHERE rest_id = ? AND user_id = ?""", 2, ClearUserRightsExecute(rest_id, user_id))
    notifyQueries(8, {
      database.mobwaiterMenuDbQueries.getUserRights
    })
  }

  /**
   * Despite its name, this is an upsert (INSERT OR REPLACE) of the four columns id, isModifier,
   * quantity and price.
   */
  override fun insertOrderMenu(orderItem: OrderMenuEntity) {
    driver.execute(9, """INSERT OR REPLACE INTO OrderMenuEntity VALUES (?, ?, ?, ?)""", 4, InsertOrderMenuBinder(orderItem))
    notifyQueries(9, {
      database.mobwaiterMenuDbQueries.getOrderMenu
    })
  }

  /**
   * A read with no parameters uses the base Query with the SQL inline instead of an inner class.
   * Both overloads pass identifier 10 and the same SQL, so they share one prepared statement and
   * one listener list.
   */
  override fun getOrderMenu(): Query<OrderMenuEntity> = Query(10, getOrderMenu, driver, "MobwaiterMenuDb.sq", "getOrderMenu", """SELECT * FROM OrderMenuEntity""", OrderMenuCursorMapper(OrderMenuEntityFactory))

  /**
   * isModifier is true only for a stored 1. price keeps NULL as null, while quantity is read with
   * !! and must be present.
   */
  override fun <T : Any> getOrderMenu(mapper: (
    id: Long,
    isModifier: Boolean,
    quantity: Double,
    price: Double?
  ) -> T): Query<T> = Query(10, getOrderMenu, driver, "MobwaiterMenuDb.sq", "getOrderMenu", """SELECT * FROM OrderMenuEntity""", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!! == 1L,
      cursor.getDouble(2)!!,
      cursor.getDouble(3)
    )
  })

  /**
   * The WHERE matches id and isModifier together, so a dish and a modifier with the same id are
   * separate rows and are updated separately.
   */
  override fun updateOrderMenuQuantity(quantity: Double, id: Long, isModifier: Boolean) {
    driver.execute(11, """UPDATE OrderMenuEntity SET quantity = ? WHERE id = ? AND isModifier = ?""", 3, UpdateOrderMenuQuantity(quantity, id, isModifier))
    notifyQueries(11, {
      database.mobwaiterMenuDbQueries.getOrderMenu
    })
  }

  /**
   * Empties OrderMenuEntity for every id; only getOrderMenu listeners are told.
   */
  override fun cleanOrderMenu() {
    driver.execute(12, """DELETE FROM OrderMenuEntity""", 0)
    notifyQueries(12, {
      database.mobwaiterMenuDbQueries.getOrderMenu
    })
  }

  /**
   * The statement names only orderEntity. Rows keyed by order_guid in dishOrderEntity,
   * guestEntity, orderTableEntity and the other child tables are removed by their own clear and
   * clean methods, so a full reset calls each of them.
   */
  override fun clearOrders() {
    driver.execute(13, """DELETE FROM orderEntity""", 0)
    notifyQueries(13, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * The entity form reads orderEntity rows through OrderCursorMapper and OrderEntityMapper.
   * Because so many child-table writes notify this list, listeners re-read after changes to
   * dishes, guests, discounts or tables as well.
   */
  override fun getAllOrders(): Query<OrderEntity> = Query(14, getAllOrders, driver, "MobwaiterMenuDb.sq", "getAllOrders", """SELECT * FROM orderEntity""", OrderCursorMapper(OrderEntityMapper))

  /**
   * This overload throws UnsupportedOperationException as soon as it is called, before any Query
   * exists. Its mapper expects values such as orderTypeEntity and lists of tables and dishes that
   * the message says need column adapters, so callers use the OrderEntity form instead.
   */
  override fun <T : Any> getAllOrders(mapper: (
    order_guid: String,
    order_id: Long?,
    dt_order: Long?,
    str_order_name: String?,
    waiter_id: Long?,
    order_discount: Double?,
    spinner_text: String?,
    tax_value: Long?,
    tax_mode: Long,
    lock_guid: String?,
    visit_id: Long?,
    curr_type: Long?,
    state: Long?,
    order_comment: String?,
    orderTypeEntity: OrderTypeEntity,
    user: UserEntity?,
    guests_count: Long?,
    table_information_list: List<TableEntity>,
    order_dish_list: List<DishOrderEntity>,
    modified_time: Long?,
    send_to_print: Long?,
    print_user_name: String?,
    table_order_id: Long?,
    flag_bits: Long?,
    phone: String?
  ) -> T): Query<T> =
      throw UnsupportedOperationException("getAllOrders: the mapper takes values that need column adapters, and none are set")

  /**
   * This returns every row whose guid equals the argument. executeAsOneOrNull on the result gives
   * null for an unknown guid and throws if more than one row matches.
   */
  override fun getOrderByGuid(guid: String): Query<OrderEntity> = GetOrderByGuidQuery(guid, OrderCursorMapper(OrderEntityMapper))

  /**
   * Like the generic getAllOrders, this throws UnsupportedOperationException immediately; only the
   * OrderEntity overload works.
   */
  override fun <T : Any> getOrderByGuid(guid: String, mapper: (
    order_guid: String,
    order_id: Long?,
    dt_order: Long?,
    str_order_name: String?,
    waiter_id: Long?,
    order_discount: Double?,
    spinner_text: String?,
    tax_value: Long?,
    tax_mode: Long,
    lock_guid: String?,
    visit_id: Long?,
    curr_type: Long?,
    state: Long?,
    order_comment: String?,
    orderTypeEntity: OrderTypeEntity,
    user: UserEntity?,
    guests_count: Long?,
    table_information_list: List<TableEntity>,
    order_dish_list: List<DishOrderEntity>,
    modified_time: Long?,
    send_to_print: Long?,
    print_user_name: String?,
    table_order_id: Long?,
    flag_bits: Long?,
    phone: String?
  ) -> T): Query<T> =
      throw UnsupportedOperationException("getOrderByGuid: the mapper takes values that need column adapters, and none are set")

  /**
   * The second argument, order_guid_, is the old guid and the first is the new one: with ("B",
   * "A"), every userOrderEntity row holding A now holds B. None of the replace methods opens a
   * transaction, so a caller that re-keys an order across all its tables wraps the calls in
   * transaction { } to make them all-or-nothing.
   */
  override fun replaceUserOrderOrderGuid(order_guid: String, order_guid_: String) {
    driver.execute(16, """UPDATE userOrderEntity SET order_guid = ? WHERE order_guid = ?""", 2, ReplaceUserOrderOrderGuid(order_guid, order_guid_))
    notifyQueries(16, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Besides the order-level lists, this notifies the four dish-order reads, because they select
   * dishOrderEntity rows directly and a read by the old guid now returns nothing.
   */
  override fun replaceDishOrderOrderGuid(order_guid: String, order_guid_: String) {
    driver.execute(17, """UPDATE dishOrderEntity SET order_guid = ? WHERE order_guid = ?""", 2, ReplaceDishOrderOrderGuid(order_guid, order_guid_))
    notifyQueries(17, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Discount rows move to the new guid. Both discount reads are notified, including
   * getOrderDishDiscountByDishId, whose filter is not the guid, since the rows it returns have
   * changed.
   */
  override fun replaceDishOrderDiscountOrderGuid(order_guid: String, order_guid_: String) {
    driver.execute(18, """UPDATE dishOrderDiscountEntity SET order_guid = ? WHERE order_guid = ?""", 2, ReplaceDishOrderDiscountOrderGuid(order_guid, order_guid_))
    notifyQueries(18, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderDishDiscountsByOrderGuid +
          database.mobwaiterMenuDbQueries.getOrderDishDiscountByDishId +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * No read here selects orderTableEntity directly, so only the order-level lists hear of the
   * move.
   */
  override fun replaceOrderTableOrderGuid(order_guid: String, order_guid_: String) {
    driver.execute(19, """UPDATE orderTableEntity SET order_guid = ? WHERE order_guid = ?""", 2, ReplaceOrderTableOrderGuid(order_guid, order_guid_))
    notifyQueries(19, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Guest rows move to the new guid, and getOrderGuests listeners are notified along with the
   * order-level lists.
   */
  override fun replaceGuestOrderGuid(order_guid: String, order_guid_: String) {
    driver.execute(20, """UPDATE guestEntity SET order_guid = ? WHERE order_guid = ?""", 2, ReplaceGuestOrderGuid(order_guid, order_guid_))
    notifyQueries(20, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderGuests +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * receiptEntity has no read of its own in this class, so the order-level lists are the only ones
   * notified when receipt rows change guid.
   */
  override fun replaceReceiptOrderGuid(order_guid: String, order_guid_: String) {
    driver.execute(21, """UPDATE receiptEntity SET order_guid = ? WHERE order_guid = ?""", 2, ReplaceReceiptOrderGuid(order_guid, order_guid_))
    notifyQueries(21, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * This read and getOrderDishDiscountByDishId share OrderDishDiscountsByOrderGuidCursorMapper and
   * OrderDishDiscountsByOrderGuidMapper, so both yield the same DishOrderDiscountEntity shape and
   * differ only in the WHERE column.
   */
  override fun getOrderDishDiscountsByOrderGuid(order_guid: String): Query<DishOrderDiscountEntity> = GetOrderDishDiscountsByOrderGuidQuery(order_guid, OrderDishDiscountsByOrderGuidCursorMapper(OrderDishDiscountsByOrderGuidMapper))

  /**
   * order_guid and discount_value are read with !! and must be non-null; the row id, the guest id
   * and the reason may be NULL.
   */
  override fun <T : Any> getOrderDishDiscountsByOrderGuid(order_guid: String, mapper: (
    id: Long?,
    order_guid: String,
    id_guest: Long?,
    discount_value: Double,
    discount_reason: String?
  ) -> T): Query<T> = GetOrderDishDiscountsByOrderGuidQuery(order_guid) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1)!!,
      cursor.getLong(2),
      cursor.getDouble(3)!!,
      cursor.getString(4)
    )
  }

  /**
   * The filter is orderdish_id, bound as a Long by GetOrderDishDiscountByDishIdQuery. The rows are
   * then mapped exactly as in the guid read.
   */
  override fun getOrderDishDiscountByDishId(orderdish_id: Long): Query<DishOrderDiscountEntity> = GetOrderDishDiscountByDishIdQuery(orderdish_id, OrderDishDiscountsByOrderGuidCursorMapper(OrderDishDiscountsByOrderGuidMapper))

  override fun <T : Any> getOrderDishDiscountByDishId(orderdish_id: Long, mapper: (
    id: Long?,
    order_guid: String,
    id_guest: Long?,
    discount_value: Double,
    discount_reason: String?
  ) -> T): Query<T> = GetOrderDishDiscountByDishIdQuery(orderdish_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1)!!,
      cursor.getLong(2),
      cursor.getDouble(3)!!,
      cursor.getString(4)
    )
  }

  /**
   * This is an upsert of five columns into dishOrderDiscountEntity, and it notifies both discount
   * reads plus the order-level lists.
   */
  override fun updateDishOrderDiscount(dishOrderDiscountEntity: DishOrderDiscountEntity) {
    driver.execute(24, """INSERT OR REPLACE INTO dishOrderDiscountEntity VALUES (?, ?, ?, ?, ?)""", 5, UpdateDishOrderDiscountBinder(dishOrderDiscountEntity))
    notifyQueries(24, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderDishDiscountsByOrderGuid +
          database.mobwaiterMenuDbQueries.getOrderDishDiscountByDishId +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * The statement touches only guestEntity. Dish lines that point at the removed guest keep their
   * guest value until updateDishOrderGuestId moves them.
   */
  override fun removeGuestFromOrder(order_guid: String, id: Int) {
    driver.execute(25, """DELETE FROM guestEntity WHERE order_guid = ? AND id = ?""", 2, RemoveGuestFromOrder(order_guid, id))
    notifyQueries(25, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderGuests +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Deletes every guest of one order in a single statement; an unknown guid deletes nothing, and
   * listeners are still notified.
   */
  override fun removeAllGuestsFromOrder(order_guid: String) {
    driver.execute(26, """DELETE FROM guestEntity WHERE order_guid = ?""", 1, RemoveAllGuestsFromOrderBinder(order_guid))
    notifyQueries(26, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderGuests +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Sets the flag for one guest, matched by order and id together.
   * updateGuestPrechequeStatusForAllGuest sets it for every guest of the order, so three guests on
   * one order all change with a single call.
   */
  override fun updateGuestPrechequeStatus(precheque: Boolean, order_guid: String, id: Int) {
    driver.execute(27, """UPDATE guestEntity SET precheque = ? WHERE order_guid = ? AND id = ?""", 3, UpdateGuestPrechequeStatusBinder(precheque, order_guid, id))
    notifyQueries(27, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderGuests +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  override fun updateGuestPrechequeStatusForAllGuest(precheque: Boolean, order_guid: String) {
    driver.execute(28, """UPDATE guestEntity SET precheque = ? WHERE order_guid = ?""", 2, UpdateGuestPrechequeStatusForAllGuestBinder(precheque, order_guid))
    notifyQueries(28, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderGuests +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * paid is written for one guest only; other guests of the same order keep their value.
   */
  override fun updateGuestPayStatus(paid: Boolean, order_guid: String, id: Int) {
    driver.execute(29, """UPDATE guestEntity SET paid = ? WHERE order_guid = ? AND id = ?""", 3, UpdateGuestPayStatusBinder(paid, order_guid, id))
    notifyQueries(29, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderGuests +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Writes visitId on the order row matched by guid. If no row has that guid, nothing changes, but
   * the order-level lists are notified all the same.
   */
  override fun updateOrderVisitId(visitId: Long, guid: String) {
    driver.execute(30, """UPDATE orderEntity SET visitId = ? WHERE guid = ?""", 2, UpdateOrderVisitId(visitId, guid))
    notifyQueries(30, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Reassigns one dish line to a guest. Matching on both id and order_guid means an id that
   * belongs to another order changes nothing.
   */
  override fun updateDishOrderGuestId(guest_id: Int, id: Long, order_guid: String) {
    driver.execute(31, """UPDATE dishOrderEntity SET guest_id = ? WHERE id = ? AND order_guid = ?""", 3, UpdateDishOrderGuestIdBinder(guest_id, id, order_guid))
    notifyQueries(31, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * The flag is stored on the order row itself; like the other single-column order updates, it
   * notifies the three order-level lists.
   */
  override fun updateOrderWaitingToSend(waiting_to_send: Boolean, guid: String) {
    driver.execute(32, """UPDATE orderEntity SET waiting_to_send = ? WHERE guid = ?""", 2, UpdateOrderWaitingToSend(waiting_to_send, guid))
    notifyQueries(32, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * An upsert of the whole order row with 27 bound values. The generic getAllOrders mapper lists
   * 25 values, some of which are built from other tables, so UpdateOrder decides which field fills
   * each of the 27 columns.
   */
  override fun updateOrder(orderEntity: OrderEntity) {
    driver.execute(33, """INSERT OR REPLACE INTO orderEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 27, UpdateOrder(orderEntity))
    notifyQueries(33, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * updateTime may be null. A NULL compared with > never holds in SQL, so an order whose time is
   * set to null drops out of getChangedOrders for every cutoff.
   */
  override fun updateOrderModifyTime(updateTime: Long?, guid: String) {
    driver.execute(34, """UPDATE orderEntity SET updateTime = ? WHERE guid = ?""", 2, UpdateOrderModifyTime(updateTime, guid))
    notifyQueries(34, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * With no WHERE clause, every order gets the same time. With a value T, getChangedOrders(T) then
   * returns none of them, because the comparison is strictly greater, while getChangedOrders(T -
   * 1) returns all of them.
   */
  override fun updateAllOrdersModifyTime(updateTime: Long?) {
    driver.execute(35, """UPDATE orderEntity SET updateTime = ?""", 1, UpdateAllOrdersModifyTime(updateTime))
    notifyQueries(35, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Modifier rows of one order line are matched by orderdish_id and mapped through
   * OrderDishModifiersByParentIdCursorMapper.
   */
  override fun getOrderDishModifiersByParentId(orderdish_id: Long): Query<DishModifiersOrderEntity> = GetOrderDishModifiersByParentIdQuery(orderdish_id, OrderDishModifiersByParentIdCursorMapper(OrderDishModifiersByParentIdMapper))

  /**
   * Only id and bln_discard must be non-null. bln_discard is true only for a stored 1; every other
   * column keeps NULL as null.
   */
  override fun <T : Any> getOrderDishModifiersByParentId(orderdish_id: Long, mapper: (
    id: Long,
    parent_id: Long?,
    str_name: String?,
    price: Double?,
    bln_discard: Boolean,
    id_guest: Long?,
    max_discount: Double?
  ) -> T): Query<T> = GetOrderDishModifiersByParentIdQuery(orderdish_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getString(2),
      cursor.getDouble(3),
      cursor.getLong(4)!! == 1L,
      cursor.getLong(5),
      cursor.getDouble(6)
    )
  }

  /**
   * An upsert of seven columns. Modifier rows feed the order-level reads as well as
   * getOrderDishModifiersByParentId, so both sets of listeners are notified.
   */
  override fun updateDishModifiersOrderEntity(dishModifiersOrderEntity: DishModifiersOrderEntity) {
    driver.execute(37, """INSERT OR REPLACE INTO dishModifiersOrderEntity VALUES (?, ?, ?, ?, ?, ?, ?)""", 7, UpdateDishModifiersOrderEntityBinder(dishModifiersOrderEntity))
    notifyQueries(37, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderDishModifiersByParentId +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Removes the modifier rows of every order at once, not of a single line;
   * deleteDishModifiersFromOrder is the per-line form.
   */
  override fun cleanDishModifiersOrder() {
    driver.execute(38, """DELETE FROM dishModifiersOrderEntity""", 0)
    notifyQueries(38, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderDishModifiersByParentId +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Returns all dish lines of all orders. The four dish-order reads share
   * OrderDishByIdCursorMapper and DishOrderEntityMapper, so a column change in dishOrderEntity
   * affects each of them.
   */
  override fun getAllOrderDishes(): Query<DishOrderEntity> = Query(39, getAllOrderDishes, driver, "MobwaiterMenuDb.sq", "getAllOrderDishes", """SELECT * FROM dishOrderEntity""", OrderDishByIdCursorMapper(DishOrderEntityMapper))

  /**
   * Of the 22 columns, only dish_id, num_row_id, bln_discard and tax_id must be non-null.
   * applied_food keeps null apart from false through ?.let, while bln_discard turns every value
   * except 1 into false. num_row_id and tax_rate narrow to Int by truncation, so a stored
   * 4294967297 reads as 1.
   */
  override fun <T : Any> getAllOrderDishes(mapper: (
    id: Long?,
    parent_id: Long?,
    dish_id: Long,
    str_order_discount: String?,
    id_guest: Long?,
    num_row_id: Int,
    str_row_guid: String?,
    bln_discard: Boolean,
    voidreason_id: Long?,
    modifier_id: Long?,
    action_id: Long?,
    str_modification_name: String?,
    tax_id: Long,
    tax_rate: Int?,
    barcode: String?,
    qr_code: String?,
    price: Double?,
    price_wt_mod: Double?,
    applied_food: Boolean?,
    grams: Double?,
    course_id: Long?,
    status: String?
  ) -> T): Query<T> = Query(39, getAllOrderDishes, driver, "MobwaiterMenuDb.sq", "getAllOrderDishes", """SELECT * FROM dishOrderEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)!!.toInt(),
      cursor.getString(6),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getLong(12)!!,
      cursor.getLong(13)?.toInt(),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getDouble(16),
      cursor.getDouble(17),
      cursor.getLong(18)?.let { it == 1L },
      cursor.getDouble(19),
      cursor.getLong(20),
      cursor.getString(21)
    )
  })

  /**
   * Matches the line's own id. The custom mapper form reads the 22 columns by the same indices as
   * getAllOrderDishes.
   */
  override fun getOrderDishById(id: Long): Query<DishOrderEntity> = GetOrderDishByIdQuery(id, OrderDishByIdCursorMapper(DishOrderEntityMapper))

  override fun <T : Any> getOrderDishById(id: Long, mapper: (
    id: Long?,
    parent_id: Long?,
    dish_id: Long,
    str_order_discount: String?,
    id_guest: Long?,
    num_row_id: Int,
    str_row_guid: String?,
    bln_discard: Boolean,
    voidreason_id: Long?,
    modifier_id: Long?,
    action_id: Long?,
    str_modification_name: String?,
    tax_id: Long,
    tax_rate: Int?,
    barcode: String?,
    qr_code: String?,
    price: Double?,
    price_wt_mod: Double?,
    applied_food: Boolean?,
    grams: Double?,
    course_id: Long?,
    status: String?
  ) -> T): Query<T> = GetOrderDishByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)!!.toInt(),
      cursor.getString(6),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getLong(12)!!,
      cursor.getLong(13)?.toInt(),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getDouble(16),
      cursor.getDouble(17),
      cursor.getLong(18)?.let { it == 1L },
      cursor.getDouble(19),
      cursor.getLong(20),
      cursor.getString(21)
    )
  }

  /**
   * Matches the menu dish_id, not the line id. A dish ordered several times, or in several orders,
   * gives one row per line.
   */
  override fun getOrderDishByDishId(dish_id: Long): Query<DishOrderEntity> = GetOrderDishByDishIdQuery(dish_id, OrderDishByIdCursorMapper(DishOrderEntityMapper))

  override fun <T : Any> getOrderDishByDishId(dish_id: Long, mapper: (
    id: Long?,
    parent_id: Long?,
    dish_id: Long,
    str_order_discount: String?,
    id_guest: Long?,
    num_row_id: Int,
    str_row_guid: String?,
    bln_discard: Boolean,
    voidreason_id: Long?,
    modifier_id: Long?,
    action_id: Long?,
    str_modification_name: String?,
    tax_id: Long,
    tax_rate: Int?,
    barcode: String?,
    qr_code: String?,
    price: Double?,
    price_wt_mod: Double?,
    applied_food: Boolean?,
    grams: Double?,
    course_id: Long?,
    status: String?
  ) -> T): Query<T> = GetOrderDishByDishIdQuery(dish_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)!!.toInt(),
      cursor.getString(6),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getLong(12)!!,
      cursor.getLong(13)?.toInt(),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getDouble(16),
      cursor.getDouble(17),
      cursor.getLong(18)?.let { it == 1L },
      cursor.getDouble(19),
      cursor.getLong(20),
      cursor.getString(21)
    )
  }

  /**
   * Returns every line of one order. After replaceDishOrderOrderGuid, a query built with the old
   * guid returns nothing when it is re-run.
   */
  override fun getOrderDishesByGuid(order_guid: String): Query<DishOrderEntity> = GetOrderDishesByGuidQuery(order_guid, OrderDishByIdCursorMapper(DishOrderEntityMapper))

  override fun <T : Any> getOrderDishesByGuid(order_guid: String, mapper: (
    id: Long?,
    parent_id: Long?,
    dish_id: Long,
    str_order_discount: String?,
    id_guest: Long?,
    num_row_id: Int,
    str_row_guid: String?,
    bln_discard: Boolean,
    voidreason_id: Long?,
    modifier_id: Long?,
    action_id: Long?,
    str_modification_name: String?,
    tax_id: Long,
    tax_rate: Int?,
    barcode: String?,
    qr_code: String?,
    price: Double?,
    price_wt_mod: Double?,
    applied_food: Boolean?,
    grams: Double?,
    course_id: Long?,
    status: String?
  ) -> T): Query<T> = GetOrderDishesByGuidQuery(order_guid) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5)!!.toInt(),
      cursor.getString(6),
      cursor.getLong(7)!! == 1L,
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getString(11),
      cursor.getLong(12)!!,
      cursor.getLong(13)?.toInt(),
      cursor.getString(14),
      cursor.getString(15),
      cursor.getDouble(16),
      cursor.getDouble(17),
      cursor.getLong(18)?.let { it == 1L },
      cursor.getDouble(19),
      cursor.getLong(20),
      cursor.getString(21)
    )
  }

  /**
   * Deletes every dish line of every order; deleteAllDishesFromOrder is the per-order form.
   */
  override fun cleanOrderDishes() {
    driver.execute(43, """DELETE FROM dishOrderEntity""", 0)
    notifyQueries(43, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Unlike the other line updates, this one is keyed by line_guid. A guid shared by several lines
   * updates all of them.
   */
  override fun updateDishOrderAmount(amount: Double, line_guid: String) {
    driver.execute(44, """UPDATE dishOrderEntity SET amount = ? WHERE line_guid = ?""", 2, UpdateDishOrderAmountBinder(amount, line_guid))
    notifyQueries(44, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Writes status on the line matched by id, with no order_guid check.
   */
  override fun updateDishOrderStatus(status: String, id: Long) {
    driver.execute(45, """UPDATE dishOrderEntity SET status = ? WHERE id = ?""", 2, UpdateDishOrderStatusBinder(status, id))
    notifyQueries(45, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * This writes the menu table dishEntity, not an order line, so only the two dish reads are
   * notified. The WHERE also requires modifier_id, so the same dish id stored under another
   * modifier_id keeps its old price and quantity.
   */
  override fun updateDishPriceAndQuantity(price: Double, quantity: Double, id: Long, modifier_id: Long) {
    driver.execute(46, """UPDATE dishEntity SET price = ?, quantity = ? WHERE id = ? AND modifier_id = ?""", 4, UpdateDishPriceAndQuantityBinder(price, quantity, id, modifier_id))
    notifyQueries(46, {
      database.mobwaiterMenuDbQueries.getDishesByRestaurantId +
          database.mobwaiterMenuDbQueries.getDishById
    })
  }

  /**
   * Guests of one order, mapped through OrderGuestsCursorMapper and OrderGuestsMapper.
   */
  override fun getOrderGuests(order_guid: String): Query<GuestEntity> = GetOrderGuestsQuery(order_guid, OrderGuestsCursorMapper(OrderGuestsMapper))

  /**
   * The guest id narrows from Long to Int. The last two columns become Booleans that are true only
   * for a stored 1, and they must not be NULL.
   */
  override fun <T : Any> getOrderGuests(order_guid: String, mapper: (
    id: Int,
    order_guid: String,
    bonus_code: String?,
    bonus_card: String?,
    discount_sum: Double?,
    is_discount_card: Boolean,
    print_precheque: Boolean
  ) -> T): Query<T> = GetOrderGuestsQuery(order_guid) { cursor ->
    mapper(
      cursor.getLong(0)!!.toInt(),
      cursor.getString(1)!!,
      cursor.getString(2),
      cursor.getString(3),
      cursor.getDouble(4),
      cursor.getLong(5)!! == 1L,
      cursor.getLong(6)!! == 1L
    )
  }

  /**
   * An upsert of seven guest columns; a guest that repeats an existing key replaces the earlier
   * row.
   */
  override fun updateOrderGuestEntity(guestEntity: GuestEntity) {
    driver.execute(48, """INSERT OR REPLACE INTO guestEntity VALUES (?, ?, ?, ?, ?, ?, ?)""", 7, UpdateOrderGuestEntity(guestEntity))
    notifyQueries(48, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderGuests +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Deletes the lines of one order. Their modifier rows in dishModifiersOrderEntity are keyed by
   * orderdish_id and are removed only through deleteDishModifiersFromOrder.
   */
  override fun deleteAllDishesFromOrder(order_guid: String) {
    driver.execute(49, """DELETE FROM dishOrderEntity WHERE order_guid = ?""", 1, DeleteAllDishesFromOrderExecute(order_guid))
    notifyQueries(49, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Deletes one line by id without checking its order; its modifier rows stay until
   * deleteDishModifiersFromOrder is called with the same id.
   */
  override fun deleteDishFromOrder(id: Long) {
    driver.execute(50, """DELETE FROM dishOrderEntity WHERE id = ?""", 1, DeleteDishFromOrderExecute(id))
    notifyQueries(50, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Guest types have their own list; order reads are not notified when a type row changes.
   */
  override fun updateGuestType(guestTypeEntity: GuestTypeEntity) {
    driver.execute(51, """INSERT OR REPLACE INTO guestTypeEntity VALUES (?, ?, ?)""", 3, UpdateGuestTypeBinder(guestTypeEntity))
    notifyQueries(51, {
      database.mobwaiterMenuDbQueries.getGuestTypesByRestaurantId
    })
  }

  /**
   * Removes the guest types of every restaurant.
   */
  override fun clearGuestTypes() {
    driver.execute(52, """DELETE FROM guestTypeEntity""", 0)
    notifyQueries(52, {
      database.mobwaiterMenuDbQueries.getGuestTypesByRestaurantId
    })
  }

  /**
   * The entity form builds GuestTypeEntity inline and reads str_name with !!, while the generic
   * overload accepts a null name. A row with a NULL name therefore throws in this form only.
   */
  override fun getGuestTypesByRestaurantId(rest_id: Long): Query<GuestTypeEntity> = GetGuestTypesByRestaurantIdQuery(rest_id, { cursor ->
    GuestTypeEntity(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
    )
  })

  override fun <T : Any> getGuestTypesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?
  ) -> T): Query<T> = GetGuestTypesByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)
    )
  }

  /**
   * Writes only the count column of orderEntity; guestEntity rows are not touched by this
   * statement.
   */
  override fun updateOrderGuestCount(guestCount: Long, guid: String) {
    driver.execute(54, """UPDATE orderEntity SET guestCount = ? WHERE guid = ?""", 2, UpdateOrderGuestCount(guestCount, guid))
    notifyQueries(54, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * An upsert of the two columns of orderTableEntity. It notifies the order-level lists, since no
   * read here selects that table directly.
   */
  override fun updateOrderTable(orderTableEntity: OrderTableEntity) {
    driver.execute(55, """INSERT OR REPLACE INTO orderTableEntity VALUES (?, ?)""", 2, UpdateOrderTable(orderTableEntity))
    notifyQueries(55, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Both columns are read with !!, so a lock row with a NULL guid throws during mapping.
   */
  override fun getOrderLocksByOrderGuid(order_guid: String): Query<LockOrderEntity> = GetOrderLocksByOrderGuidQuery(order_guid, OrderLocksByOrderGuidCursorMapper(OrderLocksByOrderGuidMapper))

  override fun <T : Any> getOrderLocksByOrderGuid(order_guid: String, mapper: (
    order_guid: String,
    lock_guid: String
  ) -> T): Query<T> = GetOrderLocksByOrderGuidQuery(order_guid) { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  }

  /**
   * Returns the locks of every order through the same mapper as the per-order read, with both
   * overloads sharing identifier 57.
   */
  override fun getAllOrderLocks(): Query<LockOrderEntity> = Query(57, getAllOrderLocks, driver, "MobwaiterMenuDb.sq", "getAllOrderLocks", """SELECT * FROM lockOrderEntity""", OrderLocksByOrderGuidCursorMapper(OrderLocksByOrderGuidMapper))

  override fun <T : Any> getAllOrderLocks(mapper: (
    order_guid: String,
    lock_guid: String
  ) -> T): Query<T> = Query(57, getAllOrderLocks, driver, "MobwaiterMenuDb.sq", "getAllOrderLocks", """SELECT * FROM lockOrderEntity""", { cursor ->
    mapper(
      cursor.getString(0)!!,
      cursor.getString(1)!!
    )
  })

  /**
   * Sets the count to the given value; reduceDishOrderCount is the relative form.
   */
  override fun updateDishOrderCount(count: Double, id: Long, order_guid: String) {
    driver.execute(58, """UPDATE dishOrderEntity SET count = ? WHERE id = ? AND order_guid = ?""", 3, UpdateDishOrderCountBinder(count, id, order_guid))
    notifyQueries(58, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Writes the lock guid into the order row. lockOrderEntity is not touched, so the two lock reads
   * are not notified, only the order-level lists.
   */
  override fun updateLockGuidByOrderGuid(lock_guid: String, order_guid: String) {
    driver.execute(59, """UPDATE orderEntity SET lockGuid = ? WHERE guid = ?""", 2, UpdateLockGuidByOrderGuidBinder(lock_guid, order_guid))
    notifyQueries(59, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * A plain INSERT, not INSERT OR REPLACE. If the new row repeats a key that lockOrderEntity
   * declares, SQLite rejects it and the driver throws, and notifyQueries is never reached.
   */
  override fun lockOrder(order_guid: String, lock_guid: String) {
    driver.execute(60, """INSERT INTO lockOrderEntity VALUES (?, ?)""", 2, LockOrderBinder(order_guid, lock_guid))
    notifyQueries(60, {
      database.mobwaiterMenuDbQueries.getOrderLocksByOrderGuid +
          database.mobwaiterMenuDbQueries.getAllOrderLocks
    })
  }

  /**
   * Removes every lock row; order rows keep whatever value updateLockGuidByOrderGuid stored.
   */
  override fun unlockAllOrders() {
    driver.execute(61, """DELETE FROM lockOrderEntity""", 0)
    notifyQueries(61, {
      database.mobwaiterMenuDbQueries.getOrderLocksByOrderGuid +
          database.mobwaiterMenuDbQueries.getAllOrderLocks
    })
  }

  /**
   * Removes the lock rows of one order, and notifies both lock reads.
   */
  override fun unlockOrderByOrderGuid(order_guid: String) {
    driver.execute(62, """DELETE FROM lockOrderEntity WHERE order_guid = ?""", 1, UnlockOrderByOrderGuid(order_guid))
    notifyQueries(62, {
      database.mobwaiterMenuDbQueries.getOrderLocksByOrderGuid +
          database.mobwaiterMenuDbQueries.getAllOrderLocks
    })
  }

  /**
   * Subtracts inside SQL from the stored count, so the caller does not need to read the row first:
   * with a stored 3.0 and an argument of 1.0, the row holds 2.0. The statement applies the
   * subtraction as given, so 3.0 minus 5.0 stores -2.0.
   */
  override fun reduceDishOrderCount(count: Double, id: Long, order_guid: String) {
    driver.execute(63, """UPDATE dishOrderEntity SET count = count - ? WHERE id = ? AND order_guid = ?""", 3, ReduceDishOrderCountBinder(count, id, order_guid))
    notifyQueries(63, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * courseId may be null, which stores NULL; the course is read back through column 20 of the
   * dish-order mapper.
   */
  override fun updateDishOrderCourse(courseId: Long?, id: Long) {
    driver.execute(64, """UPDATE dishOrderEntity SET courseId = ? WHERE id = ?""", 2, UpdateDishOrderCourseBinder(courseId, id))
    notifyQueries(64, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * An upsert of all 22 columns, the same number that the dish-order mappers read.
   */
  override fun updateDishOrder(dishOrderEntity: DishOrderEntity) {
    driver.execute(65, """INSERT OR REPLACE INTO dishOrderEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 22, UpdateDishOrderBinder(dishOrderEntity))
    notifyQueries(65, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getAllOrderDishes +
          database.mobwaiterMenuDbQueries.getOrderDishById +
          database.mobwaiterMenuDbQueries.getOrderDishByDishId +
          database.mobwaiterMenuDbQueries.getOrderDishesByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Deletes the modifiers of one line and notifies the modifier read along with the order-level
   * lists.
   */
  override fun deleteDishModifiersFromOrder(orderdish_id: Long) {
    driver.execute(66, """DELETE FROM dishModifiersOrderEntity WHERE orderdish_id = ?""", 1, DeleteDishModifiersFromOrderExecute(orderdish_id))
    notifyQueries(66, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderDishModifiersByParentId +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * The single-column order updates that follow (name, comment, guest type, guid, status, order
   * type) all match the row by guid and notify the three order-level lists.
   */
  override fun updateOrderName(orderName: String, guid: String) {
    driver.execute(67, """UPDATE orderEntity SET orderName = ? WHERE guid = ?""", 2, UpdateOrderName(orderName, guid))
    notifyQueries(67, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  override fun updateOrderComment(comment: String, guid: String) {
    driver.execute(68, """UPDATE orderEntity SET comment = ? WHERE guid = ?""", 2, UpdateOrderComment(comment, guid))
    notifyQueries(68, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  override fun updateGuestTypeInOrder(guestType: Long, guid: String) {
    driver.execute(69, """UPDATE orderEntity SET guestType = ? WHERE guid = ?""", 2, UpdateGuestTypeInOrderBinder(guestType, guid))
    notifyQueries(69, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * This rewrites the key column itself; the first argument is the new guid and the second the old
   * one. Child rows keep the old guid until the replace...OrderGuid methods run, and a
   * getOrderByGuid query built with the old guid returns nothing when it is re-run.
   */
  override fun updateOrderGuid(guid: String, guid_: String) {
    driver.execute(70, """UPDATE orderEntity SET guid = ? WHERE guid = ?""", 2, UpdateOrderGuid(guid, guid_))
    notifyQueries(70, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  override fun updateOrderStatus(status: String, guid: String) {
    driver.execute(71, """UPDATE orderEntity SET status = ? WHERE guid = ?""", 2, UpdateOrderStatus(status, guid))
    notifyQueries(71, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Stores the type id on the order; the orderTypeEntity rows themselves are not checked or
   * changed.
   */
  override fun updateOrderTypeInOrder(orderType: Long, guid: String) {
    driver.execute(72, """UPDATE orderEntity SET orderType = ? WHERE guid = ?""", 2, UpdateOrderTypeInOrder(orderType, guid))
    notifyQueries(72, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Clears the order types of every restaurant; order rows keep the type ids they already hold.
   */
  override fun clearOrderTypes() {
    driver.execute(73, """DELETE FROM orderTypeEntity""", 0)
    notifyQueries(73, {
      database.mobwaiterMenuDbQueries.getOrderTypesByRestaurantId
    })
  }

  /**
   * Rows are mapped through OrderTypesCursorMapper and OrderTypeEntityFactory.
   */
  override fun getOrderTypesByRestaurantId(rest_id: Long): Query<OrderTypeEntity> = GetOrderTypesByRestaurantIdQuery(rest_id, OrderTypesCursorMapper(OrderTypeEntityFactory))

  /**
   * The three flags become nullable Booleans: NULL stays null, 1 is true, and any other number is
   * false.
   */
  override fun <T : Any> getOrderTypesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    bln_default: Boolean?,
    bln_delivery: Boolean?,
    bln_active: Boolean?
  ) -> T): Query<T> = GetOrderTypesByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3)?.let { it == 1L },
      cursor.getLong(4)?.let { it == 1L },
      cursor.getLong(5)?.let { it == 1L }
    )
  }

  /**
   * An upsert of six columns into orderTypeEntity.
   */
  override fun updateOrderType(orderTypeEntity: OrderTypeEntity) {
    driver.execute(75, """INSERT OR REPLACE INTO orderTypeEntity VALUES (?, ?, ?, ?, ?, ?)""", 6, UpdateOrderType(orderTypeEntity))
    notifyQueries(75, {
      database.mobwaiterMenuDbQueries.getOrderTypesByRestaurantId
    })
  }

  /**
   * Clears the user link of every order; only the order-level lists are notified.
   */
  override fun clearUserOrders() {
    driver.execute(76, """DELETE FROM userOrderEntity""", 0)
    notifyQueries(76, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  override fun updateOrderUser(userOrderEntity: UserOrderEntity) {
    driver.execute(77, """INSERT OR REPLACE INTO userOrderEntity VALUES (?, ?)""", 2, UpdateOrderUser(userOrderEntity))
    notifyQueries(77, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Deletes the order row only. Child rows keyed by the same guid stay until their own delete
   * methods run.
   */
  override fun deleteOrderByGuid(guid: String) {
    driver.execute(78, """DELETE FROM orderEntity WHERE guid = ?""", 1, DeleteOrderByGuidExecute(guid))
    notifyQueries(78, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Returns orders whose updateTime is strictly greater than the argument. If a NULL is bound, no
   * row passes the comparison and the result is empty.
   */
  override fun getChangedOrders(updateTime: Long?): Query<OrderEntity> = GetChangedOrdersQuery(updateTime, OrderCursorMapper(OrderEntityMapper))

  /**
   * Like the other order reads with a generic mapper, this throws UnsupportedOperationException
   * immediately.
   */
  override fun <T : Any> getChangedOrders(updateTime: Long?, mapper: (
    order_guid: String,
    order_id: Long?,
    dt_order: Long?,
    str_order_name: String?,
    waiter_id: Long?,
    order_discount: Double?,
    spinner_text: String?,
    tax_value: Long?,
    tax_mode: Long,
    lock_guid: String?,
    visit_id: Long?,
    curr_type: Long?,
    state: Long?,
    order_comment: String?,
    orderTypeEntity: OrderTypeEntity,
    user: UserEntity?,
    guests_count: Long?,
    table_information_list: List<TableEntity>,
    order_dish_list: List<DishOrderEntity>,
    modified_time: Long?,
    send_to_print: Long?,
    print_user_name: String?,
    table_order_id: Long?,
    flag_bits: Long?,
    phone: String?
  ) -> T): Query<T> =
      throw UnsupportedOperationException("getChangedOrders: the mapper takes values that need column adapters, and none are set")

  /**
   * Removes the users of every restaurant and notifies all three user reads.
   */
  override fun clearUsers() {
    driver.execute(80, """DELETE FROM userEntity""", 0)
    notifyQueries(80, {
      database.mobwaiterMenuDbQueries.getUserById +
          database.mobwaiterMenuDbQueries.getUserByCode +
          database.mobwaiterMenuDbQueries.getUsersByRestaurantId
    })
  }

  /**
   * An upsert of five user columns. Since the key decides replacement, re-saving a user with a new
   * PIN replaces the old row.
   */
  override fun updateuser(userEntity: UserEntity) {
    driver.execute(81, """INSERT OR REPLACE INTO userEntity VALUES (?, ?, ?, ?, ?)""", 5, UpdateUser(userEntity))
    notifyQueries(81, {
      database.mobwaiterMenuDbQueries.getUserById +
          database.mobwaiterMenuDbQueries.getUserByCode +
          database.mobwaiterMenuDbQueries.getUsersByRestaurantId
    })
  }

  /**
   * Clears the scheme groups of every restaurant.
   */
  override fun clearSchemeGroup() {
    driver.execute(82, """DELETE FROM schemeModiGroupDTOEntity""", 0)
    notifyQueries(82, {
      database.mobwaiterMenuDbQueries.getSchemeGroups
    })
  }

  /**
   * Rows are mapped through SchemeGroupsCursorMapper and SchemeGroupsEntityFactory.
   */
  override fun getSchemeGroups(rest_id: Long): Query<SchemeModiGroupDTOEntity> = GetSchemeGroupsQuery(rest_id, SchemeGroupsCursorMapper(SchemeGroupsEntityFactory))

  override fun <T : Any> getSchemeGroups(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    modi_group_id: Long?,
    group_name: String?,
    sort_weight: Long?,
    scheme_id: Long?
  ) -> T): Query<T> = GetSchemeGroupsQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getLong(5),
      cursor.getLong(6)
    )
  }

  /**
   * Has no filter, so categories of every restaurant come back together;
   * getCategoriesByRestaurantId is the filtered form.
   */
  override fun getcategories(): Query<CategoryEntity> = Query(84, getcategories, driver, "MobwaiterMenuDb.sq", "getcategories", """SELECT * FROM categoryEntity""", CategoriesCursorMapper(CategoryEntityFactory))

  /**
   * parent_id and scheme_id may be NULL, while sort_weight and photo_id are read with !! and must
   * be present.
   */
  override fun <T : Any> getcategories(mapper: (
    id: Long,
    parent_id: Long?,
    rest_id: Long,
    str_name: String?,
    str_price: String?,
    sort_weight: Long,
    scheme_id: Long?,
    photo_id: Long
  ) -> T): Query<T> = Query(84, getcategories, driver, "MobwaiterMenuDb.sq", "getcategories", """SELECT * FROM categoryEntity""", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7)!!
    )
  })

  /**
   * The same mapper as getcategories, with the restaurant bound by CategoriesByRestaurantIdBinder.
   */
  override fun getCategoriesByRestaurantId(rest_id: Long): Query<CategoryEntity> = GetCategoriesByRestaurantIdQuery(rest_id, CategoriesCursorMapper(CategoryEntityFactory))

  override fun <T : Any> getCategoriesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    parent_id: Long?,
    rest_id: Long,
    str_name: String?,
    str_price: String?,
    sort_weight: Long,
    scheme_id: Long?,
    photo_id: Long
  ) -> T): Query<T> = GetCategoriesByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7)!!
    )
  }

  /**
   * The SQL is the same as in updateCategory and insertCategory; only the identifiers differ (86,
   * 113, 114), so each caches its own statement.
   */
  override fun updatecategory(categoryEntity: CategoryEntity) {
    driver.execute(86, """INSERT OR REPLACE INTO categoryEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?)""", 8, UpdateCategory(categoryEntity))
    notifyQueries(86, {
      database.mobwaiterMenuDbQueries.getcategories +
          database.mobwaiterMenuDbQueries.getCategoriesByRestaurantId +
          database.mobwaiterMenuDbQueries.getCategoryById
    })
  }

  /**
   * An upsert of ten course columns.
   */
  override fun updatecourse(courseEntity: CourseEntity) {
    driver.execute(87, """INSERT OR REPLACE INTO courseEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 10, UpdateCourse(courseEntity))
    notifyQueries(87, {
      database.mobwaiterMenuDbQueries.getCoursesByRestaurantId
    })
  }

  /**
   * An upsert of five hall columns; only hall reads are notified.
   */
  override fun updateHall(hallEntity: HallEntity) {
    driver.execute(88, """INSERT OR REPLACE INTO hallEntity VALUES (?, ?, ?, ?, ?)""", 5, UpdateHallBinder(hallEntity))
    notifyQueries(88, {
      database.mobwaiterMenuDbQueries.getHallsByRestaurantId
    })
  }

  override fun clearHalls() {
    driver.execute(89, """DELETE FROM hallEntity""", 0)
    notifyQueries(89, {
      database.mobwaiterMenuDbQueries.getHallsByRestaurantId
    })
  }

  /**
   * Replaces the plan string of one hall matched by id and restaurant; a mismatched pair changes
   * nothing.
   */
  override fun updateHallImage(hallplan: String, id: Long, rest_id: Long) {
    driver.execute(90, """UPDATE hallEntity SET hallplan = ? WHERE id = ? AND rest_id = ?""", 3, UpdateHallImageBinder(hallplan, id, rest_id))
    notifyQueries(90, {
      database.mobwaiterMenuDbQueries.getHallsByRestaurantId
    })
  }

  /**
   * The entity form reads sort_weight and the name with !!, while the generic overload allows both
   * to be NULL, so such a row throws only here.
   */
  override fun getHallsByRestaurantId(rest_id: Long): Query<HallEntity> = GetHallsByRestaurantIdQuery(rest_id, { cursor ->
    HallEntity(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3)!!,
      cursor.getString(4)
    )
  })

  override fun <T : Any> getHallsByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    sort_weight: Long?,
    str_name: String?,
    plan_guid: String?
  ) -> T): Query<T> = GetHallsByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getString(4)
    )
  }

  /**
   * The parameters come as rest_id then user_id, the reverse of getAvailableTables.
   */
  override fun clearAvailableTables(rest_id: Long, user_id: Long) {
    driver.execute(92, """DELETE FROM availableTableEntity WHERE rest_id = ? AND user_id = ?""", 2, ClearAvailableTablesExecute(rest_id, user_id))
    notifyQueries(92, {
      database.mobwaiterMenuDbQueries.getAvailableTables
    })
  }

  /**
   * Selects only table_id and returns it as a Long. A NULL table_id throws during mapping, and
   * there is no generic overload.
   */
  override fun getAvailableTables(user_id: Long, rest_id: Long): Query<Long> = GetAvailableTablesQuery(user_id, rest_id, { cursor -> cursor.getLong(0)!! })

  /**
   * An upsert of three columns, so adding the same table twice leaves one row.
   */
  override fun addAvailableTable(availableTableEntity: AvailableTableEntity) {
    driver.execute(94, """INSERT OR REPLACE INTO availableTableEntity VALUES (?, ?, ?)""", 3, AddAvailableTableExecute(availableTableEntity))
    notifyQueries(94, {
      database.mobwaiterMenuDbQueries.getAvailableTables
    })
  }

  /**
   * Clears every restaurant and notifies both restaurant reads.
   */
  override fun clearRestaurants() {
    driver.execute(95, """DELETE FROM restaurantEntity""", 0)
    notifyQueries(95, {
      database.mobwaiterMenuDbQueries.getRestaurantById +
          database.mobwaiterMenuDbQueries.getAllRestaurants
    })
  }

  override fun getRestaurantById(id: Long): Query<RestaurantEntity> = GetRestaurantByIdQuery(id, RestaurantCursorMapper(RestaurantEntityFactory))

  /**
   * guests_edit is a nullable Boolean that is true only for 1, and the predefined count narrows to
   * Int; the array and the settings stay raw strings.
   */
  override fun <T : Any> getRestaurantById(id: Long, mapper: (
    id: Long,
    str_name: String?,
    str_address: String?,
    guests_edit: Boolean?,
    predefined_guests_count: Int?,
    predefined_guests_count_array: String?,
    predefined_guests_count_settings: String?
  ) -> T): Query<T> = GetRestaurantByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { it == 1L },
      cursor.getLong(4)?.toInt(),
      cursor.getString(5),
      cursor.getString(6)
    )
  }

  /**
   * The same mapping as getRestaurantById, with no filter.
   */
  override fun getAllRestaurants(): Query<RestaurantEntity> = Query(97, getAllRestaurants, driver, "MobwaiterMenuDb.sq", "getAllRestaurants", """SELECT * FROM restaurantEntity""", RestaurantCursorMapper(RestaurantEntityFactory))

  override fun <T : Any> getAllRestaurants(mapper: (
    id: Long,
    str_name: String?,
    str_address: String?,
    guests_edit: Boolean?,
    predefined_guests_count: Int?,
    predefined_guests_count_array: String?,
    predefined_guests_count_settings: String?
  ) -> T): Query<T> = Query(97, getAllRestaurants, driver, "MobwaiterMenuDb.sq", "getAllRestaurants", """SELECT * FROM restaurantEntity""", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1),
      cursor.getString(2),
      cursor.getLong(3)?.let { it == 1L },
      cursor.getLong(4)?.toInt(),
      cursor.getString(5),
      cursor.getString(6)
    )
  })

  /**
   * Empties receiptEntity; the order-level lists are the only reads notified.
   */
  override fun clearReceiptOrder() {
    driver.execute(98, """DELETE FROM receiptEntity""", 0)
    notifyQueries(98, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Removes every order-to-table link.
   */
  override fun clearOrderTables() {
    driver.execute(99, """DELETE FROM orderTableEntity""", 0)
    notifyQueries(99, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Table writes notify the order-level lists as well as the two table reads, since orders carry
   * table information.
   */
  override fun clearTables() {
    driver.execute(100, """DELETE FROM tableEntity""", 0)
    notifyQueries(100, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders +
          database.mobwaiterMenuDbQueries.getTableById +
          database.mobwaiterMenuDbQueries.getTablesByRestaurantId
    })
  }

  /**
   * An upsert of ten table columns, matching the ten values the table mappers read.
   */
  override fun updatetable(tableEntity: TableEntity) {
    driver.execute(101, """INSERT OR REPLACE INTO tableEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 10, UpdateTable(tableEntity))
    notifyQueries(101, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getChangedOrders +
          database.mobwaiterMenuDbQueries.getTableById +
          database.mobwaiterMenuDbQueries.getTablesByRestaurantId
    })
  }

  /**
   * Clears every dish-modifier link and notifies both reads of that table.
   */
  override fun clearDishModifiers() {
    driver.execute(102, """DELETE FROM dishModifierEntity""", 0)
    notifyQueries(102, {
      database.mobwaiterMenuDbQueries.getDishModifiersByDishId +
          database.mobwaiterMenuDbQueries.getDishModifierByRestaurantId
    })
  }

  /**
   * Both dish-modifier reads share DishModifierByRestaurantIdCursorMapper and
   * DishModifierByRestaurantIdMapper; all four mapped columns must be non-null.
   */
  override fun getDishModifiersByDishId(dish_id: Long): Query<DishModifierEntity> = GetDishModifiersByDishIdQuery(dish_id, DishModifierByRestaurantIdCursorMapper(DishModifierByRestaurantIdMapper))

  override fun <T : Any> getDishModifiersByDishId(dish_id: Long, mapper: (
    id: Long,
    dish_modifier_id: Long,
    scheme_id: Long,
    id_dish: Long
  ) -> T): Query<T> = GetDishModifiersByDishIdQuery(dish_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  override fun getDishModifierByRestaurantId(rest_id: Long): Query<DishModifierEntity> = GetDishModifierByRestaurantIdQuery(rest_id, DishModifierByRestaurantIdCursorMapper(DishModifierByRestaurantIdMapper))

  override fun <T : Any> getDishModifierByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    dish_modifier_id: Long,
    scheme_id: Long,
    id_dish: Long
  ) -> T): Query<T> = GetDishModifierByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)!!
    )
  }

  /**
   * updateDishModifier and insertDishModifier run identical SQL with the same binder; only their
   * identifiers differ.
   */
  override fun updateDishModifier(dishModifierEntity: DishModifierEntity) {
    driver.execute(105, """INSERT OR REPLACE INTO dishModifierEntity VALUES (?, ?, ?, ?)""", 4, InsertDishModifierBinder(dishModifierEntity))
    notifyQueries(105, {
      database.mobwaiterMenuDbQueries.getDishModifiersByDishId +
          database.mobwaiterMenuDbQueries.getDishModifierByRestaurantId
    })
  }

  override fun insertDishModifier(dishModifierEntity: DishModifierEntity) {
    driver.execute(106, """INSERT OR REPLACE INTO dishModifierEntity VALUES (?, ?, ?, ?)""", 4, InsertDishModifierBinder(dishModifierEntity))
    notifyQueries(106, {
      database.mobwaiterMenuDbQueries.getDishModifiersByDishId +
          database.mobwaiterMenuDbQueries.getDishModifierByRestaurantId
    })
  }

  /**
   * Both table reads map through TablesByRestaurantIdCursorMapper and
   * TablesByRestaurantIdEntityFactory.
   */
  override fun getTableById(id: Long): Query<TableEntity> = GetTableByIdQuery(id, TablesByRestaurantIdCursorMapper(TablesByRestaurantIdEntityFactory))

  /**
   * bln_is_display stays an Int narrowed from Long and is not turned into a Boolean, while
   * is_combined is true only for a stored 1. The positions are Doubles and must be present.
   */
  override fun <T : Any> getTableById(id: Long, mapper: (
    id: Long,
    hall_id: Long,
    rest_id: Long,
    layout: String?,
    sort_weight: Long,
    state_prop: String?,
    bln_is_display: Int,
    x_pos: Double,
    y_pos: Double,
    is_combined: Boolean
  ) -> T): Query<T> = GetTableByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getString(5),
      cursor.getLong(6)!!.toInt(),
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getLong(9)!! == 1L
    )
  }

  override fun getTablesByRestaurantId(rest_id: Long): Query<TableEntity> = GetTablesByRestaurantIdQuery(rest_id, TablesByRestaurantIdCursorMapper(TablesByRestaurantIdEntityFactory))

  override fun <T : Any> getTablesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    hall_id: Long,
    rest_id: Long,
    layout: String?,
    sort_weight: Long,
    state_prop: String?,
    bln_is_display: Int,
    x_pos: Double,
    y_pos: Double,
    is_combined: Boolean
  ) -> T): Query<T> = GetTablesByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getLong(4)!!,
      cursor.getString(5),
      cursor.getLong(6)!!.toInt(),
      cursor.getDouble(7)!!,
      cursor.getDouble(8)!!,
      cursor.getLong(9)!! == 1L
    )
  }

  /**
   * updateCategoryDish and insertCategoryDish share SQL and binder; both are upserts that notify
   * the one category-dish read.
   */
  override fun updateCategoryDish(categoryDishEntity: CategoryDishEntity) {
    driver.execute(109, """INSERT OR REPLACE INTO categoryDishEntity VALUES (?, ?, ?)""", 3, UpdateCategoryDish(categoryDishEntity))
    notifyQueries(109, {
      database.mobwaiterMenuDbQueries.getCategoryDishByRestaurantId
    })
  }

  override fun insertCategoryDish(categoryDishEntity: CategoryDishEntity) {
    driver.execute(110, """INSERT OR REPLACE INTO categoryDishEntity VALUES (?, ?, ?)""", 3, UpdateCategoryDish(categoryDishEntity))
    notifyQueries(110, {
      database.mobwaiterMenuDbQueries.getCategoryDishByRestaurantId
    })
  }

  /**
   * Clears every category-dish link.
   */
  override fun clearCategoryDish() {
    driver.execute(111, """DELETE FROM categoryDishEntity""", 0)
    notifyQueries(111, {
      database.mobwaiterMenuDbQueries.getCategoryDishByRestaurantId
    })
  }

  /**
   * All three columns are nullable in the generic overload. The entity form goes through
   * GetCategoryDishByRestaurantIdCursorMapper.
   */
  override fun getCategoryDishByRestaurantId(rest_id: Long): Query<CategoryDishEntity> = GetCategoryDishByRestaurantIdQuery(rest_id, GetCategoryDishByRestaurantIdCursorMapper(GetCategoryDishByRestaurantIdRowMapper))

  override fun <T : Any> getCategoryDishByRestaurantId(rest_id: Long, mapper: (
    id: Long?,
    dish_category_id: Long?,
    dish_id: Long?
  ) -> T): Query<T> = GetCategoryDishByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2)
    )
  }

  /**
   * Same statement as updatecategory under its own identifier; it notifies all three category
   * reads.
   */
  override fun updateCategory(categoryEntity: CategoryEntity) {
    driver.execute(113, """INSERT OR REPLACE INTO categoryEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?)""", 8, UpdateCategory(categoryEntity))
    notifyQueries(113, {
      database.mobwaiterMenuDbQueries.getcategories +
          database.mobwaiterMenuDbQueries.getCategoriesByRestaurantId +
          database.mobwaiterMenuDbQueries.getCategoryById
    })
  }

  override fun insertCategory(categoryEntity: CategoryEntity) {
    driver.execute(114, """INSERT OR REPLACE INTO categoryEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?)""", 8, UpdateCategory(categoryEntity))
    notifyQueries(114, {
      database.mobwaiterMenuDbQueries.getcategories +
          database.mobwaiterMenuDbQueries.getCategoriesByRestaurantId +
          database.mobwaiterMenuDbQueries.getCategoryById
    })
  }

  /**
   * Clears the categories of every restaurant and notifies all three category reads.
   */
  override fun clearCategories() {
    driver.execute(115, """DELETE FROM categoryEntity""", 0)
    notifyQueries(115, {
      database.mobwaiterMenuDbQueries.getcategories +
          database.mobwaiterMenuDbQueries.getCategoriesByRestaurantId +
          database.mobwaiterMenuDbQueries.getCategoryById
    })
  }

  /**
   * Categories by id share CategoriesCursorMapper with the other two category reads.
   */
  override fun getCategoryById(id: Long): Query<CategoryEntity> = GetCategoryByIdQuery(id, CategoriesCursorMapper(CategoryEntityFactory))

  override fun <T : Any> getCategoryById(id: Long, mapper: (
    id: Long,
    parent_id: Long?,
    rest_id: Long,
    str_name: String?,
    str_price: String?,
    sort_weight: Long,
    scheme_id: Long?,
    photo_id: Long
  ) -> T): Query<T> = GetCategoryByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2)!!,
      cursor.getString(3),
      cursor.getString(4),
      cursor.getLong(5)!!,
      cursor.getLong(6),
      cursor.getLong(7)!!
    )
  }

  /**
   * updateDish and insertDish run the same 20-column upsert and differ only in identifier.
   */
  override fun updateDish(dishEntity: DishEntity) {
    driver.execute(117, """INSERT OR REPLACE INTO dishEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 20, UpdateDish(dishEntity))
    notifyQueries(117, {
      database.mobwaiterMenuDbQueries.getDishesByRestaurantId +
          database.mobwaiterMenuDbQueries.getDishById
    })
  }

  override fun insertDish(dishEntity: DishEntity) {
    driver.execute(118, """INSERT OR REPLACE INTO dishEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 20, UpdateDish(dishEntity))
    notifyQueries(118, {
      database.mobwaiterMenuDbQueries.getDishesByRestaurantId +
          database.mobwaiterMenuDbQueries.getDishById
    })
  }

  /**
   * Dishes of one restaurant, mapped through DishCursorMapper and DishEntityFactory.
   */
  override fun getDishesByRestaurantId(rest_id: Long): Query<DishEntity> = GetDishesByRestaurantIdQuery(rest_id, DishCursorMapper(DishEntityFactory))

  /**
   * dish_type and tax_rate are read with !! and narrowed to Int. The three flag columns keep NULL
   * as null and are true only for 1.
   */
  override fun <T : Any> getDishesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    category_id: Long,
    rest_id: Long?,
    dish_group_id: Long?,
    photo_id: Long?,
    bln_sync: Boolean?,
    bln_hide: Boolean?,
    height_picture: Long?,
    name: String?,
    internal_id: Long?,
    weight: Double?,
    bln_use_grams: Boolean?,
    kitchen_id: String?,
    kitchen_name: String?,
    price: Double?,
    account: String?,
    color_id: Long?,
    barcode: String?,
    dish_type: Int,
    tax_rate: Int
  ) -> T): Query<T> = GetDishesByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)?.let { it == 1L },
      cursor.getLong(6)?.let { it == 1L },
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getLong(9),
      cursor.getDouble(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getDouble(14),
      cursor.getString(15),
      cursor.getLong(16),
      cursor.getString(17),
      cursor.getLong(18)!!.toInt(),
      cursor.getLong(19)!!.toInt()
    )
  }

  /**
   * The same mapping as the restaurant read, filtered by the dish id.
   */
  override fun getDishById(id: Long): Query<DishEntity> = GetDishByIdQuery(id, DishCursorMapper(DishEntityFactory))

  override fun <T : Any> getDishById(id: Long, mapper: (
    id: Long,
    category_id: Long,
    rest_id: Long?,
    dish_group_id: Long?,
    photo_id: Long?,
    bln_sync: Boolean?,
    bln_hide: Boolean?,
    height_picture: Long?,
    name: String?,
    internal_id: Long?,
    weight: Double?,
    bln_use_grams: Boolean?,
    kitchen_id: String?,
    kitchen_name: String?,
    price: Double?,
    account: String?,
    color_id: Long?,
    barcode: String?,
    dish_type: Int,
    tax_rate: Int
  ) -> T): Query<T> = GetDishByIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)?.let { it == 1L },
      cursor.getLong(6)?.let { it == 1L },
      cursor.getLong(7),
      cursor.getString(8),
      cursor.getLong(9),
      cursor.getDouble(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getString(12),
      cursor.getString(13),
      cursor.getDouble(14),
      cursor.getString(15),
      cursor.getLong(16),
      cursor.getString(17),
      cursor.getLong(18)!!.toInt(),
      cursor.getLong(19)!!.toInt()
    )
  }

  /**
   * insertModifier and updateModifier share SQL and binder; both are 14-column upserts.
   */
  override fun insertModifier(modifierEntity: ModifierEntity) {
    driver.execute(121, """INSERT OR REPLACE INTO modifierEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 14, UpdateModifier(modifierEntity))
    notifyQueries(121, {
      database.mobwaiterMenuDbQueries.getModifiersByRestaurantId
    })
  }

  override fun updateModifier(modifierEntity: ModifierEntity) {
    driver.execute(122, """INSERT OR REPLACE INTO modifierEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 14, UpdateModifier(modifierEntity))
    notifyQueries(122, {
      database.mobwaiterMenuDbQueries.getModifiersByRestaurantId
    })
  }

  /**
   * Modifiers of one restaurant, mapped through ModifiersByRestaurantIdCursorMapper and
   * ModifierEntityMapper.
   */
  override fun getModifiersByRestaurantId(rest_id: Long): Query<ModifierEntity> = GetModifiersByRestaurantIdQuery(rest_id, ModifiersByRestaurantIdCursorMapper(ModifierEntityMapper))

  /**
   * The quantities and the colour narrow from Long to Int. The four flags keep NULL as null and
   * are true only for 1.
   */
  override fun <T : Any> getModifiersByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    modi_group_id: Long?,
    sort_weight: Long?,
    str_name: String?,
    strimportid: String?,
    max_qty: Int?,
    min_qty: Int?,
    bln_discard: Boolean?,
    bln_default: Boolean?,
    photo_id: Long?,
    bln_free_text: Boolean?,
    bln_required: Boolean?,
    rgb_color: Int?
  ) -> T): Query<T> = GetModifiersByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getString(4),
      cursor.getString(5),
      cursor.getLong(6)?.toInt(),
      cursor.getLong(7)?.toInt(),
      cursor.getLong(8)?.let { it == 1L },
      cursor.getLong(9)?.let { it == 1L },
      cursor.getLong(10),
      cursor.getLong(11)?.let { it == 1L },
      cursor.getLong(12)?.let { it == 1L },
      cursor.getLong(13)?.toInt()
    )
  }

  /**
   * Clears every modifier-dish link.
   */
  override fun clearModifierDishes() {
    driver.execute(124, """DELETE FROM modifierDishEntity""", 0)
    notifyQueries(124, {
      database.mobwaiterMenuDbQueries.getModifiersDishByRestaurantId
    })
  }

  /**
   * updateModifierDish and insertModifierDish run the same four-column upsert.
   */
  override fun updateModifierDish(modifierDishEntity: ModifierDishEntity) {
    driver.execute(125, """INSERT OR REPLACE INTO modifierDishEntity VALUES (?, ?, ?, ?)""", 4, UpdateModifierDish(modifierDishEntity))
    notifyQueries(125, {
      database.mobwaiterMenuDbQueries.getModifiersDishByRestaurantId
    })
  }

  override fun insertModifierDish(modifierDishEntity: ModifierDishEntity) {
    driver.execute(126, """INSERT OR REPLACE INTO modifierDishEntity VALUES (?, ?, ?, ?)""", 4, UpdateModifierDish(modifierDishEntity))
    notifyQueries(126, {
      database.mobwaiterMenuDbQueries.getModifiersDishByRestaurantId
    })
  }

  /**
   * bln_binded is passed through as a raw Long? and is not turned into a Boolean.
   */
  override fun getModifiersDishByRestaurantId(rest_id: Long): Query<ModifierDishEntity> = GetModifiersDishByRestaurantIdQuery(rest_id, ModifiersDishCursorMapper(ModifierDishEntityMapper))

  override fun <T : Any> getModifiersDishByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    dish_id: Long,
    modifier_id: Long,
    bln_binded: Long?
  ) -> T): Query<T> = GetModifiersDishByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2)!!,
      cursor.getLong(3)
    )
  }

  /**
   * Removes every modifier row; modifierDishEntity links are cleared only by clearModifierDishes.
   */
  override fun clearModifiers() {
    driver.execute(128, """DELETE FROM modifierEntity""", 0)
    notifyQueries(128, {
      database.mobwaiterMenuDbQueries.getModifiersByRestaurantId
    })
  }

  /**
   * An upsert of seven restaurant columns; it notifies both restaurant reads.
   */
  override fun updaterestaurant(restaurantEntity: RestaurantEntity) {
    driver.execute(129, """INSERT OR REPLACE INTO restaurantEntity VALUES (?, ?, ?, ?, ?, ?, ?)""", 7, UpdateRestaurant(restaurantEntity))
    notifyQueries(129, {
      database.mobwaiterMenuDbQueries.getRestaurantById +
          database.mobwaiterMenuDbQueries.getAllRestaurants
    })
  }

  /**
   * An upsert of seven scheme-group columns.
   */
  override fun updateSchemeGroup(schemeModiGroupDTOEntity: SchemeModiGroupDTOEntity) {
    driver.execute(130, """INSERT OR REPLACE INTO schemeModiGroupDTOEntity VALUES (?, ?, ?, ?, ?, ?, ?)""", 7, UpdateSchemeGroup(schemeModiGroupDTOEntity))
    notifyQueries(130, {
      database.mobwaiterMenuDbQueries.getSchemeGroups
    })
  }

  /**
   * Clears the currency types of every restaurant.
   */
  override fun clearCurrencyTypes() {
    driver.execute(131, """DELETE FROM currencyTypeEntity""", 0)
    notifyQueries(131, {
      database.mobwaiterMenuDbQueries.getCurrencyTypes
    })
  }

  /**
   * Mapped through CurrencyTypeCursorMapper. bln_show_kkm stays a raw Long? in the generic
   * overload.
   */
  override fun getCurrencyTypes(rest_id: Long): Query<CurrencyTypeEntity> = GetCurrencyTypesQuery(rest_id, CurrencyTypeCursorMapper(CurrencyTypeEntityFactory))

  override fun <T : Any> getCurrencyTypes(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    sql_pos: Long?,
    bln_show_kkm: Long?
  ) -> T): Query<T> = GetCurrencyTypesQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4)
    )
  }

  /**
   * An upsert of five currency-type columns.
   */
  override fun updateCurrencyType(currencyTypeEntity: CurrencyTypeEntity) {
    driver.execute(133, """INSERT OR REPLACE INTO currencyTypeEntity VALUES (?, ?, ?, ?, ?)""", 5, UpdateCurrencyType(currencyTypeEntity))
    notifyQueries(133, {
      database.mobwaiterMenuDbQueries.getCurrencyTypes
    })
  }

  /**
   * The same user mapping as getUserById, filtered by restaurant.
   */
  override fun getUsersByRestaurantId(rest_id: Long): Query<UserEntity> = GetUsersByRestaurantIdQuery(rest_id, UserByIdCursorMapper(UserByIdEntityFactory))

  override fun <T : Any> getUsersByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    name: String?,
    pin_code: Long,
    role_id: Long
  ) -> T): Query<T> = GetUsersByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3)!!,
      cursor.getLong(4)!!
    )
  }

  /**
   * An upsert of four role columns; only the role read is notified.
   */
  override fun updaterole(roleEntity: RoleEntity) {
    driver.execute(135, """INSERT OR REPLACE INTO roleEntity VALUES (?, ?, ?, ?)""", 4, UpdateRole(roleEntity))
    notifyQueries(135, {
      database.mobwaiterMenuDbQueries.getRolesByRestaurantId
    })
  }

  /**
   * str_rights is passed on as one string; this layer does not split it into rights.
   */
  override fun getRolesByRestaurantId(rest_id: Long): Query<RoleEntity> = GetRolesByRestaurantIdQuery(rest_id, RolesCursorMapper(RoleEntityFactory))

  override fun <T : Any> getRolesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    str_rights: String?
  ) -> T): Query<T> = GetRolesByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getString(3)
    )
  }

  /**
   * Clears the courses of every restaurant.
   */
  override fun clearCourses() {
    driver.execute(137, """DELETE FROM courseEntity""", 0)
    notifyQueries(137, {
      database.mobwaiterMenuDbQueries.getCoursesByRestaurantId
    })
  }

  /**
   * The five flags keep NULL as null and are true only for 1.
   */
  override fun getCoursesByRestaurantId(rest_id: Long): Query<CourseEntity> = GetCoursesByRestaurantIdQuery(rest_id, GetCoursesByRestaurantIdCursorMapper(GetCoursesByRestaurantIdRowMapper))

  override fun <T : Any> getCoursesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    sort_weight: Long?,
    guid: Long?,
    bln_default: Boolean?,
    bln_printing: Boolean?,
    bln_sync: Boolean?,
    bln_isvip: Boolean?,
    bln_active: Boolean?
  ) -> T): Query<T> = GetCoursesByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)?.let { it == 1L },
      cursor.getLong(6)?.let { it == 1L },
      cursor.getLong(7)?.let { it == 1L },
      cursor.getLong(8)?.let { it == 1L },
      cursor.getLong(9)?.let { it == 1L }
    )
  }

  /**
   * Clears the menu dishes of every restaurant; order lines that refer to them stay.
   */
  override fun clearDishes() {
    driver.execute(139, """DELETE FROM dishEntity""", 0)
    notifyQueries(139, {
      database.mobwaiterMenuDbQueries.getDishesByRestaurantId +
          database.mobwaiterMenuDbQueries.getDishById
    })
  }

  /**
   * A plain INSERT into the raw staging table. Unlike the menu upserts, a repeated key is left to
   * the table's constraints, and if the statement fails no notification follows.
   */
  override fun insertDishDTO(newdishDTO: RawDishDTOEntity) {
    driver.execute(140, """INSERT INTO RawDishDTOEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 20, InsertDishDTOBinder(newdishDTO))
    notifyQueries(140, {
      database.mobwaiterMenuDbQueries.getDishDTObyId +
          database.mobwaiterMenuDbQueries.getDishDTOList
    })
  }

  /**
   * Empties the raw dish table and notifies both of its reads.
   */
  override fun cleanDishDTO() {
    driver.execute(141, """DELETE FROM RawDishDTOEntity""", 0)
    notifyQueries(141, {
      database.mobwaiterMenuDbQueries.getDishDTObyId +
          database.mobwaiterMenuDbQueries.getDishDTOList
    })
  }

  /**
   * Empties the raw classifier staging table.
   */
  override fun cleanCalssifGroupDishSchemeDTO() {
    driver.execute(142, """DELETE FROM RawDishClassifDTOEntity""", 0)
    notifyQueries(142, {
      database.mobwaiterMenuDbQueries.getCalssifGroupDishSchemeDTOList
    })
  }

  /**
   * Unlike most raw inserts, this one is INSERT OR REPLACE, so a repeated pair key replaces the
   * earlier row.
   */
  override fun insertCalssifGroupDishSchemeDTO(newClassifGroup: RawDishClassifDTOEntity) {
    driver.execute(143, """INSERT OR REPLACE INTO RawDishClassifDTOEntity VALUES (?, ?)""", 2, RawDishClassifDTOStatementBinder(newClassifGroup))
    notifyQueries(143, {
      database.mobwaiterMenuDbQueries.getCalssifGroupDishSchemeDTOList
    })
  }

  /**
   * The entity form reads both columns with !!, while the generic overload keeps them nullable, so
   * a NULL throws only here.
   */
  override fun getCalssifGroupDishSchemeDTOList(): Query<RawDishClassifDTOEntity> = Query(144, getCalssifGroupDishSchemeDTOList, driver, "MobwaiterMenuDb.sq", "getCalssifGroupDishSchemeDTOList", """SELECT * FROM RawDishClassifDTOEntity""", { cursor ->
    RawDishClassifDTOEntity(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  })

  override fun <T : Any> getCalssifGroupDishSchemeDTOList(mapper: (
    modi_group_id: Long?,
    dish_id: Long?
  ) -> T): Query<T> = Query(144, getCalssifGroupDishSchemeDTOList, driver, "MobwaiterMenuDb.sq", "getCalssifGroupDishSchemeDTOList", """SELECT * FROM RawDishClassifDTOEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  })

  /**
   * An upsert of the dish-to-scheme pair.
   */
  override fun addDishClassifModiSchemeEntity(dishClassifModiSchemeEntity: DishClassifModiSchemeEntity) {
    driver.execute(145, """INSERT OR REPLACE INTO dishClassifModiSchemeEntity VALUES (?, ?)""", 2, AddDishClassifModiSchemeEntityExecute(dishClassifModiSchemeEntity))
    notifyQueries(145, {
      database.mobwaiterMenuDbQueries.getDishClassifMosiSchemeEntities
    })
  }

  override fun clearDishClassifModiSchemeEntity() {
    driver.execute(146, """DELETE FROM dishClassifModiSchemeEntity""", 0)
    notifyQueries(146, {
      database.mobwaiterMenuDbQueries.getDishClassifMosiSchemeEntities
    })
  }

  /**
   * Both overloads share identifier 147; the entity form goes through
   * DishClassifModiSchemeCursorMapper.
   */
  override fun getDishClassifMosiSchemeEntities(): Query<DishClassifModiSchemeEntity> = Query(147, getDishClassifMosiSchemeEntities, driver, "MobwaiterMenuDb.sq", "getDishClassifMosiSchemeEntities", """SELECT * FROM dishClassifModiSchemeEntity""", DishClassifModiSchemeCursorMapper(DishClassifModiSchemeEntityFactory))

  override fun <T : Any> getDishClassifMosiSchemeEntities(mapper: (
    dish_id: Long?,
    scheme_id: Long?
  ) -> T): Query<T> = Query(147, getDishClassifMosiSchemeEntities, driver, "MobwaiterMenuDb.sq", "getDishClassifMosiSchemeEntities", """SELECT * FROM dishClassifModiSchemeEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  })

  /**
   * Clears every scheme-group modifier row.
   */
  override fun clearSchemeGroupModifier() {
    driver.execute(148, """DELETE FROM schemeGroupModifierDTOEntity""", 0)
    notifyQueries(148, {
      database.mobwaiterMenuDbQueries.getSchemeGroupModificators
    })
  }

  /**
   * An upsert of twelve columns, the same number the modificator mapper reads.
   */
  override fun updateSchemeGroupModifier(schemeGroupModifierDTOEntity: SchemeGroupModifierDTOEntity) {
    driver.execute(149, """INSERT OR REPLACE INTO schemeGroupModifierDTOEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 12, UpdateSchemeGroupModifier(schemeGroupModifierDTOEntity))
    notifyQueries(149, {
      database.mobwaiterMenuDbQueries.getSchemeGroupModificators
    })
  }

  /**
   * Rows are mapped through SchemeGroupModificatorsCursorMapper and
   * SchemeGroupModifierEntityFactory.
   */
  override fun getSchemeGroupModificators(rest_id: Long): Query<SchemeGroupModifierDTOEntity> = GetSchemeGroupModificatorsQuery(rest_id, SchemeGroupModificatorsCursorMapper(SchemeGroupModifierEntityFactory))

  override fun <T : Any> getSchemeGroupModificators(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    modi_group_id: Long?,
    group_name: String?,
    modi_id: Long?,
    modi_name: String?,
    max_qty: Long?,
    min_qty: Long?,
    modi_col: Long?,
    modi_row: Long?,
    photo_id: Long?,
    rgb_color: Long?
  ) -> T): Query<T> = GetSchemeGroupModificatorsQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11)
    )
  }

  /**
   * Clears the void reasons of every restaurant.
   */
  override fun clearVoidReasons() {
    driver.execute(151, """DELETE FROM voidReasonEntity""", 0)
    notifyQueries(151, {
      database.mobwaiterMenuDbQueries.getVoidReasonsByRestaurantId
    })
  }

  /**
   * str_name is read with !! in both forms, so a NULL name always throws.
   */
  override fun getVoidReasonsByRestaurantId(rest_id: Long): Query<VoidReasonEntity> = GetVoidReasonsByRestaurantIdQuery(rest_id, VoidReasonsCursorMapper(VoidReasonEntityFactory))

  override fun <T : Any> getVoidReasonsByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String
  ) -> T): Query<T> = GetVoidReasonsByRestaurantIdQuery(rest_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2)!!
    )
  }

  /**
   * An upsert of three void-reason columns.
   */
  override fun updateVoidReason(voidReasonEntity: VoidReasonEntity) {
    driver.execute(153, """INSERT OR REPLACE INTO voidReasonEntity VALUES (?, ?, ?)""", 3, UpdateVoidReason(voidReasonEntity))
    notifyQueries(153, {
      database.mobwaiterMenuDbQueries.getVoidReasonsByRestaurantId
    })
  }

  /**
   * A plain INSERT of 20 columns; repeated calls add rows until clearTmpCategoryDishes empties the
   * table.
   */
  override fun insertTmpCategoryDish(tmpCategoryDishEntity: TmpCategoryDishEntity) {
    driver.execute(154, """INSERT INTO TmpCategoryDishEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 20, InsertTmpCategoryDishBinder(tmpCategoryDishEntity))
    notifyQueries(154, {
      database.mobwaiterMenuDbQueries.getTmpCategoryDishList
    })
  }

  override fun clearTmpCategoryDishes() {
    driver.execute(155, """DELETE FROM TmpCategoryDishEntity""", 0)
    notifyQueries(155, {
      database.mobwaiterMenuDbQueries.getTmpCategoryDishList
    })
  }

  /**
   * Both overloads run the same unfiltered SELECT under identifier 156.
   */
  override fun getTmpCategoryDishList(): Query<TmpCategoryDishEntity> = Query(156, getTmpCategoryDishList, driver, "MobwaiterMenuDb.sq", "getTmpCategoryDishList", """SELECT * FROM TmpCategoryDishEntity""", TmpCategoryDishCursorMapper(TmpCategoryDishEntityFactory))

  /**
   * Only row_id must be non-null. The prices are Longs while tax_rate and grams are Doubles, and
   * the five flags are true only for 1.
   */
  override fun <T : Any> getTmpCategoryDishList(mapper: (
    row_id: Long,
    dish_id: Long?,
    category_id: Long?,
    dish_info: String?,
    price: Long?,
    price_wt_mod: Long?,
    special_price: Long?,
    bln_newrec: Boolean?,
    bln_hide: Boolean?,
    tax_rate: Double?,
    dish_type: Int?,
    rowguid: Long?,
    dish_modifiers_guid: String?,
    onstoplist: Int?,
    dish_use_grams: Boolean?,
    parentguid: String?,
    grams: Double?,
    bln_certificate_holder: Boolean?,
    guest: Int?,
    onstoplistbyanyone: Boolean?
  ) -> T): Query<T> = Query(156, getTmpCategoryDishList, driver, "MobwaiterMenuDb.sq", "getTmpCategoryDishList", """SELECT * FROM TmpCategoryDishEntity""", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)?.let { it == 1L },
      cursor.getLong(8)?.let { it == 1L },
      cursor.getDouble(9),
      cursor.getLong(10)?.toInt(),
      cursor.getLong(11),
      cursor.getString(12),
      cursor.getLong(13)?.toInt(),
      cursor.getLong(14)?.let { it == 1L },
      cursor.getString(15),
      cursor.getDouble(16),
      cursor.getLong(17)?.let { it == 1L },
      cursor.getLong(18)?.toInt(),
      cursor.getLong(19)?.let { it == 1L }
    )
  })

  /**
   * Temporary categories come back in the table's own order, since the SELECT has no ORDER BY.
   */
  override fun getTmpCategoryList(): Query<TmpCategoryEntity> = Query(157, getTmpCategoryList, driver, "MobwaiterMenuDb.sq", "getTmpCategoryList", """SELECT * FROM TmpCategoryEntity""", TmpCategoryCursorMapper(TmpCategoryEntityFactory))

  override fun <T : Any> getTmpCategoryList(mapper: (
    row_id: Long,
    parent_id: Long?,
    category_id: Long?,
    category_info: String?,
    sort_weight: Long?
  ) -> T): Query<T> = Query(157, getTmpCategoryList, driver, "MobwaiterMenuDb.sq", "getTmpCategoryList", """SELECT * FROM TmpCategoryEntity""", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4)
    )
  })

  /**
   * A plain INSERT of five columns, with no replacement on conflict.
   */
  override fun insertTmpCategory(tmpCategoryEntity: TmpCategoryEntity) {
    driver.execute(158, """INSERT INTO TmpCategoryEntity VALUES (?, ?, ?, ?, ?)""", 5, InsertTmpCategoryBinder(tmpCategoryEntity))
    notifyQueries(158, {
      database.mobwaiterMenuDbQueries.getTmpCategoryList
    })
  }

  /**
   * Empties TmpCategoryEntity.
   */
  override fun clearTmpCategories() {
    driver.execute(159, """DELETE FROM TmpCategoryEntity""", 0)
    notifyQueries(159, {
      database.mobwaiterMenuDbQueries.getTmpCategoryList
    })
  }

  /**
   * Filters RawGroupsDTOEntity by groupId and maps rows through the same GroupsDTOListCursorMapper
   * as getGroupsDTOList.
   */
  override fun getGroupsDTObyGroupId(groupId: Long): Query<RawGroupsDTOEntity> = GetGroupsDTObyGroupIdQuery(groupId, GroupsDTOListCursorMapper(GroupsDTOListMapper))

  /**
   * Every column may be NULL. photo_id narrows to Int, and the last two flags are true only for 1.
   */
  override fun <T : Any> getGroupsDTObyGroupId(groupId: Long, mapper: (
    modi_group_id: Long?,
    rest_id: Long?,
    group_code: Long?,
    sh_group_name: String?,
    changes_date: Long?,
    is_win_only: String?,
    is_tree_view: String?,
    name_prefix: String?,
    nameext: String?,
    sql_position: Long?,
    strimportid: String?,
    alignment: String?,
    button_row: Long?,
    button_column: Long?,
    is_enabled: Long?,
    photo_id: Int?,
    rgb_color: Long?,
    group_force_required: Boolean?,
    free_text_value: Boolean?
  ) -> T): Query<T> = GetGroupsDTObyGroupIdQuery(groupId) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15)?.toInt(),
      cursor.getLong(16),
      cursor.getLong(17)?.let { it == 1L },
      cursor.getLong(18)?.let { it == 1L }
    )
  }

  /**
   * A plain INSERT of 19 columns; it notifies both group reads.
   */
  override fun insertGroupsDTO(newGroupsDTO: RawGroupsDTOEntity) {
    driver.execute(161, """INSERT INTO RawGroupsDTOEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 19, InsertGroupsDTOBinder(newGroupsDTO))
    notifyQueries(161, {
      database.mobwaiterMenuDbQueries.getGroupsDTObyGroupId +
          database.mobwaiterMenuDbQueries.getGroupsDTOList
    })
  }

  /**
   * Empties RawGroupsDTOEntity.
   */
  override fun cleanGroupsDTO() {
    driver.execute(162, """DELETE FROM RawGroupsDTOEntity""", 0)
    notifyQueries(162, {
      database.mobwaiterMenuDbQueries.getGroupsDTObyGroupId +
          database.mobwaiterMenuDbQueries.getGroupsDTOList
    })
  }

  /**
   * INSERT OR REPLACE, so a repeated group-and-modifier pair replaces the earlier row.
   */
  override fun insertModiDTO(newModiDTO: RawModiDTOEntity) {
    driver.execute(163, """INSERT OR REPLACE INTO RawModiDTOEntity VALUES (?, ?)""", 2, InsertModiDTOBinder(newModiDTO))
    notifyQueries(163, {
      database.mobwaiterMenuDbQueries.getModiDTOList
    })
  }

  override fun cleanModiDTO() {
    driver.execute(164, """DELETE FROM RawModiDTOEntity""", 0)
    notifyQueries(164, {
      database.mobwaiterMenuDbQueries.getModiDTOList
    })
  }

  /**
   * The entity form calls ModiDtoMapper with both columns read with !!, while the generic overload
   * allows NULLs.
   */
  override fun getModiDTOList(): Query<RawModiDTOEntity> = Query(165, getModiDTOList, driver, "MobwaiterMenuDb.sq", "getModiDTOList", """SELECT * FROM RawModiDTOEntity""", { cursor ->
    ModiDtoMapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!
    )
  })

  override fun <T : Any> getModiDTOList(mapper: (
    modi_group_id: Long?,
    modi_id: Long?
  ) -> T): Query<T> = Query(165, getModiDTOList, driver, "MobwaiterMenuDb.sq", "getModiDTOList", """SELECT * FROM RawModiDTOEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1)
    )
  })

  /**
   * Empties RawCategoryDTOEntity.
   */
  override fun cleanCategoryDTO() {
    driver.execute(166, """DELETE FROM RawCategoryDTOEntity""", 0)
    notifyQueries(166, {
      database.mobwaiterMenuDbQueries.getCategoryDTOList
    })
  }

  /**
   * A plain INSERT of seven columns, bound by RawCategoryDTOStatementBinder.
   */
  override fun insertCategoryDTO(newCategoryDTO: RawCategoryDTOEntity) {
    driver.execute(167, """INSERT INTO RawCategoryDTOEntity VALUES (?, ?, ?, ?, ?, ?, ?)""", 7, RawCategoryDTOStatementBinder(newCategoryDTO))
    notifyQueries(167, {
      database.mobwaiterMenuDbQueries.getCategoryDTOList
    })
  }

  /**
   * Mapped through GetCategoryDTOListCursorMapper; the generic form keeps all seven columns
   * nullable.
   */
  override fun getCategoryDTOList(): Query<RawCategoryDTOEntity> = Query(168, getCategoryDTOList, driver, "MobwaiterMenuDb.sq", "getCategoryDTOList", """SELECT * FROM RawCategoryDTOEntity""", GetCategoryDTOListCursorMapper(GetCategoryDTOListRowMapper))

  override fun <T : Any> getCategoryDTOList(mapper: (
    id: Long?,
    parent_id: Long?,
    rest_id: Long?,
    str_name: String?,
    sort_weight: Long?,
    scheme_id: Long?,
    photo_id: Long?
  ) -> T): Query<T> = Query(168, getCategoryDTOList, driver, "MobwaiterMenuDb.sq", "getCategoryDTOList", """SELECT * FROM RawCategoryDTOEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6)
    )
  })

  /**
   * Filters RawDishDTOEntity by id; an id that is absent gives an empty result.
   */
  override fun getDishDTObyId(id: Long): Query<RawDishDTOEntity> = GetDishDTObyIdQuery(id, RawDishDTOCursorMapper(RawDishDTOEntityFactory))

  /**
   * All 20 columns are nullable. The three flag columns are true only for 1, and the hotkey,
   * colour mode and recommendation values narrow to Int.
   */
  override fun <T : Any> getDishDTObyId(id: Long, mapper: (
    id: Long?,
    dishname: String?,
    group_modi: Long?,
    auto_crossing: Boolean?,
    min_am: Long?,
    max_am: Long?,
    cross_group_id: Long?,
    modi_groups_require_confirmation: Long?,
    modi_require_confirmation: Long?,
    modi_select_hotkeys: Int?,
    control_am_by_modi: Boolean?,
    control_am: Boolean?,
    category_id: Long?,
    modi_color_id: Long?,
    photo_id: Long?,
    rgb_color: Long?,
    dish_code: String?,
    color_mode: Int?,
    recomendations: Int?,
    dcategory_id: Long?
  ) -> T): Query<T> = GetDishDTObyIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3)?.let { it == 1L },
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)?.toInt(),
      cursor.getLong(10)?.let { it == 1L },
      cursor.getLong(11)?.let { it == 1L },
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getLong(17)?.toInt(),
      cursor.getLong(18)?.toInt(),
      cursor.getLong(19)
    )
  }

  /**
   * The same mapping as getDishDTObyId, with no filter.
   */
  override fun getDishDTOList(): Query<RawDishDTOEntity> = Query(170, getDishDTOList, driver, "MobwaiterMenuDb.sq", "getDishDTOList", """SELECT * FROM RawDishDTOEntity""", RawDishDTOCursorMapper(RawDishDTOEntityFactory))

  override fun <T : Any> getDishDTOList(mapper: (
    id: Long?,
    dishname: String?,
    group_modi: Long?,
    auto_crossing: Boolean?,
    min_am: Long?,
    max_am: Long?,
    cross_group_id: Long?,
    modi_groups_require_confirmation: Long?,
    modi_require_confirmation: Long?,
    modi_select_hotkeys: Int?,
    control_am_by_modi: Boolean?,
    control_am: Boolean?,
    category_id: Long?,
    modi_color_id: Long?,
    photo_id: Long?,
    rgb_color: Long?,
    dish_code: String?,
    color_mode: Int?,
    recomendations: Int?,
    dcategory_id: Long?
  ) -> T): Query<T> = Query(170, getDishDTOList, driver, "MobwaiterMenuDb.sq", "getDishDTOList", """SELECT * FROM RawDishDTOEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getString(1),
      cursor.getLong(2),
      cursor.getLong(3)?.let { it == 1L },
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7),
      cursor.getLong(8),
      cursor.getLong(9)?.toInt(),
      cursor.getLong(10)?.let { it == 1L },
      cursor.getLong(11)?.let { it == 1L },
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15),
      cursor.getString(16),
      cursor.getLong(17)?.toInt(),
      cursor.getLong(18)?.toInt(),
      cursor.getLong(19)
    )
  })

  /**
   * The same mapper as getGroupsDTObyGroupId, with no filter.
   */
  override fun getGroupsDTOList(): Query<RawGroupsDTOEntity> = Query(171, getGroupsDTOList, driver, "MobwaiterMenuDb.sq", "getGroupsDTOList", """SELECT * FROM RawGroupsDTOEntity""", GroupsDTOListCursorMapper(GroupsDTOListMapper))

  override fun <T : Any> getGroupsDTOList(mapper: (
    modi_group_id: Long?,
    rest_id: Long?,
    group_code: Long?,
    sh_group_name: String?,
    changes_date: Long?,
    is_win_only: String?,
    is_tree_view: String?,
    name_prefix: String?,
    nameext: String?,
    sql_position: Long?,
    strimportid: String?,
    alignment: String?,
    button_row: Long?,
    button_column: Long?,
    is_enabled: Long?,
    photo_id: Int?,
    rgb_color: Long?,
    group_force_required: Boolean?,
    free_text_value: Boolean?
  ) -> T): Query<T> = Query(171, getGroupsDTOList, driver, "MobwaiterMenuDb.sq", "getGroupsDTOList", """SELECT * FROM RawGroupsDTOEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getString(3),
      cursor.getLong(4),
      cursor.getString(5),
      cursor.getString(6),
      cursor.getString(7),
      cursor.getString(8),
      cursor.getLong(9),
      cursor.getString(10),
      cursor.getString(11),
      cursor.getLong(12),
      cursor.getLong(13),
      cursor.getLong(14),
      cursor.getLong(15)?.toInt(),
      cursor.getLong(16),
      cursor.getLong(17)?.let { it == 1L },
      cursor.getLong(18)?.let { it == 1L }
    )
  })

  /**
   * Empties RawSchemeDTOEntity and notifies both scheme reads.
   */
  override fun cleanSchemeDTO() {
    driver.execute(172, """DELETE FROM RawSchemeDTOEntity""", 0)
    notifyQueries(172, {
      database.mobwaiterMenuDbQueries.getSchemeDTOList +
          database.mobwaiterMenuDbQueries.getSchemeDTObyId
    })
  }

  /**
   * A plain INSERT of eleven columns.
   */
  override fun insertSchemeDTO(newSchemeDTO: RawSchemeDTOEntity) {
    driver.execute(173, """INSERT INTO RawSchemeDTOEntity VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)""", 11, InsertSchemeDTOBinder(newSchemeDTO))
    notifyQueries(173, {
      database.mobwaiterMenuDbQueries.getSchemeDTOList +
          database.mobwaiterMenuDbQueries.getSchemeDTObyId
    })
  }

  /**
   * Mapped through SchemeDtoListCursorMapper; the amounts and the sort weight narrow to Int.
   */
  override fun getSchemeDTOList(): Query<RawSchemeDTOEntity> = Query(174, getSchemeDTOList, driver, "MobwaiterMenuDb.sq", "getSchemeDTOList", """SELECT * FROM RawSchemeDTOEntity""", SchemeDtoListCursorMapper(SchemeDtoListEntityFactory))

  override fun <T : Any> getSchemeDTOList(mapper: (
    id: Long?,
    rest_id: Long?,
    modi_group_id: Long?,
    auto_crossing: Boolean?,
    control_am: Boolean?,
    min_am: Int?,
    max_am: Int?,
    sort_weight: Int?,
    photo_id: Long?,
    group_force_required: Boolean?,
    free_text_value: Boolean?
  ) -> T): Query<T> = Query(174, getSchemeDTOList, driver, "MobwaiterMenuDb.sq", "getSchemeDTOList", """SELECT * FROM RawSchemeDTOEntity""", { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3)?.let { it == 1L },
      cursor.getLong(4)?.let { it == 1L },
      cursor.getLong(5)?.toInt(),
      cursor.getLong(6)?.toInt(),
      cursor.getLong(7)?.toInt(),
      cursor.getLong(8),
      cursor.getLong(9)?.let { it == 1L },
      cursor.getLong(10)?.let { it == 1L }
    )
  })

  /**
   * The same mapping as getSchemeDTOList, filtered by id.
   */
  override fun getSchemeDTObyId(id: Long): Query<RawSchemeDTOEntity> = GetSchemeDTObyIdQuery(id, SchemeDtoListCursorMapper(SchemeDtoListEntityFactory))

  override fun <T : Any> getSchemeDTObyId(id: Long, mapper: (
    id: Long?,
    rest_id: Long?,
    modi_group_id: Long?,
    auto_crossing: Boolean?,
    control_am: Boolean?,
    min_am: Int?,
    max_am: Int?,
    sort_weight: Int?,
    photo_id: Long?,
    group_force_required: Boolean?,
    free_text_value: Boolean?
  ) -> T): Query<T> = GetSchemeDTObyIdQuery(id) { cursor ->
    mapper(
      cursor.getLong(0),
      cursor.getLong(1),
      cursor.getLong(2),
      cursor.getLong(3)?.let { it == 1L },
      cursor.getLong(4)?.let { it == 1L },
      cursor.getLong(5)?.toInt(),
      cursor.getLong(6)?.toInt(),
      cursor.getLong(7)?.toInt(),
      cursor.getLong(8),
      cursor.getLong(9)?.let { it == 1L },
      cursor.getLong(10)?.let { it == 1L }
    )
  }

  /**
   * Removes the dish discounts of every order; both discount reads and the order-level lists are
   * told.
   */
  override fun clearDishOrderDiscounts() {
    driver.execute(176, """DELETE FROM dishOrderDiscountEntity""", 0)
    notifyQueries(176, {
      database.mobwaiterMenuDbQueries.getAllOrders +
          database.mobwaiterMenuDbQueries.getOrderByGuid +
          database.mobwaiterMenuDbQueries.getOrderDishDiscountsByOrderGuid +
          database.mobwaiterMenuDbQueries.getOrderDishDiscountByDishId +
          database.mobwaiterMenuDbQueries.getChangedOrders
    })
  }

  /**
   * Afterwards getLogItemMinIdent and getLogItemMaxIdent each return one row holding null, and
   * getLogItemsCount returns 0.
   */
  override fun clearLogItems() {
    driver.execute(177, """DELETE FROM logItems""", 0)
    notifyQueries(177, {
      database.mobwaiterMenuDbQueries.getLogItems +
          database.mobwaiterMenuDbQueries.getLogItemMinIdent +
          database.mobwaiterMenuDbQueries.getLogItemMaxIdent +
          database.mobwaiterMenuDbQueries.getLogAllItems +
          database.mobwaiterMenuDbQueries.getLogItemsCount
    })
  }

  /**
   * item_id comes from the caller, not the database. If getLogItemMaxIdent returns 41, any id
   * above 41 is unused. A plain INSERT that repeats an existing key is rejected by whatever key
   * logItems declares, and the driver throws.
   */
  override fun addLogItem(item_id: Long, item_type: Long, str_id: Long?, item_time: Long?, param1: Long?, param2: Long?, param3: Long?, param4: Long?) {
    driver.execute(178, """INSERT INTO logItems VALUES (?, ?, ?, ?, ?, ?, ?, ?)""", 8, AddLogItemExecute(item_id, item_type, str_id, item_time, param1, param2, param3, param4))
    notifyQueries(178, {
      database.mobwaiterMenuDbQueries.getLogItems +
          database.mobwaiterMenuDbQueries.getLogItemMinIdent +
          database.mobwaiterMenuDbQueries.getLogItemMaxIdent +
          database.mobwaiterMenuDbQueries.getLogAllItems +
          database.mobwaiterMenuDbQueries.getLogItemsCount
    })
  }

  /**
   * The range is inclusive on both ends and ordered by item_id, so (5, 7) returns items 5, 6 and 7
   * in that order.
   */
  override fun getLogItems(item_id: Long, item_id_: Long): Query<LogItems> = GetLogItemsQuery(item_id, item_id_, { cursor ->
    LogItems(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  })

  override fun <T : Any> getLogItems(item_id: Long, item_id_: Long, mapper: (
    item_id: Long,
    item_type: Long,
    str_id: Long?,
    item_time: Long?,
    param1: Long?,
    param2: Long?,
    param3: Long?,
    param4: Long?
  ) -> T): Query<T> = GetLogItemsQuery(item_id, item_id_) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  }

  /**
   * MIN over an empty table still yields one row whose value is NULL, so the result is one
   * GetLogItemMinIdent holding null rather than no rows.
   */
  override fun getLogItemMinIdent(): Query<GetLogItemMinIdent> = Query(180, getLogItemMinIdent, driver, "MobwaiterMenuDb.sq", "getLogItemMinIdent", """SELECT MIN(item_id) FROM logItems""", { cursor ->
    GetLogItemMinIdent(
      cursor.getLong(0)
    )
  })

  override fun <T : Any> getLogItemMinIdent(mapper: (
    MIN: Long?
  ) -> T): Query<T> = Query(180, getLogItemMinIdent, driver, "MobwaiterMenuDb.sq", "getLogItemMinIdent", """SELECT MIN(item_id) FROM logItems""", { cursor ->
    mapper(
      cursor.getLong(0)
    )
  })

  /**
   * MAX behaves the same way: an empty logItems gives a single row holding null.
   */
  override fun getLogItemMaxIdent(): Query<GetLogItemMaxIdent> = Query(181, getLogItemMaxIdent, driver, "MobwaiterMenuDb.sq", "getLogItemMaxIdent", """SELECT MAX(item_id) FROM logItems""", { cursor ->
    GetLogItemMaxIdent(
      cursor.getLong(0)
    )
  })

  override fun <T : Any> getLogItemMaxIdent(mapper: (
    MAX: Long?
  ) -> T): Query<T> = Query(181, getLogItemMaxIdent, driver, "MobwaiterMenuDb.sq", "getLogItemMaxIdent", """SELECT MAX(item_id) FROM logItems""", { cursor ->
    mapper(
      cursor.getLong(0)
    )
  })

  /**
   * Inclusive bounds: (10, 12) removes items 10, 11 and 12. Reversed bounds such as (12, 10) match
   * nothing and delete nothing.
   */
  override fun deleteLogItems(item_id: Long, item_id_: Long) {
    driver.execute(182, """DELETE FROM logItems WHERE item_id >= ? AND item_id <= ?""", 2, DeleteLogItemsExecute(item_id, item_id_))
    notifyQueries(182, {
      database.mobwaiterMenuDbQueries.getLogItems +
          database.mobwaiterMenuDbQueries.getLogItemMinIdent +
          database.mobwaiterMenuDbQueries.getLogItemMaxIdent +
          database.mobwaiterMenuDbQueries.getLogAllItems +
          database.mobwaiterMenuDbQueries.getLogItemsCount
    })
  }

  /**
   * An upsert keyed by str_id, so re-adding an id replaces its text.
   */
  override fun addLogDictionaryString(str_id: Long, str_val: String) {
    driver.execute(183, """INSERT OR REPLACE INTO logDictionary VALUES (?, ?)""", 2, AddLogDictionaryStringExecute(str_id, str_val))
    notifyQueries(183, {
      database.mobwaiterMenuDbQueries.getLogDictionaryStringMaxIdent +
          database.mobwaiterMenuDbQueries.getLogDictionary
    })
  }

  /**
   * MAX over an empty dictionary returns one row holding null.
   */
  override fun getLogDictionaryStringMaxIdent(): Query<GetLogDictionaryStringMaxIdent> = Query(184, getLogDictionaryStringMaxIdent, driver, "MobwaiterMenuDb.sq", "getLogDictionaryStringMaxIdent", """SELECT MAX(str_id) FROM logDictionary""", { cursor ->
    GetLogDictionaryStringMaxIdent(
      cursor.getLong(0)
    )
  })

  override fun <T : Any> getLogDictionaryStringMaxIdent(mapper: (
    MAX: Long?
  ) -> T): Query<T> = Query(184, getLogDictionaryStringMaxIdent, driver, "MobwaiterMenuDb.sq", "getLogDictionaryStringMaxIdent", """SELECT MAX(str_id) FROM logDictionary""", { cursor ->
    mapper(
      cursor.getLong(0)
    )
  })

  /**
   * logItems rows keep their str_id values; after the clear those ids no longer resolve through
   * getLogDictionary.
   */
  override fun clearLogDictionary() {
    driver.execute(185, """DELETE FROM logDictionary""", 0)
    notifyQueries(185, {
      database.mobwaiterMenuDbQueries.getLogDictionaryStringMaxIdent +
          database.mobwaiterMenuDbQueries.getLogDictionary
    })
  }

  /**
   * Both columns are read with !! in both overloads.
   */
  override fun getLogDictionary(): Query<LogDictionary> = Query(186, getLogDictionary, driver, "MobwaiterMenuDb.sq", "getLogDictionary", """SELECT * FROM logDictionary""", { cursor ->
    LogDictionary(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  })

  override fun <T : Any> getLogDictionary(mapper: (
    str_id: Long,
    str_val: String
  ) -> T): Query<T> = Query(186, getLogDictionary, driver, "MobwaiterMenuDb.sq", "getLogDictionary", """SELECT * FROM logDictionary""", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getString(1)!!
    )
  })

  /**
   * Returns all items ordered by item_id; getLogItems is the ranged form.
   */
  override fun getLogAllItems(): Query<LogItems> = Query(187, getLogAllItems, driver, "MobwaiterMenuDb.sq", "getLogAllItems", """SELECT * FROM logItems ORDER BY item_id""", { cursor ->
    LogItems(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  })

  override fun <T : Any> getLogAllItems(mapper: (
    item_id: Long,
    item_type: Long,
    str_id: Long?,
    item_time: Long?,
    param1: Long?,
    param2: Long?,
    param3: Long?,
    param4: Long?
  ) -> T): Query<T> = Query(187, getLogAllItems, driver, "MobwaiterMenuDb.sq", "getLogAllItems", """SELECT * FROM logItems ORDER BY item_id""", { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getLong(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5),
      cursor.getLong(6),
      cursor.getLong(7)
    )
  })

  /**
   * COUNT(*) always returns exactly one row, 0 for an empty table, so the !! always holds.
   */
  override fun getLogItemsCount(): Query<Long> = Query(188, getLogItemsCount, driver, "MobwaiterMenuDb.sq", "getLogItemsCount", """SELECT COUNT(*) FROM logItems""", { cursor -> cursor.getLong(0)!! })

  /**
   * Messages of one waiter, mapped through WaiterMessagesCursorMapper and
   * WaiterMessageEntityFactory.
   */
  override fun getWaiterMessages(waiter_id: Long): Query<WaiterMessageEntity> = GetWaiterMessagesQuery(waiter_id, WaiterMessagesCursorMapper(WaiterMessageEntityFactory))

  /**
   * is_shown narrows to Int and keeps NULL as null; it is not turned into a Boolean.
   */
  override fun <T : Any> getWaiterMessages(waiter_id: Long, mapper: (
    id: Long,
    waiter_id: Long,
    str_message: String?,
    sender_id: Long?,
    create_time: Long?,
    is_shown: Int?
  ) -> T): Query<T> = GetWaiterMessagesQuery(waiter_id) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      cursor.getLong(1)!!,
      cursor.getString(2),
      cursor.getLong(3),
      cursor.getLong(4),
      cursor.getLong(5)?.toInt()
    )
  }

  /**
   * An upsert of six message columns.
   */
  override fun updateWaiterMessage(waiterMessageEntity: WaiterMessageEntity) {
    driver.execute(190, """INSERT OR REPLACE INTO waiterMessageEntity VALUES (?, ?, ?, ?, ?, ?)""", 6, UpdateWaiterMessage(waiterMessageEntity))
    notifyQueries(190, {
      database.mobwaiterMenuDbQueries.getWaiterMessages
    })
  }

  /**
   * The 1 is written into the SQL, so only waiter_id and id are bound. Calling this again on a
   * message already marked leaves it at 1.
   */
  override fun setWaiterMessageAsShown(waiter_id: Long, id: Long) {
    driver.execute(191, """UPDATE waiterMessageEntity SET status = 1 WHERE waiter_id = ? AND id = ?""", 2, SetWaiterMessageAsShown(waiter_id, id))
    notifyQueries(191, {
      database.mobwaiterMenuDbQueries.getWaiterMessages
    })
  }

  override fun deleteWaiterMessage(waiter_id: Long, id: Long) {
    // The binder is a lambda on the prepared statement rather than a named binder class.
    driver.execute(192, """DELETE FROM waiterMessageEntity WHERE waiter_id = ? AND id = ?""", 2, {
      // Placeholders are numbered from 1 in the order they appear in the SQL: waiter_id fills the
      // first and id the second. Swapping the indices matches a different row or none.
      bindLong(1, waiter_id)
      bindLong(2, id)
    })
    notifyQueries(192, {
      database.mobwaiterMenuDbQueries.getWaiterMessages
    })
  }

  /**
   * Removes only one waiter's messages; deleteAllWaiterMessages removes everyone's.
   */
  override fun clearWaiterMessages(waiter_id: Long) {
    driver.execute(193, """DELETE FROM waiterMessageEntity WHERE waiter_id = ?""", 1, ClearWaiterMessagesExecute(waiter_id))
    notifyQueries(193, {
      database.mobwaiterMenuDbQueries.getWaiterMessages
    })
  }

  /**
   * Clears the whole table for every waiter.
   */
  override fun deleteAllWaiterMessages() {
    driver.execute(194, """DELETE FROM waiterMessageEntity""", 0)
    notifyQueries(194, {
      database.mobwaiterMenuDbQueries.getWaiterMessages
    })
  }

  /**
   * An inner class, so execute can reach the outer driver. Passing getCurrencies to the Query
   * constructor ties this query's listeners to that list, which is the list the currency writes
   * notify.
   */
  internal inner class GetCurrenciesQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCurrencies, mapper) {
    /**
     * Runs each time the query is executed or re-run after a notification. CurrenciesBinder
     * receives the query itself and binds the one placeholder.
     */
    override fun execute(): SqlCursor = driver.executeQuery(1, """SELECT * FROM currencyEntity WHERE rest_id = ?""", 1, CurrenciesBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getCurrencies"
  }

  internal inner class GetUserByIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUserById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(4, """SELECT * FROM userEntity WHERE id = ?""", 1, GetUserByIdQueryExecute(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getUserById"
  }

  internal inner class GetUserByCodeQuery<out T : Any>(
    @JvmField
    val pin_code: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUserByCode, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(5, """SELECT * FROM userEntity WHERE pin_code = ?""", 1, GetUserByCodeQueryExecute(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getUserByCode"
  }

  /**
   * The fields are declared in the same order as the placeholders: user_id first, then rest_id.
   */
  internal inner class GetUserRightsQuery<out T : Any>(
    @JvmField
    val user_id: Long,
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUserRights, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(7, """SELECT * FROM userRightsEntity WHERE user_id = ? AND rest_id = ?""", 2, GetUserRightsQueryExecute(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getUserRights"
  }

  /**
   * The guid is held in a field so the inline binder can read it each time the query re-runs after
   * a notification.
   */
  internal inner class GetOrderByGuidQuery<out T : Any>(
    @JvmField
    val guid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderByGuid, mapper) {
    /**
     * bindString places the guid at position 1, the only placeholder.
     */
    override fun execute(): SqlCursor = driver.executeQuery(15, """SELECT * FROM orderEntity WHERE guid = ?""", 1, {
        bindString(1, guid)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderByGuid"
  }

  internal inner class GetOrderDishDiscountsByOrderGuidQuery<out T : Any>(
    @JvmField
    val order_guid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderDishDiscountsByOrderGuid, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(22, """SELECT * FROM dishOrderDiscountEntity WHERE order_guid = ?""", 1, {
        bindString(1, order_guid)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderDishDiscountsByOrderGuid"
  }

  internal inner class GetOrderDishDiscountByDishIdQuery<out T : Any>(
    @JvmField
    val orderdish_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderDishDiscountByDishId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(23, """SELECT * FROM dishOrderDiscountEntity WHERE orderdish_id = ?""", 1, {
        bindLong(1, orderdish_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderDishDiscountByDishId"
  }

  internal inner class GetOrderDishModifiersByParentIdQuery<out T : Any>(
    @JvmField
    val orderdish_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderDishModifiersByParentId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(36, """SELECT * FROM dishModifiersOrderEntity WHERE orderdish_id = ?""", 1, {
        bindLong(1, orderdish_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderDishModifiersByParentId"
  }

  internal inner class GetOrderDishByIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderDishById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(40, """SELECT * FROM dishOrderEntity WHERE id = ?""", 1, {
        bindLong(1, id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderDishById"
  }

  internal inner class GetOrderDishByDishIdQuery<out T : Any>(
    @JvmField
    val dish_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderDishByDishId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(41, """SELECT * FROM dishOrderEntity WHERE dish_id = ?""", 1, {
        bindLong(1, dish_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderDishByDishId"
  }

  internal inner class GetOrderDishesByGuidQuery<out T : Any>(
    @JvmField
    val order_guid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderDishesByGuid, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(42, """SELECT * FROM dishOrderEntity WHERE order_guid = ?""", 1, {
        bindString(1, order_guid)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderDishesByGuid"
  }

  /**
   * Guests are selected by order_guid; after replaceGuestOrderGuid, a query built with the old
   * guid re-runs and returns no rows.
   */
  internal inner class GetOrderGuestsQuery<out T : Any>(
    @JvmField
    val order_guid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderGuests, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(47, """SELECT * FROM guestEntity WHERE order_guid = ?""", 1, {
        bindString(1, order_guid)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderGuests"
  }

  internal inner class GetGuestTypesByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getGuestTypesByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(53, """SELECT * FROM guestTypeEntity WHERE rest_id = ?""", 1, GuestTypesByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getGuestTypesByRestaurantId"
  }

  internal inner class GetOrderLocksByOrderGuidQuery<out T : Any>(
    @JvmField
    val order_guid: String,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderLocksByOrderGuid, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(56, """SELECT * FROM lockOrderEntity WHERE order_guid = ?""", 1, {
        bindString(1, order_guid)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderLocksByOrderGuid"
  }

  internal inner class GetOrderTypesByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getOrderTypesByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(74, """SELECT * FROM orderTypeEntity WHERE rest_id = ?""", 1, {
        bindLong(1, rest_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getOrderTypesByRestaurantId"
  }

  /**
   * updateTime is nullable here, and ChangedOrdersBinder binds it to the single placeholder.
   */
  internal inner class GetChangedOrdersQuery<out T : Any>(
    @JvmField
    val updateTime: Long?,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getChangedOrders, mapper) {
    /**
     * Uses a strict > comparison, so an order stamped exactly at the cutoff is left out.
     */
    override fun execute(): SqlCursor = driver.executeQuery(79, """SELECT * FROM orderEntity WHERE updateTime > ?""", 1, ChangedOrdersBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getChangedOrders"
  }

  internal inner class GetSchemeGroupsQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getSchemeGroups, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(83, """SELECT * FROM schemeModiGroupDTOEntity WHERE rest_id = ?""", 1, {
        bindLong(1, rest_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getSchemeGroups"
  }

  internal inner class GetCategoriesByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCategoriesByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(85, """SELECT * FROM categoryEntity WHERE rest_id = ?""", 1, CategoriesByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getCategoriesByRestaurantId"
  }

  internal inner class GetHallsByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getHallsByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(91, """SELECT * FROM hallEntity WHERE rest_id = ?""", 1, HallsByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getHallsByRestaurantId"
  }

  /**
   * The two fields follow the placeholder order, user_id then rest_id; clearAvailableTables takes
   * them the other way round.
   */
  internal inner class GetAvailableTablesQuery<out T : Any>(
    @JvmField
    val user_id: Long,
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getAvailableTables, mapper) {
    /**
     * Selects only table_id, which is why the read's mapper takes column 0 alone.
     */
    override fun execute(): SqlCursor = driver.executeQuery(93, """SELECT table_id FROM availableTableEntity WHERE user_id = ? AND rest_id = ?""", 2, AvailableTablesBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getAvailableTables"
  }

  internal inner class GetRestaurantByIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getRestaurantById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(96, """SELECT * FROM restaurantEntity WHERE id = ?""", 1, {
        bindLong(1, id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getRestaurantById"
  }

  internal inner class GetDishModifiersByDishIdQuery<out T : Any>(
    @JvmField
    val dish_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDishModifiersByDishId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(103, """SELECT * FROM dishModifierEntity WHERE dish_id = ?""", 1, DishModifiersByDishIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getDishModifiersByDishId"
  }

  internal inner class GetDishModifierByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDishModifierByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(104, """SELECT * FROM dishModifierEntity WHERE rest_id = ?""", 1, DishModifierByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getDishModifierByRestaurantId"
  }

  /**
   * Looks up one table by id, binding it inline with bindLong.
   */
  internal inner class GetTableByIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getTableById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(107, """SELECT * FROM tableEntity WHERE id = ?""", 1, {
        bindLong(1, id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getTableById"
  }

  internal inner class GetTablesByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getTablesByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(108, """SELECT * FROM tableEntity WHERE rest_id = ?""", 1, {
        bindLong(1, rest_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getTablesByRestaurantId"
  }

  internal inner class GetCategoryDishByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCategoryDishByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(112, """SELECT * FROM categoryDishEntity WHERE rest_id = ?""", 1, CategoryDishByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getCategoryDishByRestaurantId"
  }

  internal inner class GetCategoryByIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCategoryById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(116, """SELECT * FROM categoryEntity WHERE id = ?""", 1, CategoryByIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getCategoryById"
  }

  internal inner class GetDishesByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDishesByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(119, """SELECT * FROM dishEntity WHERE rest_id = ?""", 1, DishesByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getDishesByRestaurantId"
  }

  internal inner class GetDishByIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDishById, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(120, """SELECT * FROM dishEntity WHERE id = ?""", 1, DishByIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getDishById"
  }

  internal inner class GetModifiersByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getModifiersByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(123, """SELECT * FROM modifierEntity WHERE rest_id = ?""", 1, ModifiersByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getModifiersByRestaurantId"
  }

  internal inner class GetModifiersDishByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getModifiersDishByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(127, """SELECT * FROM modifierDishEntity WHERE rest_id = ?""", 1, {
        bindLong(1, rest_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getModifiersDishByRestaurantId"
  }

  internal inner class GetCurrencyTypesQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCurrencyTypes, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(132, """SELECT * FROM currencyTypeEntity WHERE rest_id = ?""", 1, CurrencyTypesBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getCurrencyTypes"
  }

  internal inner class GetUsersByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getUsersByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(134, """SELECT * FROM userEntity WHERE rest_id = ?""", 1, GetUsersByRestaurantIdQueryExecute(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getUsersByRestaurantId"
  }

  internal inner class GetRolesByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getRolesByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(136, """SELECT * FROM roleEntity WHERE rest_id = ?""", 1, {
        bindLong(1, rest_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getRolesByRestaurantId"
  }

  internal inner class GetCoursesByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getCoursesByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(138, """SELECT * FROM courseEntity WHERE rest_id = ?""", 1, CoursesByRestaurantIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getCoursesByRestaurantId"
  }

  internal inner class GetSchemeGroupModificatorsQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getSchemeGroupModificators, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(150, """SELECT * FROM schemeGroupModifierDTOEntity WHERE rest_id = ?""", 1, {
        bindLong(1, rest_id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getSchemeGroupModificators"
  }

  internal inner class GetVoidReasonsByRestaurantIdQuery<out T : Any>(
    @JvmField
    val rest_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getVoidReasonsByRestaurantId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(152, """SELECT * FROM voidReasonEntity WHERE rest_id = ?""", 1, GetVoidReasonsByRestaurantIdQueryExecute(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getVoidReasonsByRestaurantId"
  }

  internal inner class GetGroupsDTObyGroupIdQuery<out T : Any>(
    @JvmField
    val groupId: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getGroupsDTObyGroupId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(160, """SELECT * FROM RawGroupsDTOEntity WHERE groupId = ?""", 1, GroupsDTObyGroupIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getGroupsDTObyGroupId"
  }

  internal inner class GetDishDTObyIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getDishDTObyId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(169, """SELECT * FROM RawDishDTOEntity WHERE id = ?""", 1, DishDTObyIdBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getDishDTObyId"
  }

  internal inner class GetSchemeDTObyIdQuery<out T : Any>(
    @JvmField
    val id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getSchemeDTObyId, mapper) {
    override fun execute(): SqlCursor = driver.executeQuery(175, """SELECT * FROM RawSchemeDTOEntity WHERE id = ?""", 1, {
        bindLong(1, id)
      })

    override fun toString(): String = "MobwaiterMenuDb.sq:getSchemeDTObyId"
  }

  /**
   * The two fields are the inclusive lower and upper bounds, bound in that order.
   */
  internal inner class GetLogItemsQuery<out T : Any>(
    @JvmField
    val item_id: Long,
    @JvmField
    val item_id_: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getLogItems, mapper) {
    /**
     * The ORDER BY keeps items ascending by item_id, so they come back in id order whatever order
     * the rows were inserted in.
     */
    override fun execute(): SqlCursor = driver.executeQuery(179, """SELECT * FROM logItems WHERE item_id >= ? AND item_id <= ? ORDER BY item_id""", 2, LogItemsBinder(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getLogItems"
  }

  /**
   * Listeners join the getWaiterMessages list, which every waiterMessageEntity write notifies.
   */
  internal inner class GetWaiterMessagesQuery<out T : Any>(
    @JvmField
    val waiter_id: Long,
    mapper: (SqlCursor) -> T
  ) : Query<T>(getWaiterMessages, mapper) {
    /**
     * GetWaiterMessagesQueryExecute binds waiter_id to the single placeholder.
     */
    override fun execute(): SqlCursor = driver.executeQuery(189, """SELECT * FROM waiterMessageEntity WHERE waiter_id = ?""", 1, GetWaiterMessagesQueryExecute(this))

    override fun toString(): String = "MobwaiterMenuDb.sq:getWaiterMessages"
  }
}
