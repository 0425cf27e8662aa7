/*
 * Declares every read and write that the app runs against one SQLDelight database, covering
 * restaurants, staff, currencies, halls and tables, the menu and its modifiers, orders with their
 * dishes, guests, discounts and locks, raw import tables, log items and waiter messages. Each read
 * is declared twice: one overload returns a Query of a ready-made entity, and the other passes the
 * same columns, in the same order, to a caller-supplied mapper. Writes return Unit and give no row
 * count back. All methods share the same database, so a Query built earlier sees earlier writes
 * when it is executed again. Writes that must succeed or fail together belong inside one
 * Transacter transaction block.
 */
package fenmemex

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter

/**
 * The implementation also exposes the Transacter transaction blocks, so several of the Unit writes
 * below can be grouped and rolled back together if one of them throws.
 */
interface MobwaiterMenuDbQueries : Transacter {
  /**
   * Returns a lazy Query: no SQL runs until executeAsList, executeAsOne or executeAsOneOrNull is
   * called on it, and each of those calls runs the statement again against the current data.
   */
  fun getCurrencies(rest_id: Long): Query<CurrencyEntity>

  /**
   * The mapper receives the ten columns in exactly this order; T is bounded by Any, so the mapper
   * cannot return null, and a missing row must be handled with executeAsOneOrNull instead.
   */
  fun <T : Any> getCurrencies(rest_id: Long, mapper: (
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
  ) -> T): Query<T>

  /**
   * Takes the whole entity and returns Unit, so the caller cannot tell from the result whether a
   * row was written or how many changed.
   */
  fun updateCurrency(currencyEntity: CurrencyEntity): Unit

  /**
   * Takes no restaurant id, unlike getCurrencies, so it cannot limit itself to one restaurant.
   */
  fun clearCurrencies(): Unit

  /**
   * With executeAsOne, SQLDelight throws when there is no row and also when there is more than
   * one; executeAsOneOrNull returns null for no row.
   */
  fun getUserById(id: Long): Query<UserEntity>

  fun <T : Any> getUserById(id: Long, mapper: (
    id: Long,
    rest_id: Long,
    name: String?,
    pin_code: Long,
    role_id: Long
  ) -> T): Query<T>

  /**
   * The PIN is a Long, so leading zeros of a typed code are lost before the lookup: "0123" and
   * "123" both become 123 and match the same row.
   */
  fun getUserByCode(pin_code: Long): Query<UserEntity>

  fun <T : Any> getUserByCode(pin_code: Long, mapper: (
    id: Long,
    rest_id: Long,
    name: String?,
    pin_code: Long,
    role_id: Long
  ) -> T): Query<T>

  fun addUserRight(userRightsEntity: UserRightsEntity): Unit

  /**
   * Takes user_id first and rest_id second, while clearUserRights takes them in the opposite
   * order; both are Long, so swapped arguments still compile, and named arguments avoid that.
   */
  fun getUserRights(user_id: Long, rest_id: Long): Query<UserRightsEntity>

  fun <T : Any> getUserRights(
    user_id: Long,
    rest_id: Long,
    mapper: (
      user_id: Long,
      rest_id: Long,
      str_right: String?
    ) -> T
  ): Query<T>

  fun clearUserRights(rest_id: Long, user_id: Long): Unit

  /**
   * Order-menu rows are read back by getOrderMenu with a Double quantity and a nullable price.
   */
  fun insertOrderMenu(orderItem: OrderMenuEntity): Unit

  fun getOrderMenu(): Query<OrderMenuEntity>

  fun <T : Any> getOrderMenu(mapper: (
    id: Long,
    isModifier: Boolean,
    quantity: Double,
    price: Double?
  ) -> T): Query<T>

  /**
   * The row is selected by both id and isModifier, so the caller must pass the flag that was read
   * with the row; the new quantity is the first argument and the keys follow it.
   */
  fun updateOrderMenuQuantity(
    quantity: Double,
    id: Long,
    isModifier: Boolean
  ): Unit

  /**
   * Takes no arguments, so it cannot narrow its effect to one order.
   */
  fun cleanOrderMenu(): Unit

  fun clearOrders(): Unit

  fun getAllOrders(): Query<OrderEntity>

  /**
   * Orders carry 25 columns, and several of them have non-SQLite types (OrderTypeEntity,
   * UserEntity, and lists of TableEntity and DishOrderEntity). SQLDelight reads and writes such
   * types through column adapters given to the database. Only order_guid and tax_mode are declared
   * non-null among the plain columns.
   */
  fun <T : Any> getAllOrders(mapper: (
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
  ) -> T): Query<T>

  /**
   * Looks an order up by its String guid; when the order is absent, executeAsOneOrNull yields
   * null.
   */
  fun getOrderByGuid(guid: String): Query<OrderEntity>

  fun <T : Any> getOrderByGuid(guid: String, mapper: (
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
  ) -> T): Query<T>

  /**
   * Both parameters bind order_guid columns; SQLDelight adds the trailing underscore when a
   * statement uses the same column name twice. Both are String, so a swap compiles without
   * warning.
   */
  fun replaceUserOrderOrderGuid(
    order_guid: String,
    order_guid_: String
  ): Unit

  /**
   * This method and the other replace*OrderGuid methods each touch one table. To move an order
   * guid across all of them consistently, call them inside a single transaction so a failure in
   * one leaves none of them changed.
   */
  fun replaceDishOrderOrderGuid(
    order_guid: String,
    order_guid_: String
  ): Unit

  fun replaceDishOrderDiscountOrderGuid(
    order_guid: String,
    order_guid_: String
  ): Unit

  fun replaceOrderTableOrderGuid(order_guid: String, order_guid_: String): Unit

  fun replaceGuestOrderGuid(order_guid: String, order_guid_: String): Unit

  fun replaceReceiptOrderGuid(order_guid: String, order_guid_: String): Unit

  /**
   * Discount rows carry the order guid as a non-null String and a non-null Double value.
   */
  fun getOrderDishDiscountsByOrderGuid(order_guid: String): Query<DishOrderDiscountEntity>

  fun <T : Any> getOrderDishDiscountsByOrderGuid(order_guid: String, mapper: (
    id: Long?,
    order_guid: String,
    id_guest: Long?,
    discount_value: Double,
    discount_reason: String?
  ) -> T): Query<T>

  /**
   * Selected by the dish line's id rather than by order guid, so the same discount types can be
   * fetched for one line.
   */
  fun getOrderDishDiscountByDishId(orderdish_id: Long): Query<DishOrderDiscountEntity>

  fun <T : Any> getOrderDishDiscountByDishId(orderdish_id: Long, mapper: (
    id: Long?,
    order_guid: String,
    id_guest: Long?,
    discount_value: Double,
    discount_reason: String?
  ) -> T): Query<T>

  fun updateDishOrderDiscount(dishOrderDiscountEntity: DishOrderDiscountEntity): Unit

  /**
   * The guest id here is an Int, while dish rows hold id_guest as Long?; a value read from a dish
   * row must be converted with toInt() and checked for null first.
   */
  fun removeGuestFromOrder(order_guid: String, id: Int): Unit

  fun removeAllGuestsFromOrder(order_guid: String): Unit

  /**
   * The new flag comes first and the key pair (order guid, guest id) last.
   * updateGuestPrechequeStatusForAllGuest below drops the guest id to apply to every guest of the
   * order.
   */
  fun updateGuestPrechequeStatus(
    precheque: Boolean,
    order_guid: String,
    id: Int
  ): Unit

  fun updateGuestPrechequeStatusForAllGuest(
    precheque: Boolean,
    order_guid: String
  ): Unit

  /**
   * It has the same shape as updateGuestPrechequeStatus, with the paid flag first and the keys
   * after it.
   */
  fun updateGuestPayStatus(paid: Boolean, order_guid: String, id: Int): Unit

  /**
   * Like most single-column updates in this interface, the new value comes before the key that
   * selects the row.
   */
  fun updateOrderVisitId(visitId: Long, guid: String): Unit

  /**
   * guest_id is an Int, while id is the dish row's Long; the order guid is passed as well, so the
   * row must match both.
   */
  fun updateDishOrderGuestId(
    guest_id: Int,
    id: Long,
    order_guid: String
  ): Unit

  fun updateOrderWaitingToSend(waiting_to_send: Boolean, guid: String): Unit

  fun updateOrder(orderEntity: OrderEntity): Unit

  /**
   * The time is nullable, so null can be written explicitly; updateAllOrdersModifyTime takes the
   * same value but no key.
   */
  fun updateOrderModifyTime(updateTime: Long?, guid: String): Unit

  fun updateAllOrdersModifyTime(updateTime: Long?): Unit

  /**
   * Modifier rows are fetched by the id of the dish line they belong to, which the mapper exposes
   * as parent_id.
   */
  fun getOrderDishModifiersByParentId(orderdish_id: Long): Query<DishModifiersOrderEntity>

  fun <T : Any> getOrderDishModifiersByParentId(orderdish_id: Long, mapper: (
    id: Long,
    parent_id: Long?,
    str_name: String?,
    price: Double?,
    bln_discard: Boolean,
    id_guest: Long?,
    max_discount: Double?
  ) -> T): Query<T>

  fun updateDishModifiersOrderEntity(dishModifiersOrderEntity: DishModifiersOrderEntity): Unit

  fun cleanDishModifiersOrder(): Unit

  /**
   * In dish-order rows, id is nullable while dish_id and tax_id are not; num_row_id and tax_rate
   * are Int rather than Long, so arithmetic mixing them with Long ids needs explicit conversion.
   */
  fun getAllOrderDishes(): Query<DishOrderEntity>

  fun <T : Any> getAllOrderDishes(mapper: (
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
  ) -> T): Query<T>

  /**
   * Selected by the line's own id; getOrderDishByDishId below matches the menu dish_id instead,
   * which can match several lines, so executeAsList is needed there.
   */
  fun getOrderDishById(id: Long): Query<DishOrderEntity>

  fun <T : Any> getOrderDishById(id: Long, mapper: (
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
  ) -> T): Query<T>

  fun getOrderDishByDishId(dish_id: Long): Query<DishOrderEntity>

  fun <T : Any> getOrderDishByDishId(dish_id: Long, mapper: (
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
  ) -> T): Query<T>

  fun getOrderDishesByGuid(order_guid: String): Query<DishOrderEntity>

  fun <T : Any> getOrderDishesByGuid(order_guid: String, mapper: (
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
  ) -> T): Query<T>

  fun cleanOrderDishes(): Unit

  /**
   * Unlike the other dish-line updates, which use the Long id, this one selects the row by its
   * String line guid.
   */
  fun updateDishOrderAmount(amount: Double, line_guid: String): Unit

  fun updateDishOrderStatus(status: String, id: Long): Unit

  /**
   * The row is selected by both id and a non-null modifier_id, so a line with a null modifier_id
   * cannot be passed here without choosing a value.
   */
  fun updateDishPriceAndQuantity(
    price: Double,
    quantity: Double,
    id: Long,
    modifier_id: Long
  ): Unit

  /**
   * Guests use an Int id and a non-null order guid; the two flags are plain Booleans, while
   * discount_sum can be null.
   */
  fun getOrderGuests(order_guid: String): Query<GuestEntity>

  fun <T : Any> getOrderGuests(order_guid: String, mapper: (
    id: Int,
    order_guid: String,
    bonus_code: String?,
    bonus_card: String?,
    discount_sum: Double?,
    is_discount_card: Boolean,
    print_precheque: Boolean
  ) -> T): Query<T>

  fun updateOrderGuestEntity(guestEntity: GuestEntity): Unit

  /**
   * This clears the dish lines of one order only; cleanOrderDishes above takes no key.
   */
  fun deleteAllDishesFromOrder(order_guid: String): Unit

  fun deleteDishFromOrder(id: Long): Unit

  fun updateGuestType(guestTypeEntity: GuestTypeEntity): Unit

  fun clearGuestTypes(): Unit

  /**
   * Here the mapper overload is declared before the entity overload; both take the same rest_id.
   */
  fun <T : Any> getGuestTypesByRestaurantId(
    rest_id: Long,
    mapper: (
      id: Long,
      rest_id: Long,
      str_name: String?
    ) -> T
  ): Query<T>

  fun getGuestTypesByRestaurantId(rest_id: Long): Query<GuestTypeEntity>

  fun updateOrderGuestCount(guestCount: Long, guid: String): Unit

  fun updateOrderTable(orderTableEntity: OrderTableEntity): Unit

  /**
   * Lock rows pair an order guid with a lock guid, and both are non-null.
   */
  fun getOrderLocksByOrderGuid(order_guid: String): Query<LockOrderEntity>

  fun <T : Any> getOrderLocksByOrderGuid(order_guid: String, mapper: (
    order_guid: String,
    lock_guid: String
  ) -> T): Query<T>

  fun getAllOrderLocks(): Query<LockOrderEntity>

  fun <T : Any> getAllOrderLocks(mapper: (
    order_guid: String,
    lock_guid: String
  ) -> T): Query<T>

  /**
   * updateDishOrderCount and reduceDishOrderCount have the same signature (Double count, Long id,
   * String guid), so calling the wrong one compiles; only the name tells them apart.
   */
  fun updateDishOrderCount(
    count: Double,
    id: Long,
    order_guid: String
  ): Unit

  /**
   * Sets a new lock guid for an existing order guid. lockOrder below takes the same two values in
   * the same order.
   */
  fun updateLockGuidByOrderGuid(lock_guid: String, order_guid: String): Unit

  fun lockOrder(order_guid: String, lock_guid: String): Unit

  /**
   * Takes no key and is not limited to one order; unlockOrderByOrderGuid is the per-order form.
   */
  fun unlockAllOrders(): Unit

  fun unlockOrderByOrderGuid(order_guid: String): Unit

  fun reduceDishOrderCount(
    count: Double,
    id: Long,
    order_guid: String
  ): Unit

  /**
   * The course id is nullable, so null can be passed to set the line's course column to null.
   */
  fun updateDishOrderCourse(courseId: Long?, id: Long): Unit

  fun updateDishOrder(dishOrderEntity: DishOrderEntity): Unit

  fun deleteDishModifiersFromOrder(orderdish_id: Long): Unit

  fun updateOrderName(orderName: String, guid: String): Unit

  fun updateOrderComment(comment: String, guid: String): Unit

  fun updateGuestTypeInOrder(guestType: Long, guid: String): Unit

  /**
   * Both parameters bind guid columns of the order table (SQLDelight adds the underscore for the
   * second one); grouping this with the replace*OrderGuid calls in one transaction keeps related
   * tables on the same guid.
   */
  fun updateOrderGuid(guid: String, guid_: String): Unit

  /**
   * The status is a String, while the state column read back in order rows is Long?.
   */
  fun updateOrderStatus(status: String, guid: String): Unit

  fun updateOrderTypeInOrder(orderType: Long, guid: String): Unit

  fun clearOrderTypes(): Unit

  /**
   * Order types have nullable flag columns, so the mapper must treat null separately from false.
   */
  fun getOrderTypesByRestaurantId(rest_id: Long): Query<OrderTypeEntity>

  fun <T : Any> getOrderTypesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    bln_default: Boolean?,
    bln_delivery: Boolean?,
    bln_active: Boolean?
  ) -> T): Query<T>

  fun updateOrderType(orderTypeEntity: OrderTypeEntity): Unit

  fun clearUserOrders(): Unit

  fun updateOrderUser(userOrderEntity: UserOrderEntity): Unit

  /**
   * Removes the order by guid; dish lines and guests have their own delete calls
   * (deleteAllDishesFromOrder, removeAllGuestsFromOrder).
   */
  fun deleteOrderByGuid(guid: String): Unit

  /**
   * The threshold is nullable, and the returned rows carry the same 25 columns and column-adapted
   * types as getAllOrders.
   */
  fun getChangedOrders(updateTime: Long?): Query<OrderEntity>

  fun <T : Any> getChangedOrders(updateTime: Long?, mapper: (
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
  ) -> T): Query<T>

  fun clearUsers(): Unit

  /**
   * The lower-case name stands as is; this one write covers staff rows that getUserById,
   * getUserByCode and getUsersByRestaurantId read.
   */
  fun updateuser(userEntity: UserEntity): Unit

  fun clearSchemeGroup(): Unit

  /**
   * Scheme groups pair a scheme with a modifier group, and all of their columns except id and
   * rest_id are nullable.
   */
  fun getSchemeGroups(rest_id: Long): Query<SchemeModiGroupDTOEntity>

  fun <T : Any> getSchemeGroups(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    modi_group_id: Long?,
    group_name: String?,
    sort_weight: Long?,
    scheme_id: Long?
  ) -> T): Query<T>

  /**
   * Unlike getCategoriesByRestaurantId, this takes no filter and returns categories of every
   * restaurant.
   */
  fun getcategories(): Query<CategoryEntity>

  fun <T : Any> getcategories(mapper: (
    id: Long,
    parent_id: Long?,
    rest_id: Long,
    str_name: String?,
    str_price: String?,
    sort_weight: Long,
    scheme_id: Long?,
    photo_id: Long
  ) -> T): Query<T>

  fun getCategoriesByRestaurantId(rest_id: Long): Query<CategoryEntity>

  fun <T : Any> getCategoriesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    parent_id: Long?,
    rest_id: Long,
    str_name: String?,
    str_price: String?,
    sort_weight: Long,
    scheme_id: Long?,
    photo_id: Long
  ) -> T): Query<T>

  /**
   * Both updatecategory and updateCategory take a CategoryEntity; they are separate methods, and
   * the compiler does not say which one a call site intends.
   */
  fun updatecategory(categoryEntity: CategoryEntity): Unit

  fun updatecourse(courseEntity: CourseEntity): Unit

  fun updateHall(hallEntity: HallEntity): Unit

  fun clearHalls(): Unit

  /**
   * The hall is selected by the pair id and rest_id, with the new plan string first.
   */
  fun updateHallImage(
    hallplan: String,
    id: Long,
    rest_id: Long
  ): Unit

  fun getHallsByRestaurantId(rest_id: Long): Query<HallEntity>

  fun <T : Any> getHallsByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    sort_weight: Long?,
    str_name: String?,
    plan_guid: String?
  ) -> T): Query<T>

  /**
   * Takes rest_id then user_id, while getAvailableTables takes user_id then rest_id; both are
   * Long, so a swap compiles.
   */
  fun clearAvailableTables(rest_id: Long, user_id: Long): Unit

  /**
   * Returns a Query of bare Long values, one per row, with no entity or mapper overload.
   */
  fun getAvailableTables(user_id: Long, rest_id: Long): Query<Long>

  fun addAvailableTable(availableTableEntity: AvailableTableEntity): Unit

  fun clearRestaurants(): Unit

  fun getRestaurantById(id: Long): Query<RestaurantEntity>

  /**
   * The guest-count settings arrive as nullable strings and a nullable Int, so any parsing of them
   * is left to the caller.
   */
  fun <T : Any> getRestaurantById(id: Long, mapper: (
    id: Long,
    str_name: String?,
    str_address: String?,
    guests_edit: Boolean?,
    predefined_guests_count: Int?,
    predefined_guests_count_array: String?,
    predefined_guests_count_settings: String?
  ) -> T): Query<T>

  fun getAllRestaurants(): Query<RestaurantEntity>

  fun <T : Any> getAllRestaurants(mapper: (
    id: Long,
    str_name: String?,
    str_address: String?,
    guests_edit: Boolean?,
    predefined_guests_count: Int?,
    predefined_guests_count_array: String?,
    predefined_guests_count_settings: String?
  ) -> T): Query<T>

  fun clearReceiptOrder(): Unit

  fun clearOrderTables(): Unit

  fun clearTables(): Unit

  fun updatetable(tableEntity: TableEntity): Unit

  fun clearDishModifiers(): Unit

  /**
   * Dish modifiers have four non-null Long columns; lookups by dish and by restaurant return the
   * same entity type.
   */
  fun getDishModifiersByDishId(dish_id: Long): Query<DishModifierEntity>

  fun <T : Any> getDishModifiersByDishId(dish_id: Long, mapper: (
    id: Long,
    dish_modifier_id: Long,
    scheme_id: Long,
    id_dish: Long
  ) -> T): Query<T>

  fun getDishModifierByRestaurantId(rest_id: Long): Query<DishModifierEntity>

  fun <T : Any> getDishModifierByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    dish_modifier_id: Long,
    scheme_id: Long,
    id_dish: Long
  ) -> T): Query<T>

  fun updateDishModifier(dishModifierEntity: DishModifierEntity): Unit

  fun insertDishModifier(dishModifierEntity: DishModifierEntity): Unit

  fun getTableById(id: Long): Query<TableEntity>

  /**
   * Tables store bln_is_display as an Int, unlike the Boolean is_combined, and positions as
   * Double.
   */
  fun <T : Any> getTableById(id: Long, mapper: (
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
  ) -> T): Query<T>

  fun getTablesByRestaurantId(rest_id: Long): Query<TableEntity>

  fun <T : Any> getTablesByRestaurantId(rest_id: Long, mapper: (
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
  ) -> T): Query<T>

  /**
   * Categories, dishes, modifiers and their links each have both an update and an insert method;
   * the only difference is the name, not the types.
   */
  fun updateCategoryDish(categoryDishEntity: CategoryDishEntity): Unit

  fun insertCategoryDish(categoryDishEntity: CategoryDishEntity): Unit

  fun clearCategoryDish(): Unit

  fun getCategoryDishByRestaurantId(rest_id: Long): Query<CategoryDishEntity>

  fun <T : Any> getCategoryDishByRestaurantId(
    rest_id: Long,
    mapper: (
      id: Long?,
      dish_category_id: Long?,
      dish_id: Long?
    ) -> T
  ): Query<T>

  fun updateCategory(categoryEntity: CategoryEntity): Unit

  fun insertCategory(categoryEntity: CategoryEntity): Unit

  fun clearCategories(): Unit

  fun getCategoryById(id: Long): Query<CategoryEntity>

  fun <T : Any> getCategoryById(id: Long, mapper: (
    id: Long,
    parent_id: Long?,
    rest_id: Long,
    str_name: String?,
    str_price: String?,
    sort_weight: Long,
    scheme_id: Long?,
    photo_id: Long
  ) -> T): Query<T>

  fun updateDish(dishEntity: DishEntity): Unit

  fun insertDish(dishEntity: DishEntity): Unit

  fun getDishesByRestaurantId(rest_id: Long): Query<DishEntity>

  /**
   * Dish rows keep dish_type and tax_rate as non-null Int while price is a nullable Double.
   */
  fun <T : Any> getDishesByRestaurantId(rest_id: Long, mapper: (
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
  ) -> T): Query<T>

  fun getDishById(id: Long): Query<DishEntity>

  fun <T : Any> getDishById(id: Long, mapper: (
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
  ) -> T): Query<T>

  /**
   * The pair of insertModifier and updateModifier writes the same ModifierEntity read back by
   * getModifiersByRestaurantId.
   */
  fun insertModifier(modifierEntity: ModifierEntity): Unit

  fun updateModifier(modifierEntity: ModifierEntity): Unit

  fun getModifiersByRestaurantId(rest_id: Long): Query<ModifierEntity>

  /**
   * Modifier rows have nullable quantity bounds and flags, and rgb_color is an Int? here but a
   * Long? in scheme group modifiers.
   */
  fun <T : Any> getModifiersByRestaurantId(rest_id: Long, mapper: (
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
  ) -> T): Query<T>

  fun clearModifierDishes(): Unit

  fun updateModifierDish(modifierDishEntity: ModifierDishEntity): Unit

  fun insertModifierDish(modifierDishEntity: ModifierDishEntity): Unit

  fun getModifiersDishByRestaurantId(rest_id: Long): Query<ModifierDishEntity>

  fun <T : Any> getModifiersDishByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    dish_id: Long,
    modifier_id: Long,
    bln_binded: Long?
  ) -> T): Query<T>

  fun clearModifiers(): Unit

  fun updaterestaurant(restaurantEntity: RestaurantEntity): Unit

  fun updateSchemeGroup(schemeModiGroupDTOEntity: SchemeModiGroupDTOEntity): Unit

  fun clearCurrencyTypes(): Unit

  fun getCurrencyTypes(rest_id: Long): Query<CurrencyTypeEntity>

  fun <T : Any> getCurrencyTypes(
    rest_id: Long,
    mapper: (
      id: Long,
      rest_id: Long,
      str_name: String?,
      sql_pos: Long?,
      bln_show_kkm: Long?
    ) -> T
  ): Query<T>

  fun updateCurrencyType(currencyTypeEntity: CurrencyTypeEntity): Unit

  fun getUsersByRestaurantId(rest_id: Long): Query<UserEntity>

  fun <T : Any> getUsersByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    name: String?,
    pin_code: Long,
    role_id: Long
  ) -> T): Query<T>

  fun updaterole(roleEntity: RoleEntity): Unit

  fun getRolesByRestaurantId(rest_id: Long): Query<RoleEntity>

  fun <T : Any> getRolesByRestaurantId(rest_id: Long, mapper: (
    id: Long,
    rest_id: Long,
    str_name: String?,
    str_rights: String?
  ) -> T): Query<T>

  fun clearCourses(): Unit

  fun getCoursesByRestaurantId(rest_id: Long): Query<CourseEntity>

  fun <T : Any> getCoursesByRestaurantId(rest_id: Long, mapper: (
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
  ) -> T): Query<T>

  fun clearDishes(): Unit

  /**
   * The Raw*DTO and Tmp* tables follow one pattern: insert rows one at a time, read them all back
   * with a list query, and empty them with a clean or clear method that takes no key.
   */
  fun insertDishDTO(newdishDTO: RawDishDTOEntity): Unit

  fun cleanDishDTO(): Unit

  fun cleanCalssifGroupDishSchemeDTO(): Unit

  fun insertCalssifGroupDishSchemeDTO(newClassifGroup: RawDishClassifDTOEntity): Unit

  /**
   * Every column of this staging table is nullable, so the mapper must handle a null dish_id or
   * group id.
   */
  fun getCalssifGroupDishSchemeDTOList(): Query<RawDishClassifDTOEntity>

  fun <T : Any> getCalssifGroupDishSchemeDTOList(mapper: (
    modi_group_id: Long?,
    dish_id: Long?
  ) -> T): Query<T>

  fun addDishClassifModiSchemeEntity(dishClassifModiSchemeEntity: DishClassifModiSchemeEntity): Unit

  fun clearDishClassifModiSchemeEntity(): Unit

  fun getDishClassifMosiSchemeEntities(): Query<DishClassifModiSchemeEntity>

  fun <T : Any> getDishClassifMosiSchemeEntities(mapper: (
    dish_id: Long?,
    scheme_id: Long?
  ) -> T): Query<T>

  fun clearSchemeGroupModifier(): Unit

  fun updateSchemeGroupModifier(schemeGroupModifierDTOEntity: SchemeGroupModifierDTOEntity): Unit

  /**
   * The scheme group modifiers use Long for quantities, grid position and colour, unlike the Int?
   * bounds in ModifierEntity.
   */
  fun getSchemeGroupModificators(rest_id: Long): Query<SchemeGroupModifierDTOEntity>

  fun <T : Any> getSchemeGroupModificators(rest_id: Long, mapper: (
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
  ) -> T): Query<T>

  fun clearVoidReasons(): Unit

  /**
   * Void reasons are the only lookup here whose name column is non-null String.
   */
  fun getVoidReasonsByRestaurantId(rest_id: Long): Query<VoidReasonEntity>

  fun <T : Any> getVoidReasonsByRestaurantId(
    rest_id: Long,
    mapper: (
      id: Long,
      rest_id: Long,
      str_name: String
    ) -> T
  ): Query<T>

  fun updateVoidReason(voidReasonEntity: VoidReasonEntity): Unit

  fun insertTmpCategoryDish(tmpCategoryDishEntity: TmpCategoryDishEntity): Unit

  fun clearTmpCategoryDishes(): Unit

  fun getTmpCategoryDishList(): Query<TmpCategoryDishEntity>

  /**
   * Prices in this temporary table are Long?, while dish and order prices elsewhere are Double?;
   * the caller must choose the conversion, and a non-integer Double cannot pass through unchanged.
   */
  fun <T : Any> getTmpCategoryDishList(mapper: (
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
  ) -> T): Query<T>

  fun getTmpCategoryList(): Query<TmpCategoryEntity>

  fun <T : Any> getTmpCategoryList(mapper: (
    row_id: Long,
    parent_id: Long?,
    category_id: Long?,
    category_info: String?,
    sort_weight: Long?
  ) -> T): Query<T>

  fun insertTmpCategory(tmpCategoryEntity: TmpCategoryEntity): Unit

  fun clearTmpCategories(): Unit

  /**
   * The key is named groupId here and is a non-null Long, while every column of the row is
   * nullable.
   */
  fun getGroupsDTObyGroupId(groupId: Long): Query<RawGroupsDTOEntity>

  fun <T : Any> getGroupsDTObyGroupId(groupId: Long, mapper: (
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
  ) -> T): Query<T>

  fun insertGroupsDTO(newGroupsDTO: RawGroupsDTOEntity): Unit

  fun cleanGroupsDTO(): Unit

  fun insertModiDTO(newModiDTO: RawModiDTOEntity): Unit

  fun cleanModiDTO(): Unit

  fun getModiDTOList(): Query<RawModiDTOEntity>

  fun <T : Any> getModiDTOList(mapper: (
    modi_group_id: Long?,
    modi_id: Long?
  ) -> T): Query<T>

  fun cleanCategoryDTO(): Unit

  fun insertCategoryDTO(newCategoryDTO: RawCategoryDTOEntity): Unit

  fun getCategoryDTOList(): Query<RawCategoryDTOEntity>

  fun <T : Any> getCategoryDTOList(mapper: (
    id: Long?,
    parent_id: Long?,
    rest_id: Long?,
    str_name: String?,
    sort_weight: Long?,
    scheme_id: Long?,
    photo_id: Long?
  ) -> T): Query<T>

  /**
   * Raw dish rows are read by a non-null id even though the id column itself is nullable.
   */
  fun getDishDTObyId(id: Long): Query<RawDishDTOEntity>

  fun <T : Any> getDishDTObyId(id: Long, mapper: (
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
  ) -> T): Query<T>

  fun getDishDTOList(): Query<RawDishDTOEntity>

  fun <T : Any> getDishDTOList(mapper: (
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
  ) -> T): Query<T>

  fun getGroupsDTOList(): Query<RawGroupsDTOEntity>

  fun <T : Any> getGroupsDTOList(mapper: (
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
  ) -> T): Query<T>

  fun cleanSchemeDTO(): Unit

  fun insertSchemeDTO(newSchemeDTO: RawSchemeDTOEntity): Unit

  fun getSchemeDTOList(): Query<RawSchemeDTOEntity>

  fun <T : Any> getSchemeDTOList(mapper: (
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
  ) -> T): Query<T>

  fun getSchemeDTObyId(id: Long): Query<RawSchemeDTOEntity>

  fun <T : Any> getSchemeDTObyId(id: Long, mapper: (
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
  ) -> T): Query<T>

  fun clearDishOrderDiscounts(): Unit

  fun clearLogItems(): Unit

  /**
   * item_id is supplied by the caller, and str_id shares its name with the key that
   * addLogDictionaryString stores.
   */
  fun addLogItem(
    item_id: Long,
    item_type: Long,
    str_id: Long?,
    item_time: Long?,
    param1: Long?,
    param2: Long?,
    param3: Long?,
    param4: Long?
  ): Unit

  /**
   * Both parameters bind item_id (SQLDelight adds the underscore for the second use), so the two
   * values are not interchangeable unless the statement treats them alike.
   */
  fun getLogItems(
    item_id: Long,
    item_id_: Long
  ): Query<LogItems>

  fun <T : Any> getLogItems(
    item_id: Long,
    item_id_: Long,
    mapper: (
      item_id: Long,
      item_type: Long,
      str_id: Long?,
      item_time: Long?,
      param1: Long?,
      param2: Long?,
      param3: Long?,
      param4: Long?
    ) -> T
  ): Query<T>

  /**
   * In standard SQL, MIN over an empty table yields NULL, which is why the column is Long?. For
   * example, with items 5 through 9 it yields 5, and with no items it yields null, which must be
   * checked before the value is used.
   */
  fun getLogItemMinIdent(): Query<GetLogItemMinIdent>

  fun <T : Any> getLogItemMinIdent(mapper: (MIN: Long?) -> T): Query<T>

  /**
   * Null on an empty table for the same reason as MIN; with items 5 through 9, it yields 9.
   */
  fun getLogItemMaxIdent(): Query<GetLogItemMaxIdent>

  fun <T : Any> getLogItemMaxIdent(mapper: (MAX: Long?) -> T): Query<T>

  /**
   * Same two-argument form as getLogItems, so the same pair of values selects the rows that are
   * read and the rows that are deleted.
   */
  fun deleteLogItems(item_id: Long, item_id_: Long): Unit

  fun addLogDictionaryString(
    str_id: Long,
    str_val: String
  ): Unit

  /**
   * The result is null when the dictionary is empty, so a caller deriving the next str_id from it
   * must handle that case.
   */
  fun getLogDictionaryStringMaxIdent(): Query<GetLogDictionaryStringMaxIdent>

  fun <T : Any> getLogDictionaryStringMaxIdent(mapper: (MAX: Long?) -> T): Query<T>

  fun clearLogDictionary(): Unit

  fun getLogDictionary(): Query<LogDictionary>

  fun <T : Any> getLogDictionary(mapper: (
    str_id: Long,
    str_val: String
  ) -> T): Query<T>

  fun getLogAllItems(): Query<LogItems>

  fun <T : Any> getLogAllItems(mapper: (
    item_id: Long,
    item_type: Long,
    str_id: Long?,
    item_time: Long?,
    param1: Long?,
    param2: Long?,
    param3: Long?,
    param4: Long?
  ) -> T): Query<T>

  /**
   * COUNT always yields one non-null row, 0 for an empty table, so this Query of Long is safe with
   * executeAsOne.
   */
  fun getLogItemsCount(): Query<Long>

  /**
   * Messages carry is_shown as a nullable Int; setWaiterMessageAsShown and deleteWaiterMessage
   * select a message by the pair waiter_id and id.
   */
  fun getWaiterMessages(waiter_id: Long): Query<WaiterMessageEntity>

  fun <T : Any> getWaiterMessages(waiter_id: Long, mapper: (
    id: Long,
    waiter_id: Long,
    str_message: String?,
    sender_id: Long?,
    create_time: Long?,
    is_shown: Int?
  ) -> T): Query<T>

  fun updateWaiterMessage(waiterMessageEntity: WaiterMessageEntity): Unit

  fun setWaiterMessageAsShown(waiter_id: Long, id: Long): Unit

  fun deleteWaiterMessage(waiter_id: Long, id: Long): Unit

  /**
   * Clears one waiter's messages, while deleteAllWaiterMessages below takes no key.
   */
  fun clearWaiterMessages(waiter_id: Long): Unit

  fun deleteAllWaiterMessages(): Unit
}
