/*
 * Implements DbApi on a SQLDelight database, mostly through the generated queries held in menuDb,
 * with bulk writes wrapped in transactionWithContext on Dispatchers.Default. The restaurant model
 * is assembled from many tables by loadRestaurantFromDb and kept in the shared cachedRestaurant
 * object. The save methods for the restaurant and the raw menu set that cache to null, so the next
 * load rebuilds it. getCategories, getRoorCategory and setRoorCategory work on the cache alone.
 * Orders are stored as an order row plus guest, table-link, dish-line, discount and modifier rows;
 * saveOrderToDb and addDishToOrder write them, and loadOrderFromDb rebuilds the nested OrderDish
 * tree from parent ids. Other groups of methods handle user rights, a flattened temporary menu, a
 * numeric event log, order locks and waiter messages.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.soywiz.klock.DateTime
import kotlinx.coroutines.Dispatchers
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toEntity
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.shared.db.cache.AppDatabase
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import fenmemex.AvailableTableEntity
import fenmemex.DishOrderEntity
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.UserRightsEntity
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuItemDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CategoryMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.getModifiersForDish
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toDish
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.toLightTree
import fenmemex.OrderMenuEntity
import fenmemex.RawModiDTOEntity
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.VoidReason
import ru.welrozo.rkmobwaiter5.entities.getDishes
import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.bindSumToClients
import ru.welrozo.rkmobwaiter5.entities.bindTotalSum
import ru.welrozo.rkmobwaiter5.entities.sortDishes
import fenmemex.OrderEntity
import kotlin.coroutines.CoroutineContext
import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import fenmemex.GuestEntity
import fenmemex.OrderTableEntity
import kotlinx.coroutines.ExperimentalCoroutinesApi
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toEntity
import ru.welrozo.rkmobwaiter5.entities.Course
import java.util.UUID
import kotlin.random.Random
import ru.welrozo.rkmobwaiter5.entities.Discount
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishScheme
import ru.welrozo.rkmobwaiter5.entities.LogDictionaryString
import ru.welrozo.rkmobwaiter5.entities.LogItem
import ru.welrozo.rkmobwaiter5.entities.ModifierType
import fenmemex.DishClassifModiSchemeEntity
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity
import ru.welrozo.rkmobwaiter5.entities.LockOrder
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

/**
 * Each instance opens its own driver and AppDatabase. cachedRestaurant is an object nested in the
 * class, so every instance shares one cache.
 */
class DbImpl(driverFactory: DatabaseDriverFactory) : DbApi {

    /**
     * Process-wide cache of the last assembled Restaurant. generation counts assignments to value,
     * so a loader can tell whether the cache was replaced or cleared while it was building. The
     * value setter and the compare-and-store at the end of loadRestaurantFromDb lock the same
     * monitor, which is this object.
     */
    object cachedRestaurant {
        @Volatile
        var generation = 0L
            private set
        /**
         * value itself is not volatile, and readers such as getCategories read it without the
         * lock. Every assignment, null included, raises generation by one.
         */
        var value: Restaurant? = null
            set(v) {
                synchronized(this) {
                    field = v
                    generation++
                }
            }
    }

    /**
     * The driver is kept as a field because dropDatabase runs raw SQL on it directly.
     */
    private val driver = driverFactory.createDriver()
    private val db = AppDatabase(driver)
    /**
     * Public, so insertCategory reaches the queries through the impl parameter.
     */
    val menuDb = db.mobwaiterMenuDbQueries

    /**
     * The user is found by PIN code alone; restaurantId only scopes the rights and table rows, and
     * null becomes 0, which is the same key saveUserRights writes for a null restaurant. The
     * stored rights and tables are appended to whatever the mapped user already carries.
     * Operation.valueOf throws IllegalArgumentException for a stored name that matches no enum
     * constant; saveUserRights stores it.name, so values it wrote map back.
     */
    override suspend fun findUser(restaurantId: Long?, pin: Long): User? {
        var user: User? = menuDb.getUserByCode(pin)
            .executeAsList().firstOrNull()?.toModel()

        if (user != null) {
            //загружаем доступные операции
            user = user.copy(permissions = user.permissions +
                menuDb.getUserRights(
                    user.id,
                    restaurantId ?: 0
                ).executeAsList().map { Operation.valueOf(it.operation) },
            availableTables = user.availableTables +
                menuDb.getAvailableTables(
                    user.id,
                    restaurantId ?: 0
                ).executeAsList().map { it.toLong() }
            )
        }
        return user
    }

    //сохранение в бд данных плана зала
    override suspend fun saveRestaurantPlansToDb(restaurant: Restaurant) {
        //сохраняем целиком все таблицы в тразакции
        menuDb.transactionWithContext (coroutineContext = Dispatchers.Default){
            // Tables are cleared before halls, and both are rewritten whole, so a hall or table
            // missing from restaurant disappears from the database. Unlike saveRestaurantToDb,
            // this method leaves cachedRestaurant as it is.
            menuDb.clearTables()
            menuDb.clearHalls()
            restaurant.halls.forEach { hall ->
                menuDb.updateHall(hall.toEntity(restaurant.id))
                hall.tables.forEach { table ->
                    menuDb.updatetable(table.toEntity(restaurant.id, hall.id))
                }
            }
        }
    }

    //сохранение в бд всех данных ресторана
    override suspend fun saveRestaurantToDb(restaurant: Restaurant) {
        //сохраняем целиком все таблицы в тразакции
        menuDb.transactionWithContext(coroutineContext = Dispatchers.Default) {
            val t = DateTime.nowUnixLong()
            // The restaurant row, halls, tables, roles, users and void reasons are written without
            // clearing first, so rows for entries no longer in restaurant remain. Order types,
            // guest types, currencies, currency types and courses are cleared and fully replaced.
            menuDb.updaterestaurant(restaurant.toEntity())
            restaurant.halls.forEach { hall ->
                menuDb.updateHall(hall.toEntity(restaurant.id))
                hall.tables.forEach { table ->
                    menuDb.updatetable(table.toEntity(restaurant.id, hall.id))
                }
            }
            menuDb.clearOrderTypes()
            restaurant.orderTypes.forEach { orderType ->
                menuDb.updateOrderType(orderType.toEntity(restaurant.id))
            }
            menuDb.clearGuestTypes()
            restaurant.guestTypes.forEach { guestType ->
                menuDb.updateGuestType(guestType.toEntity(restaurant.id))
            }
            menuDb.clearCurrencies()
            restaurant.currencies.forEach { currency ->
                menuDb.updateCurrency(currency.toEntity(restaurant.id))
            }
            menuDb.clearCurrencyTypes()
            restaurant.currencyTypes.forEach { currencyType ->
                menuDb.updateCurrencyType(currencyType.toEntity(restaurant.id))
            }
            restaurant.roles.forEach { role ->
                menuDb.updaterole(role.toEntity())
            }
            menuDb.clearCourses()
            restaurant.courses.forEach { course ->
                menuDb.updatecourse(course.toEntity(restaurant.id))
            }
            restaurant.users.forEach { u ->
                menuDb.updateuser(u.toEntity())
            }

            restaurant.voidReasons.forEach { vr ->
                menuDb.updateVoidReason(vr.toEntity(restaurant.id))
            }

            // Resetting the cache inside the transaction raises generation. A loadRestaurantFromDb
            // already running will then not store a result built from the old rows.
            cachedRestaurant.value = null

            println("DbImpl.profiling/db saveRestaurantToDb: ${DateTime.nowUnixLong()-t} ms, countOfOps = 0")
        }
    }

    //проверяем, изменились ли количества и цены, и очищаем кэш меню, если что-то изменилось, возвращает true если изменилось
    override suspend fun refreshDishQuantityAndPrices(menuItems: List<MenuItem>): Boolean {
        // Only compares and invalidates; no row is written here. Items match on the pair id plus
        // isModifier. A stored row with no incoming match compares null with its values and counts
        // as changed, unless the stored value is itself null. An incoming item with no stored row
        // also counts as changed. Example: stored (5, dish, qty 2, price 100) against incoming (5,
        // dish, qty 1, price 100) gives true and clears the cache. Identical lists, or two empty
        // ones, give false.
        return menuDb.transactionWithReturnWithContext(coroutineContext = Dispatchers.Default) {
            val t = DateTime.nowUnixLong()
            var modified = false
            val orderMenu = menuDb.getOrderMenu().executeAsList()
            orderMenu.forEach { entity ->
                val m = menuItems.find { it.id == entity.id && it.isModifier == entity.isModifier}
                if (m?.quantity != entity.quantity || m?.price != entity.price) modified = true
            }
            menuItems.forEach { m ->
                if (orderMenu.find { it.id == m.id && it.isModifier == m.isModifier } == null)
                    modified = true
            }
            println("DbImpl.refreshDishQuantityAndPrices() updated = $modified")
            //сбрасываем кэш если что-то изменилось
            if (modified) cachedRestaurant.value = null

            println("DbImpl.profiling/db refreshDishQuantityAndPrices: ${DateTime.nowUnixLong()-t} ms")
            modified
        }
    }

    //сохранение меню в таблицу меню
    override suspend fun saveOrderMenu(menuItems: List<MenuItem>) {
        // The transaction body is a SaveOrderMenuTransaction object, which receives the items and
        // this instance.
        menuDb.transactionWithContext(coroutineContext = Dispatchers.Default, body = SaveOrderMenuTransaction(menuItems, this))
    }

    //загрузка меню из таблицы меню
    override suspend fun loadOrderMenu(): List<MenuItem> {
        // Each stored menu row is copied into a MenuItem with the same id, modifier flag, quantity
        // and price; no rows give an empty list. The list is filled inside the transaction block
        // and returned after it ends.
        val list = mutableListOf<MenuItem>()
        menuDb.transactionWithContext(coroutineContext = Dispatchers.Default) {
            val t = DateTime.nowUnixLong()
            val query = menuDb.getOrderMenu()
            // The logged time covers only creating the query, before executeAsList runs it.
            println("DbImpl.profiling/db loadOrderMenu: ${DateTime.nowUnixLong() - t} ms")
            for (menuItemEntity in query.executeAsList()) {
                list.add(
                    MenuItem(
                        id = menuItemEntity.id,
                        isModifier = menuItemEntity.isModifier,
                        quantity = menuItemEntity.quantity,
                        price = menuItemEntity.price
                    )
                )
            }
        }
        return list
    }

    /**
     * Several methods treat the stored restaurant as the current one. SQLDelight's
     * executeAsOneOrNull returns null when there is no row and throws IllegalStateException when
     * the query yields more than one.
     */
    private fun getFirstRestaurantId(): Long?
        = menuDb.getAllRestaurants().executeAsOneOrNull()?.id

    private suspend fun getFirstRestaurant(): Restaurant? {
        // Goes through loadRestaurantFromDb, so a cached restaurant is returned without reading
        // the tables again.
        getFirstRestaurantId()?.run{ return loadRestaurantFromDb(this) } ?: return null
    }

    override suspend fun getUsedDishCount(dishId: Long): Double {
        // Sums count over the dish's order lines whose stored status text equals DRAFT.toString().
        // Example: draft lines of 1.0 and 2.5 plus a sent line of 4.0 give 3.5; no lines give 0.0.
        return menuDb.getOrderDishByDishId(dishId)
            .executeAsList()
            .filter { it.status == DishStatus.DRAFT.toString() }
            .map { it.count }
            .sum()
    }

    override suspend fun updateUsedDishQuantity(dishes: List<OrderDish>) {
        // Lines with a null dish are skipped. Each remaining line writes count * 1000 as the
        // quantity of the non-modifier menu row with that dish id.
        dishes.forEach {
            it.dish?.let { dish ->
                menuDb.updateOrderMenuQuantity(
                    quantity = it.count * 1000,
                    id = dish.id,
                    isModifier = false,
                )
            }
        }
    }

    override suspend fun saveUserRights(
        restaurantId: Long?,
        userId: Long,
        operations: List<Operation>,
        availableTables: List<Long>,
    ) {
        // Rights and available tables for the user are deleted and written again in one
        // transaction, so the stored sets equal the given lists exactly; empty lists leave the
        // user with none. A null restaurantId is stored under 0, which is the key findUser and
        // getUser read.
        menuDb.transactionWithContext(Dispatchers.Default) {
            menuDb.clearUserRights(rest_id = restaurantId ?: 0L, user_id = userId)
            menuDb.clearAvailableTables(rest_id = restaurantId ?: 0L, user_id = userId)
            operations.forEach {
                menuDb.addUserRight(
                    UserRightsEntity(
                        user_id = userId,
                        rest_id = restaurantId ?: 0L,
                        operation = it.name,
                    )
                )
            }
            availableTables.forEach {
                menuDb.addAvailableTable(
                    AvailableTableEntity(
                        user_id = userId,
                        rest_id = restaurantId ?: 0L,
                        table_id = it,
                    )
                )
            }
        }
    }

    // loadRestaurantFromDb reads every table for a restaurant, maps the rows to
    // models, links modifiers and combo dishes, and caches the assembled restaurant.


    override suspend fun loadRestaurantFromDb(restaurantId: Long): Restaurant? {
        // A cached restaurant is returned for any restaurantId, not only for the one it was built
        // from.
        cachedRestaurant.value?.let { return it }
        // Snapshot taken before any read. It is compared at the end to detect a cache reset made
        // while the tables were being read.
        val generation = cachedRestaurant.generation

        val start = DateTime.nowUnixLong()
        val usersDTO = menuDb.getUsersByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val rolesDTO = menuDb.getRolesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val voidReasonsDTO =
            menuDb.getVoidReasonsByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val tablesByRestaurantEntity = menuDb.getTablesByRestaurantId(restaurantId).executeAsList()
        val hallsEntity = menuDb.getHallsByRestaurantId(restaurantId).executeAsList()
        // Every hall is mapped with the restaurant's full table list, from which its toModel takes
        // the tables.
        val hallsDTO = hallsEntity.map { it.toModel(tablesByRestaurantEntity) }
        val couresDTO =
            menuDb.getCoursesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val currenciesDTO =
            menuDb.getCurrencies(restaurantId).executeAsList().map { it.toModel() }
        val currencyTypesDTO =
            menuDb.getCurrencyTypes(restaurantId).executeAsList().map { it.toModel() }
        val orderTypesDTO =
            menuDb.getOrderTypesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val guestTypesDTO =
            menuDb.getGuestTypesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        // The menu tables here (categories, dishes, groups, schemes and classifier schemes), and
        // the order-menu and modifier reads below, take no restaurantId. They hold whatever menu
        // was saved last.
        val categoriesDTO = menuDb.getCategoryDTOList().executeAsList().map { it.toModel() }
        val dishesDTO = menuDb.getDishDTOList().executeAsList().map { it.toModel() }
        val groupsDTO = menuDb.getGroupsDTOList().executeAsList().map { it.toModel() }
        val schemesDTO = menuDb.getSchemeDTOList().executeAsList().map { it.toModel() }
        val dishClassifGroupsDTO =
            menuDb.getCalssifGroupDishSchemeDTOList().executeAsList().map { it.toModel() }

        val orderMenu: List<OrderMenuEntity> = menuDb.getOrderMenu().executeAsList()
        val modiList: List<RawModiDTOEntity> = menuDb.getModiDTOList().executeAsList()
        // The order menu is split by isModifier. basketItems carries dish quantities and prices.
        // modifiers carries modifier prices keyed by modifier id, which is how modiPrice later
        // looks them up.
        val basketItems =
            orderMenu
                .filter { !it.isModifier }
                .map { MenuItemDTO(id = it.id, price = it.price, quantity = it.quantity) }
        val modifiers =
            orderMenu
                .filter { it.isModifier }
                .map { MenuItemDTO(id = it.id, price = it.price, quantity = it.quantity) }

        val schemeGroupEntity = menuDb.getSchemeGroups(restaurantId).executeAsList()
        val schemeGroups = schemeGroupEntity.map { it.toModel() }
        val schemeGroupModiEntity =
            menuDb.getSchemeGroupModificators(restaurantId).executeAsList()
        val schemeGroupModi = schemeGroupModiEntity.map { it.toModel() }
        // Each scheme group modifier is attached to the first group whose ident equals its
        // modigroupident. A modifier with no matching group is dropped.
        schemeGroupModi.forEach { sgmDTO ->
            schemeGroups.firstOrNull { it.ident == sgmDTO.modigroupident }?.let {
                it.modifiers.add(sgmDTO)
            }
        }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, load tables time: ${DateTime.nowUnixLong() - start} ms"
        )
        println("DbImpl.profiling/db loadRestaurantFromDb, categoriesDTO.size: ${categoriesDTO.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, dishesDTO.size: ${dishesDTO.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, groupsDTO.size: ${groupsDTO.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, schemesDTO.size: ${schemesDTO.size}")
        println(
            "DbImpl.profiling/db loadRestaurantFromDb, dishClassifGroupsDTO.size: ${dishClassifGroupsDTO.size}"
        )
        println("DbImpl.profiling/db loadRestaurantFromDb, modiList.size: ${modiList.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, orderMenu.size: ${orderMenu.size}")

        val withKitchen =
            dishesDTO
                .filter { dish -> basketItems.any { it.id == dish.id } }
                .toMutableList()
        // The classifier rows are wrapped in a single ClassifGroupDishesSchemesDTO, the same shape
        // loadRawMenuFromDb builds.
        val menuDTO =
            MenuDTO(
                dishesDTO.toMutableList(),
                categoriesDTO.toMutableList(),
                schemesDTO.toMutableList(),
                groupsDTO.toMutableList(),
                mutableListOf(ClassifGroupDishesSchemesDTO(dishClassifGroupsDTO))
            )

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, menuDTO create time: ${DateTime.nowUnixLong() - start} ms"
        )

        // Modifiers of menuDTO.freeScheme are resolved once against the order-menu modifier
        // prices, then handed to the category mapper and to every toDish call below.
        val freeModifiers = getModifiersForDish(schemes = listOf(menuDTO.freeScheme), menuModifiers =
            modifiers)

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, freeModifiers create time: ${DateTime.nowUnixLong() - start} ms"
        )

        // with() brings CategoryMapperFromDTO into scope because toCategories is an extension
        // declared inside it.
        val categories = with(CategoryMapperFromDTO) { menuDTO.toCategories(
            basketItems,
            modifiers,
            freeModifiers,
        ) }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, menuDTO to categories time: ${DateTime.nowUnixLong() - start} ms"
        )

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, create menu time: ${DateTime.nowUnixLong() - start} ms"
        )

        // setComponentPrices descends into children itself for each category in this list.
        categories.forEach {
                setComponentPrices(modifiers, it)
            }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, set component prices: ${DateTime.nowUnixLong() - start} ms"
        )

        val dishes = mutableListOf<Dish>()
        // dishes holds every dish placed directly in a category of the list. It is the pool from
        // which combos are rebuilt and categories refilled below.
        categories.forEach { dishes.addAll(it.dishes) }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, insert dishes by categories: ${DateTime.nowUnixLong() - start} ms"
        )

        // For each combo, every modifier's dish list is replaced by fresh copies mapped from the
        // raw dish rows. A component is kept only if a raw dish with its id exists and that dish's
        // saleObjectType is not 2; otherwise it leaves the combo. Each copy inherits modifierId
        // and modgroupId, takes the modifier price when modiPrice finds a non-zero one, and takes
        // mdMaxOneDish from the raw modifier row, or 0 when there is none. Example: component 7
        // with modifierId 42 and an order-menu modifier 42 priced 150.0 ends at 150.0.
        dishes.filter { it.isCombo }.forEach { combo ->
            combo.modifiers.forEach { modifier ->
                val comboDishes = mutableListOf<Dish>()
                modifier.dishes.forEach { dish ->
                    dishesDTO.firstOrNull { it.id == dish.id && it.saleObjectType != 2 }?.let { dishDTO ->
                        val modiDTO = modiList.firstOrNull { item -> item.id == dish.modifierId }
                        dishDTO.toDish(basketItems, modifiers, freeModifiers).let {
                            it.modifierId = dish.modifierId
                            it.modgroupId = dish.modgroupId
                            it.price = modiPrice(modifiers, it.modifierId).takeIf { it != 0.0 } ?: it.price
                            it.mdMaxOneDish =
                                (modiDTO?.maxOneDish?.toInt()
                                    ?: 0)
                            comboDishes.add(it)
                        }
                    }
                }
                // Clearing and refilling keeps the list object the modifier already holds instead
                // of assigning a new one.
                modifier.dishes.clear()
                modifier.dishes.addAll(comboDishes)
            }
        }
        println(
            "DbImpl.profiling/db loadRestaurantFromDb, build combo: ${DateTime.nowUnixLong() - start} ms"
        )

        // Each category's dishes become the matching objects from the pool, so categories share
        // the instances whose combos were rebuilt above. Order follows the pool, not the old list,
        // and an id present twice in the pool appears twice. The cast holds because filter returns
        // an ArrayList.
        categories.forEach { category ->
            val dishesIds = category.dishes.map { dish -> dish.id }
            category.dishes = dishes.filter { dish -> dish.id in dishesIds } as MutableList<Dish>
        }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, categories.forEach time: ${DateTime.nowUnixLong() - start} ms"
        )

        // The nested walk only counts root dishes and first-level modifier dishes for the log
        // lines below.
        var count = 0
        var modiCount = 0
        categories.forEach { category ->
            count += category.dishes.size
            category.dishes.forEach { dish ->
                dish.modifiers.forEach { modi ->
                    modiCount += modi.dishes.size
                    modi.dishes.forEach { modi2 ->
                        modi2.modifiers.forEach { modi3 -> modi3.dishes.forEach { dish -> } }
                    }
                }
            }
        }
        println("DbImpl.profiling/db loadRestaurantFromDb, ================================= ")
        println("DbImpl.profiling/db loadRestaurantFromDb, categories: ${categories.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, root dishes: $count")
        println("DbImpl.profiling/db loadRestaurantFromDb, modifiers: $modiCount")

        // The restaurant model receives finalCategories, not categories.
        val finalCategories = categories.toLightTree()
        println(
            "DbImpl.profiling/db loadRestaurantFromDb, categories.toLightTree time: ${DateTime.nowUnixLong() - start} ms"
        )

        // The restaurant row is read last. If it is missing, the result is null, and that null is
        // also what the cache receives below.
        val restaurantEntity = menuDb.getRestaurantById(restaurantId).executeAsOneOrNull()
        println("DbImpl.loadRestaurantFromDb $restaurantEntity")
        println("DbImpl.profiling/db loadRestaurantFromDb, menuDb.getRestaurantById time: ${DateTime.nowUnixLong() - start} ms")
        val restaurant = restaurantEntity?.toModel(
            halls = hallsDTO,
            groups = finalCategories,
            roles = rolesDTO,
            users = usersDTO,
            voidReasons = voidReasonsDTO,
            courses = couresDTO,
            guestTypes = guestTypesDTO,
            orderTypes = orderTypesDTO,
            currencyTypes = currencyTypesDTO,
            currencies = currenciesDTO,
            schemeModiGroups = schemeGroups
        )

        println("DbImpl.profiling/db loadRestaurantFromDb, restaurantEntity?.toModel time: ${DateTime.nowUnixLong() - start} ms")

        println(
            "DbImpl.profiling/db loadRestaurantFromDb: ${DateTime.nowUnixLong() - start} ms"
        )

        // The result is stored only if generation still equals the snapshot. Example: the snapshot
        // is 4, then saveRawMenuToDb sets value to null and generation becomes 5; this load
        // returns its restaurant without caching it. Storing also raises generation again.
        synchronized(cachedRestaurant) {
            if (cachedRestaurant.generation == generation) cachedRestaurant.value = restaurant
        }
        return restaurant
    }

    /**
     * Returns the price of the order-menu modifier with this id, or 0.0 when there is none.
     * Callers treat 0.0 and null alike as no override and keep the dish's own price.
     */
    private fun modiPrice(list: List<MenuItemDTO>, id: Long): Double? {
        val dto = list.firstOrNull { it.id == id }
        return if (dto != null) dto.price else 0.0
    }
    
    /**
     * Поиск данных о цене для компонентов составных блюд в текущем заказе
     *
     * в выбраном заказе хранятся данные о цене модификаторов и модификаторов в них (Dish.isCombo)
     * надо найти все составные блюда и по данным о цене из текущего заказа установить цену блюд внутри
     *
     * @param list список цен блюд в текущем заказе
     * @param category текущая категоря из дерева всех категорий
     */
    private fun setComponentPrices(list: List<MenuItemDTO>, category: Category) {
        
        // Prices change in place on the Dish objects inside combo modifiers. The inner loop
        // variable shadows the outer dish and refers to the component.
        for (dish in category.dishes) {
            if (dish.isCombo) {
                for (modifier in dish.modifiers) {
                    for (dish in modifier.dishes) {
                        val d = modiPrice(list, dish.modifierId)
                        dish.price = if (d != null && d != 0.0) d else dish.price
                    }
                }
            }
        }
        
        // Recursion ends at categories with no children.
        for (child in category.children) {
            setComponentPrices(list, child)
        }
    }
    
    override suspend fun checkRestaurantExists(restaurantId: Long): Boolean =
        menuDb.getRestaurantById(restaurantId).executeAsOneOrNull() != null
    
    /**
     * Maps only the restaurant row, with all eleven child lists empty. It builds no menu, leaves
     * the cache alone, and returns null when the row is missing.
     */
    override suspend fun loadRestaurantTitleFromDb(restaurantId: Long): Restaurant? {
        val restaurant = menuDb.getRestaurantById(restaurantId).executeAsOneOrNull() ?: return null
        val timeStart = DateTime.nowUnixLong()
        println("DbImpl.profiling/db loadRestaurantTitleFromDb: ${DateTime.nowUnixLong() - timeStart} ms")
        return restaurant.toModel(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList()
        )
    }
    
    /**
     * An unknown restaurant yields an empty code rather than null.
     */
    override suspend fun getRestaurantCode(restaurantId: Long): String {
        val restaurant = menuDb.getRestaurantById(restaurantId).executeAsOneOrNull()
        return restaurant?.restaurantCode ?: ""
    }
    
    /**
     * The image is looked up under the first stored restaurant. The result is null when there is
     * no restaurant, no such hall, or no stored image.
     */
    override suspend fun getHallplanImage(hallId: Long): String? {
        val restaurantId = getFirstRestaurantId() ?: return null
        val hall = menuDb.getHallsByRestaurantId(restaurantId).executeAsList().firstOrNull { it.id == hallId }
        return hall?.hallplan
    }
    
    override suspend fun saveHallplanImage(hallId: Long, image: String) {
        // Does nothing when no restaurant is stored.
        val restaurantId = getFirstRestaurantId() ?: return
        menuDb.updateHallImage(image, hallId, restaurantId)
    }
    
    /**
     * Reads halls and tables straight from the tables, without consulting or filling
     * cachedRestaurant.
     */
    override suspend fun getRestaurantHalls(): List<Hall> {
        val restaurantId = getFirstRestaurantId() ?: return emptyList()
        val tables = menuDb.getTablesByRestaurantId(restaurantId).executeAsList()
        return menuDb.getHallsByRestaurantId(restaurantId).executeAsList()
            .map { it.toModel(tables) }
    }
    
    override suspend fun getVoidReasons(): List<VoidReason> {
        val restaurantId = getFirstRestaurantId() ?: return emptyList()
        return menuDb.getVoidReasonsByRestaurantId(restaurantId).executeAsList()
            .map { it.toModel() }
    }
    
    /**
     * Tables are reached only through the hall mapping. The result is the concatenation of what
     * each hall's toModel takes from the list.
     */
    override suspend fun getRestaurantTables(restaurantId: Long): List<Table> {
        val tables = menuDb.getTablesByRestaurantId(restaurantId).executeAsList()
        return menuDb.getHallsByRestaurantId(restaurantId).executeAsList()
            .map { it.toModel(tables) }.flatMap { it.tables }
    }
    
    /**
     * Builds the whole restaurant, or reuses the cached one, and searches its dishes. Null if no
     * restaurant is stored or the id is absent.
     */
    override suspend fun getDish(dishId: Long): Dish? {
        return (getFirstRestaurant()?.getDishes() ?: emptyList())
            .filter { it.id == dishId }.firstOrNull()
    }
    
    private suspend fun getDishInRestaurant(dishId: Long): List<Dish> {
        // Maps one dish without building the whole restaurant. The MenuDTO holds only that dish
        // and the category whose id equals its categoryId, together with all groups, schemes and
        // classifier schemes. toCategories is called without the free-modifier list that
        // loadRestaurantFromDb passes.
        return menuDb.transactionWithReturnWithContext(Dispatchers.Default) {
            println("DbImpl.getDishesInRestaurant()")
            
            val dishes = mutableListOf<Dish>()
            val timeStart = DateTime.nowUnixLong()
            
            val dishesDTO = menuDb.getDishDTOList().executeAsList().map { it.toModel() }
            val currDish = (dishesDTO.filter { it.id == dishId })
            // Leaves the transaction lambda early with the empty list when no raw dish has this
            // id.
            if (currDish.size < 1) return@transactionWithReturnWithContext dishes
            val categories = menuDb.getCategoryDTOList().executeAsList().map { it.toModel() }
            val currCategory = (categories.filter { it.id == currDish[0].categoryId })
            
            val groups = menuDb.getGroupsDTOList().executeAsList().map { it.toModel() }
            val schemes = menuDb.getSchemeDTOList().executeAsList().map { it.toModel() }
            val classifierGroupsSchemes =
                menuDb.getCalssifGroupDishSchemeDTOList().executeAsList().map { it.toModel() }
            
            val orderMenu = menuDb.getOrderMenu().executeAsList()
            val list = orderMenu.filter { it.isModifier == false }.map { MenuItemDTO(it.id, it.price, it.quantity) }
            val modis = orderMenu.filter { it.isModifier }.map { MenuItemDTO(it.id, it.price, it.quantity) }
            
            val data = MenuDTO(
                currDish.toMutableList(), currCategory.toMutableList(), schemes.toMutableList(), groups.toMutableList(), mutableListOf(
                    ClassifGroupDishesSchemesDTO(
                        classifierGroupsSchemes
                    )
                )
            )
            
            with(CategoryMapperFromDTO) { data.toCategories(list, modis) }.forEach { category ->
                dishes.addAll(category.dishes)
            }
            
            /**
             * проходимся по вновь полученным составным блюдам
             * и находим для них целевые обычные блюда
             */
            val comboNewDishes = dishes.filter { it.isCombo }
            // Each combo modifier's dish list is narrowed to non-combo dishes found in this same
            // result. Those shared instances take the modgroupId and modifierId of the component
            // they replace, so when one instance replaces several components, the last one written
            // wins.
            comboNewDishes.forEach { dish ->
                dish.modifiers.forEach { modif ->
                    val updatedDishes = mutableListOf<Dish>()
                    modif.dishes.forEach { existingDish ->
                        val isDish = dishes.firstOrNull { it.id == existingDish.id && it.isCombo == false }
                        isDish?.let {
                            it.modgroupId = existingDish.modgroupId
                            it.modifierId = existingDish.modifierId
                            updatedDishes.add(it)
                        }
                    }
                    modif.dishes.clear()
                    modif.dishes.addAll(updatedDishes)
                }
            }
            
            println("DbImpl.profiling/db getDishesInRestaurant: ${DateTime.nowUnixLong() - timeStart} ms")
            dishes
        }
    }


    override suspend fun getUser(restaurantId: Long?, id: Long): User? {
        // Same lookup as findUser but by id, and only rights are appended. availableTables stays
        // as the mapped user carries it.
        val user = menuDb.getUserById(id).executeAsList().firstOrNull()?.toModel()
        return user?.run {
            copy(permissions = permissions +
                menuDb.getUserRights(
                    user_id = this.id,
                    rest_id = restaurantId ?: 0L
                ).executeAsList().map { Operation.valueOf(it.operation) }.toMutableList())
        }
    }

    override suspend fun getOrderFlow(): Flow<List<Order>> {
        // The flow re-emits whenever SQLDelight notifies the orders query, rebuilding every Order
        // with its guests and table on each emission. Dish lines are not loaded on this path.
        return toOrderList(menuDb.getAllOrders()).flowOn(Dispatchers.Default)
    }

    private fun toOrderList(query: Query<OrderEntity>): Flow<List<Order>> =
        query.asFlow().mapToList { it.toOrderWithDependenciesEntity() }.flowOn(Dispatchers.Default)

    private fun OrderEntity.toOrderWithDependenciesEntity(): Order {
        // Each order costs one guest query and one table query. Guest sums start at 0.0, a null
        // name becomes an empty string, and the order gets empty dish and modifier lists.
        val guests =
            menuDb.getOrderGuests(guid).executeAsList().map { guestEntity ->
                Guest(
                    guestEntity.id,
                    guestEntity.name ?: "",
                    0.0,
                    guestEntity.discount,
                    guestEntity.precheque,
                    guestEntity.paid
                )
            }
        return toModel(
            table = menuDb.getTableById(tableId)
                .executeAsList().firstOrNull()?.toModel(),
            emptyList(),
            guests.toMutableList(),
            null,
            ArrayList()
        )
    }

    /**
     * Overload of SQLDelight's mapToList that takes a row mapper. The inner mapToList(context)
     * resolves to the library version, because this one has no default for entityMapper; the rows
     * it emits are then mapped one by one.
     */
    private fun <From : Any, To : Any> Flow<Query<From>>.mapToList(
        context: CoroutineContext = Dispatchers.Default,
        entityMapper: (From) -> To
    ): Flow<List<To>> =
        mapToList(context)
            .flowOn(Dispatchers.Default)
            .map { list -> list.map(entityMapper) }
            .flowOn(Dispatchers.Default)

    // Attaches the child dishes of [dish] as its modifiers (one per dish id), then builds
    // each child's own modifiers from the stored rows (one per modifier id).
    internal fun _makeOrderDishModScheme(
        dish: OrderDish,
        orderDishes: List<OrderDish>,
        modifiers: List<DishOrderEntity>
    ): OrderDish {
        // Children are taken from orderDishes by parentId equal to dish.id, and only the first
        // child per dish id is kept. Example: children whose dishes have ids 10, 10 and 12 yield
        // modifiers for 10 and 12. A child with a null dish is always added, because its null id
        // is never found, and it adds nothing to appendedMods.
        val modList = ArrayList<OrderDish>()
        val appendedMods = ArrayList<Long>()
        orderDishes.forEach { orderDish ->
            if (orderDish.parentId == dish.id) {
                if (appendedMods.find { it == orderDish.dish?.id } == null) {
                    orderDish.dish?.let { appendedMods.add(it.id) }
                    modList.add(orderDish)
                }
            }
        }
        // The passed dish is changed in place and also returned.
        dish.modifiers = modList

        // Stored rows are matched to each child by parent_id equal to the child id and
        // deduplicated by modid, reusing appendedMods after clearing it. Each row becomes a DRAFT
        // OrderDish whose dish is searched among the child dish's own modifier dishes;
        // modiSchemeId is 0 when none is found, and kdsState and guestId come from the top dish. A
        // child with no rows keeps the modifiers it already had.
        dish.modifiers.forEach { om ->
            val dbMods = modifiers.filter { it.parent_id == om.id }
            if (dbMods.isNotEmpty()) {
                val omodl = ArrayList<OrderDish>()
                appendedMods.clear()
                dbMods.forEach { mod ->
                    if (!appendedMods.contains(mod.modid)) {
                        val modDish = om.dish?.modifiers?.flatMap { it.dishes }
                            ?.firstOrNull { it.id == mod.dish_id }
                        omodl.add(
                            OrderDish(
                                id = mod.id,
                                modid = mod.modid,
                                modiSchemeId = modDish?.modiSchemeId ?: 0L,
                                count = mod.count,
                                parentId = mod.parent_id,
                                dish = modDish,
                                modifiers = ArrayList(),
                                status = DishStatus.DRAFT,
                                price = mod.price,
                                openName = mod.open_name,
                                changesPrice = mod.changesPrice,
                                priority = mod.priority,
                                amount = mod.amount,
                                kdsState = dish.kdsState,
                                guestId = dish.guestId,
                            )
                        )
                        appendedMods.add(mod.modid)
                    }
                }
                om.modifiers = omodl
            }
        }
        return dish
    }

    override suspend fun getOrderList(): List<Order> {
        // The dish catalogue is gathered first, outside the transaction. It is then handed to
        // GetOrderListTransaction together with this instance.
        val dishes = getFirstRestaurant()?.getDishes() ?: listOf()
        return menuDb.transactionWithReturnWithContext(Dispatchers.Default, body = GetOrderListTransaction(this, dishes))
    }

    override suspend fun getAllActiveAndSavedOrderGuids(): List<String> {
        // Any status other than DRAFT counts, provided the order is not waiting to be sent. This
        // list and getAllWaitingToSendOrderGuids never share a guid.
        return menuDb.getAllOrders()
            .executeAsList().filter { it.status != OrderStatus.DRAFT.name && !it.waiting_to_send }
            .map { it.guid }
    }

    override suspend fun getAllWaitingToSendOrderGuids(): List<String> {
        return menuDb.getAllOrders()
            .executeAsList()
            .filter { it.waiting_to_send }
            .map { it.guid }
    }

    override suspend fun getAllOrderGuids(): List<String> {
        return menuDb.getAllOrders()
            .executeAsList()
            .map { it.guid }
    }

    override suspend fun deleteOrder(orderGuid: String) {
        menuDb.deleteOrderByGuid(orderGuid)
    }

    override suspend fun getOrder(orderGuid: String, restaurantDishes: List<Dish>): Order? {
        // Uses the given dish catalogue instead of loading the first restaurant. After loading,
        // guest sums, the total and the dish order are filled in that sequence.
        val order = menuDb.getOrderByGuid(orderGuid).executeAsOneOrNull()?.let {
            loadOrderFromDb(it, restaurantDishes)
        }
        order?.apply {
            bindSumToClients()
            bindTotalSum()
            sortDishes()
        }
        return order
    }

    override suspend fun getOrder(orderGuid: String): Order? {
        // Returns null before touching the restaurant when the order does not exist.
        val orderEntity = menuDb.getOrderByGuid(orderGuid).executeAsOneOrNull() ?: return null
        val dishes = getFirstRestaurant()?.getDishes() ?: listOf()
        val order = loadOrderFromDb(orderEntity, dishes)
        order.apply {
            bindSumToClients()
            bindTotalSum()
            sortDishes()
        }
        return order
    }



    override suspend fun saveOrderListToDb(orders: List<Order>) {
        // Orders are saved one after another, each in its own transaction. An exception stops the
        // remaining saves.
        orders.forEach { order -> order?.let { saveOrderToDb(it) } }
    }

    override suspend fun saveOrderToDb(order: Order) {
        // The table link and each client guest are written with an empty type; guests missing from
        // order.clients are not deleted here. DishStatus.valueOf throws for a stored status text
        // that is no enum name.
        menuDb.transactionWithContext(Dispatchers.Default) {
            menuDb.updateOrderTable(OrderTableEntity(order.guid, order.table.id))
            order.clients.forEach { guest ->
                menuDb.updateOrderGuestEntity(
                    GuestEntity(
                        id = guest.id,
                        order_guid = order.guid,
                        name = guest.name,
                        type = "",
                        discount = guest.discount,
                        precheque = guest.precheque,
                        paid = guest.paid
                    )
                )
            }
            // Non-draft dishes are removed here and written again from the order below
            menuDb.getOrderDishesByGuid(order.guid)
                .executeAsList()
                .forEach { dish ->
                    if (DishStatus.valueOf(dish.status) != DishStatus.DRAFT) {
                        menuDb.deleteDishFromOrder(dish.id)
                        menuDb.deleteDishModifiersFromOrder(dish.id)
                    }
                }
        }

        // Runs after the transaction has ended: every dish of order is written again, then the
        // order row. Lines with a non-zero id keep it, and lines with id 0 receive a random one.
        addDishesToOrder(order.guid, order.dishes)
        menuDb.updateOrder(order.toEntity())
    }

    private suspend fun addDishesToOrder(orderGuid: String, dishes: List<OrderDish>) {
        dishes.forEach { addDishToOrder(orderGuid, it) }
    }

    override suspend fun loadRawMenuFromDb(): MenuDTO {
        // Reads the five raw menu tables inside one transaction; the raw modifier table is not
        // part of the result.
        return menuDb.transactionWithReturnWithContext(Dispatchers.Default) {
            MenuDTO(
                dishes = menuDb.getDishDTOList().executeAsList().map { it.toModel() }.toMutableList(),
                categories = menuDb.getCategoryDTOList().executeAsList().map { it.toModel() }.toMutableList(),
                schemedetails = menuDb.getSchemeDTOList().executeAsList().map { it.toModel() }.toMutableList(),
                groups = menuDb.getGroupsDTOList().executeAsList().map { it.toModel() }.toMutableList(),
                dishClassifGroups = mutableListOf(
                    ClassifGroupDishesSchemesDTO(
                        dishschemes = menuDb.getCalssifGroupDishSchemeDTOList().executeAsList()
                            .map { it.toModel() }
                    )
                )
            )
        }
    }

    override suspend fun saveRawMenuToDb(
        dishes: List<DishDTO>,
        categories: List<CategoryDTO>,
        schemes: List<SchemeDetailDTO>,
        groups: List<GroupDTO>,
        dishClassifGroups: List<ClassifGroupDishesSchemesDTO>,
        modiList: List<ModiDTO>,
    ) {
        // All six raw tables are emptied before inserting, so the stored menu equals the
        // arguments. The classifier lists are flattened into one table. The cache reset inside the
        // transaction invalidates any load already running, through generation.
        menuDb.transactionWithContext(Dispatchers.Default) {
            val profStart = DateTime.nowUnixLong()

            menuDb.cleanDishDTO()
            menuDb.cleanCategoryDTO()
            menuDb.cleanGroupsDTO()
            menuDb.cleanSchemeDTO()
            menuDb.cleanCalssifGroupDishSchemeDTO()
            menuDb.cleanModiDTO()

            dishes.forEach {
                menuDb.insertDishDTO(it.toEntity())
            }

            categories.forEach {
                menuDb.insertCategoryDTO(it.toEntity())
            }

            schemes.forEach {
                menuDb.insertSchemeDTO(it.toEntity())
            }

            groups.forEach {
                menuDb.insertGroupsDTO(it.toEntity())
            }

            dishClassifGroups.forEach {
                it.dishschemes.forEach { dc ->
                    menuDb.insertCalssifGroupDishSchemeDTO(dc.toEntity())
                }
            }

            modiList.forEach {
                menuDb.insertModiDTO(it.toEntity())
            }

            val profEnd = DateTime.nowUnixLong()
            println("DbImpl.profiling/db saveRawMenuToDb: ${profEnd - profStart} ms")

            cachedRestaurant.value = null
        }
    }




    override suspend fun saveSchemeGroupsToDb(schemeGroups: List<SchemeGroupDTO>) {
        // Groups and their modifiers are cleared and rewritten together. Modifiers are stored from
        // each group's list, and loadSchemeGroupsToDb and loadRestaurantFromDb later re-link them
        // by modigroupident. cachedRestaurant is left as it is.
        menuDb.transactionWithContext(Dispatchers.Default) {
            val start = DateTime.nowUnixLong()
            menuDb.clearSchemeGroup()
            menuDb.clearSchemeGroupModifier()
            schemeGroups.forEach { group ->
                menuDb.updateSchemeGroup(group.toEntity())
                group.modifiers.forEach { modi ->
                    menuDb.updateSchemeGroupModifier(modi.toEntity())
                }
            }

            println("DbImpl.profiling/db saveSchemeGroupsToDb: ${(DateTime.nowUnixLong() - start)} ms")
        }
    }

    override suspend fun loadSchemeGroupsToDb(rest_id: Long): List<SchemeGroupDTO> {
        //также будем проверять
        if (cachedRestaurant.value != null &&
            !cachedRestaurant.value?.schemeModiGroups!!.isNullOrEmpty()
        ) {
            return cachedRestaurant.value?.schemeModiGroups!!
        }

        val schemeGroups = menuDb.getSchemeGroups(rest_id)
            .executeAsList().map { it.toModel() }

        menuDb.getSchemeGroupModificators(rest_id)
            .executeAsList().map { it.toModel() }.forEach { modifier ->
                schemeGroups.find { it.ident == modifier.modigroupident }?.apply {
                    modifiers.add(modifier)
                }
            }

        // A cached restaurant receives the freshly read groups directly, without raising
        // generation.
        if (cachedRestaurant.value != null) {
            cachedRestaurant.value?.schemeModiGroups = schemeGroups
        }

        return schemeGroups
    }

    override suspend fun getCategories(): List<Category> {
        //если доступны кэшированные данные, будем отдавать их
        return cachedRestaurant.value?.let {
            // Returns an empty list when no restaurant is cached; there is no database fallback.
            cachedRestaurant.value?.groups

        } ?: emptyList()
    }

    /**
     * As with getCategories, only the cached restaurant is consulted; the result is null without
     * one.
     */
    override suspend fun getRoorCategory(): Category? {
        //если доступны кэшированные данные, будем отдавать их
        return cachedRestaurant.value?.let {
            cachedRestaurant.value?.rootgroup
        }
    }

    override suspend fun setRoorCategory(category: Category) {
        // Changes only the in-memory restaurant, and nothing is written to the database. The next
        // cache reset or rebuild discards the change.
        if (cachedRestaurant.value != null)
            cachedRestaurant.value?.rootgroup = category

    }

    override suspend fun updateOrderGuestCount(orderGuid: String, guestCount: Long) {
        menuDb.updateOrderGuestCount(guestCount, orderGuid)
    }

    override suspend fun setOrderStatus(orderGuid: String, status: OrderStatus) {
        menuDb.updateOrderStatus(status.name, orderGuid)
    }

    override suspend fun setOrderType(orderGuid: String, type: Long) {
        menuDb.updateOrderTypeInOrder(type, orderGuid)
    }

    override suspend fun setGuestType(orderGuid: String, type: Long) {
        menuDb.updateGuestTypeInOrder(type, orderGuid)
    }

    override suspend fun updateOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double) {
        // The line is addressed by its dish-line id together with the order guid.
        menuDb.updateDishOrderCount(count, dishOrderId, orderGuid)
    }

    override suspend fun updateOrderDishAmount(lineGuid: String, amount: Double) {
        menuDb.updateDishOrderAmount(amount, lineGuid)
    }

    override suspend fun reduceOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double) {
        menuDb.reduceDishOrderCount(count, dishOrderId, orderGuid)
    }

    override suspend fun setStatusOrderDishes(
        orderGuid: String,
        orderDishes: List<OrderDish>,
        status: DishStatus
    ) {
        // Each line is updated by its id alone; orderGuid does not enter the query. An empty list
        // does nothing.
        orderDishes.forEach {
            menuDb.updateDishOrderStatus(status.name, it.id)
        }
    }

    override suspend fun getRestaurantCourses(): List<Course> {
        // Courses of the first stored restaurant, read from the table rather than the cache. Empty
        // when no restaurant is stored.
        val restourantId = getFirstRestaurantId()

        if (restourantId != null) {
            return menuDb.getCoursesByRestaurantId(restourantId)
                .executeAsList()
                .map { it.toModel() }
        }

        return emptyList()
    }

    override suspend fun setCourseOrderDishes(
        orderGuid: String,
        orderDishes: List<OrderDish>,
        courseId: Long?
    ): Boolean {
        // Assigns courseId, which may be null, to each line by id, and reports true in every case.
        orderDishes.forEach {
            menuDb.updateDishOrderCourse(courseId, it.id)
        }
        return true //TODO подумать как возвращать false
    }

    /**
     * Each stored dish line is paired with a catalogue Dish whose id equals dish_id and, when the
     * line's modid is not 0, whose modifierId equals that modid; lines with no such Dish are
     * dropped. Example: a line with dish_id 7 and modid 42 needs a catalogue dish 7 whose
     * modifierId is 42, while modid 0 takes the first dish 7 found. Matched lines at every depth
     * go into the flat modifiers list, each with its own modifier rows and discount.
     */
    suspend fun loadOrderFromDb(order: OrderEntity, dishes: List<Dish>): Order {
        //получим гостей
        val guests = menuDb.getOrderGuests(order.guid)
            .executeAsList().map { guestEntity ->
                Guest(
                    id = guestEntity.id,
                    name = guestEntity.name ?: "",
                    0.0,
                    guestEntity.discount,
                    guestEntity.precheque,
                    guestEntity.paid
                )
            }

        //получим блюда
        val orderDishes = menuDb.getOrderDishesByGuid(order.guid)
            .executeAsList()

        // A missing table row leaves the order's table null.
        val table = menuDb.getTableById(order.tableId).executeAsOneOrNull()
        val dishDiscounts = menuDb.getOrderDishDiscountsByOrderGuid(order.guid).executeAsList()

        val modifiers = ArrayList<OrderDish>()

        // One modifier query runs per dish line, so load time grows with the number of lines.
        orderDishes.forEach { orderDishEntity ->
            val dishModifiers = menuDb
                .getOrderDishModifiersByParentId(orderDishEntity.id)
                .executeAsList()

            val dish = dishes
                .find {
                    orderDishEntity.dish_id == it.id &&
                            (orderDishEntity.modid == 0L || orderDishEntity.modid == it.modifierId)
                }
            if (dish != null) {
                // At most one discount applies per line: the first row whose orderdish_id matches.
                val dishDiscount = dishDiscounts.find { it.orderdish_id == orderDishEntity.id }
                modifiers.add(
                    orderDishEntity.toModel(
                        orderDish = dish,
                        modifierEntities = dishModifiers,
                        orderDishDiscount = dishDiscount?.toModel()
                    )
                )
            }
        }

        //в блюдах заказа положим модификаторы
        val dishes = modifiers.filter { it.parentId == 0L && it.count > 0 }.toMutableList()

        //массив модификаторов
        val modifier = mutableListOf<Long>()
        // From here on, the local dishes shadows the parameter. Top-level dishes are lines with
        // parentId 0 and a positive count, so lines of count 0 or less drop out of the order.
        // Second-level entries are lines whose parentId equals a top dish's id, and third-level
        // entries are lines under a second-level id; deeper lines are not attached.
        dishes.forEach { orderDish ->
            modifier.clear()
            // Repeated modids do not filter anything: every line with a matching parentId is
            // added.
            orderDish.modifiers = mutableListOf<OrderDish>().apply {
                modifiers.forEach { modifierDish ->
                    if (modifierDish.parentId == orderDish.id) {
                        if (!modifier.any { it == modifierDish.modid }) {
                            modifier.add(modifierDish.modid)
                        }
                        add(modifierDish)
                    }
                }
            }

            modifier.clear()
            orderDish.modifiers.forEach { orderDishModifier ->
                orderDishModifier.modifiers = mutableListOf<OrderDish>().apply {
                    modifiers.forEach { orderDish2Modifier ->
                        if (orderDishModifier.id == orderDish2Modifier.parentId) {
                            if (!modifier.any { it == orderDishModifier.modid }) {
                                modifier.add(orderDish2Modifier.modid)
                            }
                            add(orderDish2Modifier)
                        }
                    }
                }
            }
        }

        // Guests carry sum 0.0 here; getOrder fills the sums afterwards through bindSumToClients.
        return order.toModel(
            table?.toModel(),
            emptyList(),
            guests.toMutableList(),
            null,
            dishes
        )
    }

    override suspend fun updateAllOrdersModitytime() {
        // klock's nowUnixLong is in milliseconds, so dividing by 1000 stores whole seconds,
        // truncated. Example: 12345 ms becomes 12.
        menuDb.updateAllOrdersModifyTime(DateTime.nowUnixLong() / 1000)
    }

    override suspend fun updateOrderModifyTime(orderGuid: String) {
        menuDb.updateOrderModifyTime(DateTime.nowUnixLong() / 1000, orderGuid)
    }

    override suspend fun addCommentToOrder(orderGuid: String, comment: String) {
        menuDb.updateOrderComment(comment, orderGuid)
    }

    override suspend fun addDishToOrder(orderGuid: String, orderDish: OrderDish): Long {
        // Only a dish known to be non-combo takes the plain path. A combo, and a line with a null
        // dish, both go to addComboDishToOrder. Returns the id the line was stored under.
        if (orderDish.dish?.isCombo == false) {
            return addDishWithModsToOrder(
                parentId = 0,
                orderdish = orderDish,
                orderGuid = orderGuid
            )
        } else {
            return addComboDishToOrder(orderGuid, orderDish)
        }
    }



    /*
    Добавляет в заказ блюдо-модификатор, а также все позиции модификаторов, что есть во блюде
     */
    private suspend fun addDishWithModsToOrder(orderGuid: String, parentId: Long, orderdish: OrderDish ): Long {
        // TODO проверка на уже существующее id в заказе
        val dishorderId = Random.nextLong(0x10000000000)
        // A random id in [0, 0x10000000000) is drawn on every call but is used only when the
        // line's id is 0. It is written back into the OrderDish, so the caller sees it.
        if (orderdish.id == 0L) orderdish.id = dishorderId
        // блюдо-модификатор
        menuDb.updateDishOrder(orderdish.toEntity(orderdish.id, orderdish.modid, parentId, orderGuid))
        // скидка, если есть
        orderdish.discount?.let { updateOrderDishDiscount(orderGuid, orderdish.id, it) }
        // блюдо-модификатор есть позиции модификаторов, добавляем
        for (modifier in orderdish.modifiers) {
            // Children recurse with this line's id as their parentId, so a tree of any depth is
            // written parent before child.
            addDishWithModsToOrder(orderGuid, orderdish.id, modifier)
        }

        return orderdish.id
    }

    private suspend fun addComboDishToOrder(orderGuid: String, orderdish: OrderDish): Long {
        // TODO проверка на уже существующее id в заказе
        val dishorderId = Random.nextLong(0x10000000000)
        // Same steps as addDishWithModsToOrder with parentId fixed at 0. The combo's components
        // are written through addDishWithModsToOrder with the combo line as their parent.
        if (orderdish.id == 0L) orderdish.id = dishorderId
        // добавляем само блюдо
        menuDb.updateDishOrder(orderdish.toEntity(orderdish.id, orderdish.modid, 0, orderGuid))
        // скидка, если есть
        orderdish.discount?.let { updateOrderDishDiscount(orderGuid, orderdish.id, it) }
        // блюдо-модификатор есть позиции модификаторов, добавляем
        for (modifier in orderdish.modifiers) {
            addDishWithModsToOrder(orderGuid, orderdish.id, modifier)
        }

        return orderdish.id
    }

    override suspend fun updateGuestPayStatus(orderGuid: String, guestId: Int, payStatus: Boolean) {
        menuDb.updateGuestPayStatus(payStatus,orderGuid, guestId)
    }

    override suspend fun updateGuestPrechequeStatus(
        orderGuid: String,
        guestId: Int,
        prechequeStatus: Boolean,
    ) {
        // true marks a single guest; false clears the flag for every guest of the order and
        // ignores guestId.
        if(prechequeStatus) menuDb.updateGuestPrechequeStatus(prechequeStatus,orderGuid, guestId)
        else menuDb.updateGuestPrechequeStatusForAllGuest(prechequeStatus, orderGuid)
    }


    private suspend fun updateOrderDishDiscount(orderGuid: String,  orderDishId: Long, discount: Discount) {
        menuDb.updateDishOrderDiscount(discount.toEntity(orderGuid, orderDishId))
    }

    override suspend fun removeGuestFromOrder(orderGuid: String, guestId: Int){
        menuDb.removeGuestFromOrder(orderGuid, guestId)
    }

    override suspend fun removeDishFromOrder(orderDish: OrderDish) {
        // удаление всех модификаторов блюда
        for (modifier in orderDish.modifiers) {
            // Modifier rows are deleted by the parent line's id. When the object's modifiers list
            // is empty, this step does not run.
            menuDb.deleteDishModifiersFromOrder(orderDish.id)
        }
        // удаление самого блюда
        menuDb.deleteDishFromOrder(orderDish.id)
    }

    override suspend fun moveDishToGuest(
        orderGuid: String,
        orderDish: OrderDish,
        guestId: Int,
        dishCount: Double,
    ) {
        println("DbImpl.moveDishToGuest(), ${orderDish.dish?.name} orderdish.count = ${orderDish.count}, guestId = $guestId, count = $dishCount")
        // Moving the whole count only reassigns the guest of the existing line. Otherwise the old
        // line keeps count minus dishCount, and the moved part is added as a new line. Example:
        // count 3.0 with dishCount 1.0 leaves 2.0 on the old line and adds a 1.0 line for guestId.
        // The counts are compared as Doubles with ==.
        if (dishCount == orderDish.count) { // переносим всё количество: меняем гостя у блюда
            menuDb.updateDishOrderGuestId(guestId, orderDish.id, orderGuid)
        }else{
            // уменьшаем количество у старого блюда в заказе
            updateOrderDishCount(orderGuid, orderDish.id, orderDish.count - dishCount)
            // то же блюдо добавляется новой позицией с новым id гостя и количеством
            val orderdishCopy = orderDish
            // orderdishCopy refers to the same object as orderDish, so the caller's instance ends
            // up with the new id, count, guest and line guid. Setting id to 0 makes addDishToOrder
            // draw a fresh id.
            orderdishCopy.id = 0
            orderdishCopy.count = dishCount
            orderdishCopy.guestId = guestId
            orderdishCopy.line_guid = "{${UUID.randomUUID().toString().uppercase()}}"
            // пройтись по списку дочерних модификаторов, если есть
            for (modifier in orderdishCopy.modifiers) {
                // Modifiers on two levels get fresh random ids and braced upper-case GUIDs, so the
                // new lines do not reuse the stored ones. Their parent link comes from
                // addDishWithModsToOrder, which passes the new parent id when writing.
                modifier.id = Random.nextLong(0x10000000000)
                modifier.line_guid = "{${UUID.randomUUID().toString().uppercase()}}"
                // у модификаторов могут быть свои модификаторы
                modifier.modifiers?.forEach { modifierLevel3 ->
                    modifierLevel3.id = Random.nextLong(0x10000000000)
                    modifierLevel3.line_guid = "{${UUID.randomUUID().toString().uppercase()}}"
                }
            }
            addDishToOrder(orderGuid, orderdishCopy)
        }

    }

    override suspend fun clearRestaurants(){
        // Each clear runs as a separate statement, with no transaction. Restaurant, menu and
        // temporary tables are emptied; orders and users stay. The cache reset at the end raises
        // generation.
        menuDb.clearRestaurants()
        menuDb.clearHalls()
        menuDb.clearTables()
        menuDb.clearVoidReasons()
        menuDb.clearTmpCategories()
        menuDb.clearTmpCategoryDishes()

        menuDb.clearCourses()
        menuDb.clearOrderTypes()
        menuDb.clearGuestTypes()
        menuDb.clearCurrencies()
        menuDb.clearCurrencyTypes()

        menuDb.clearOrderTables()

        menuDb.clearDishes()
        menuDb.clearCategories()
        menuDb.clearCategoryDish()
        menuDb.clearModifiers()
        menuDb.clearDishModifiers()
        menuDb.clearModifierDishes()
        menuDb.clearSchemeGroup()
        menuDb.clearSchemeGroupModifier()

        // Очистка кеша в памяти
        cachedRestaurant.value = null
    }

    override suspend fun refreshOrders(){
        // Removes only order rows and table links; dish lines, guests and discounts stay, unlike
        // in clearOrders.
        menuDb.clearOrders()
        menuDb.clearOrderTables()
    }

    override suspend fun clearOrders(){
        menuDb.clearOrders()
        menuDb.clearOrderTables()
        menuDb.clearDishOrderDiscounts()
        menuDb.clearUserOrders()
        menuDb.cleanOrderDishes()
        menuDb.clearReceiptOrder()
        menuDb.cleanDishModifiersOrder()
        menuDb.clearDishOrderDiscounts()
        // Order locks are released too.
        menuDb.unlockAllOrders()
    }

    override suspend fun clearUsers(){
        menuDb.clearUsers()
    }

    override suspend fun getOrderGuests(orderGuid: String): List<Guest> {
        // Here a missing guest name becomes the default shown, while loadOrderFromDb and
        // getOrderFlow use an empty string.
        return menuDb.getOrderGuests(orderGuid).executeAsList().map{ entity ->
            Guest(
                id = entity.id,
                name = entity.name ?: "Гость",
                discount = entity.discount,
                sum = 0.0,
                precheque = entity.precheque,
                paid = entity.paid
            )
        }
    }

    override suspend fun updateGuestsInOrder(
        orderGuid: String,
        guests: List<Guest>,
    ) {
        // guests.last() throws NoSuchElementException on an empty list.
        val modedGuest = guests.last() // Последний гость
        // Пока что сохраняется только последний гость из списка
        menuDb.updateOrderGuestEntity(
            GuestEntity(id = modedGuest.id,
                name = modedGuest.name,
                order_guid = orderGuid,
                discount = modedGuest.discount,
                type = "",
                precheque = modedGuest.precheque,
                paid = modedGuest.paid
            ))
    }

    override suspend fun updateOrderName(orderGuid: String, orderName: String){
        menuDb.updateOrderName(orderName, orderGuid)
    }

    override suspend fun updateOrderGuid(
        oldGuid: String,
        newGuid: String,
        visitId: Long,
        newStatus: OrderStatus
    ) {
        // Обновляем guid в самом заказе
        menuDb.updateOrderGuid(newGuid, oldGuid)
        // The order row's guid changes first, so status and visit id are then set through newGuid.
        // After that, every dependent table listed is moved from oldGuid to newGuid. The
        // statements run one by one, outside a transaction.
        menuDb.updateOrderStatus(newStatus.name, newGuid)
        menuDb.updateOrderVisitId(visitId, newGuid)
        // Обновляем таблицы, где есть OrderGuid
        menuDb.replaceDishOrderOrderGuid(newGuid, oldGuid) // Блюда из заказа
        menuDb.replaceDishOrderDiscountOrderGuid(newGuid, oldGuid)
        menuDb.replaceOrderTableOrderGuid(newGuid, oldGuid) // Столики, за которыми сидит заказ
        menuDb.replaceGuestOrderGuid(newGuid, oldGuid)
        menuDb.replaceReceiptOrderGuid(newGuid, oldGuid)
        menuDb.replaceUserOrderOrderGuid(newGuid, oldGuid)
    }

    override suspend fun updateOrderWaitingToSend(orderGuid: String, waitingToSend: Boolean) {
        println("DbImpl.updateOrderWaitingToSend() guid = $orderGuid, waitingToSend = $waitingToSend")
        menuDb.updateOrderWaitingToSend(waitingToSend, orderGuid)
    }

    override suspend fun getDishes():List<Dish> {
        // All dishes of the first restaurant; none when no restaurant is stored.
        return getFirstRestaurant()?.getDishes() ?: emptyList()
    }

    override suspend fun dropDatabase() {
        // Empties every table of the schema in one transaction and forgets the cached restaurant.
        menuDb.transactionWithContext(Dispatchers.Default) {
            // Table names come from sqlite_master, skipping SQLite's internal sqlite_ tables, and
            // each DELETE wraps the name in backticks. Table structure stays; only the rows go.
            val tables = driver.executeQuery(null, "SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT LIKE 'sqlite_%'", 0).use { cursor ->
                generateSequence { if (cursor.next()) cursor.getString(0) else null }.toList()
            }
            tables.forEach { driver.execute(null, "DELETE FROM `$it`", 0) }
        }
        // The cache is reset after the transaction has completed.
        cachedRestaurant.value = null
    }

    override suspend fun clearDishClassifMosiScheme(){
        menuDb.clearDishClassifModiSchemeEntity()
    }

    override suspend fun addDishClassifMosiScheme(dish_id: Long, scheme_id: Long) {
        menuDb.addDishClassifModiSchemeEntity(DishClassifModiSchemeEntity(dish_id, scheme_id))
    }

    override suspend fun getDishClassifMosiSchemes(): List<DishScheme> {
        val dishSchemes = menuDb.getDishClassifMosiSchemeEntities().executeAsList()
        // Only scheme ids are carried over. Each DishScheme gets an empty details list, and
        // dish_id is not included.
        return dishSchemes.map { dishScheme ->
            DishScheme(
                scheme_id = dishScheme.scheme_id,
                details = mutableListOf()
            )
        }
    }

    private fun gategTypeToLong(type: CategoryType):Long{
        // Stored type codes: MOD is 1, GROUP is 2, and any other CategoryType is 3.
        return when (type){
            CategoryType.MOD->1
            CategoryType.GROUP->2
            else->3
        }
    }

    private fun dishPriceModeToLong(mode: DishPriceMode):Int{
        // The when has no else, so it must cover every DishPriceMode. Adding an enum value stops
        // compilation until a code is assigned here.
        return when (mode){
            DishPriceMode.PORTION_BY_UNIT -> 2
            DishPriceMode.PORTION_BY_WEIGHT -> 3
            DishPriceMode.LIQUID -> 4
            DishPriceMode.UNIT -> 1
        }
    }

    override fun checkEditAfterCreation(dish: Dish):Boolean{
        // A dish needs editing after creation when any modifier has an active lower limit above
        // zero or is OBLIGATORY; the loop stops after the first hit. Example: an optional modifier
        // with no limit followed by one with dtlUseDownLimit and dtlDownLimit 1 gives true. A dish
        // without modifiers gives false.
        var ret = false
        for (m in dish.modifiers){
            if (ret) break
            if (m.dtlUseDownLimit && m.dtlDownLimit > 0) ret = true
            if (!ret && m.type == ModifierType.OBLIGATORY) ret = true
        }
        return ret
    }

    override suspend fun writeFlatMenu(categories: List<Category>) {
        // Both temporary tables are emptied, then each root category (parentId 0) is written with
        // its whole subtree. A category with a non-zero parentId is written only when reached
        // through a root's children. No transaction wraps the inserts.
        menuDb.clearTmpCategories()
        menuDb.clearTmpCategoryDishes()
        categories.forEach{c -> if(c.parentId == 0L) insertCategory(this, c)}
    }

    // Writes the category with its dishes, then recurses into its children
    private fun insertCategory(impl: DbImpl, category: Category) {
        // The category type is stored as its numeric code from gategTypeToLong.
        impl.menuDb.insertTmpCategory(TmpCategoryEntity(category.id, category.parentId, category.code, category.name, gategTypeToLong(category.type)))
        // Each dish row takes the category id as parentId and the price mode as its numeric code.
        // editAfterCreation is computed by checkEditAfterCreation at write time.
        category.dishes.forEach{d ->
            impl.menuDb.insertTmpCategoryDish(
                TmpCategoryDishEntity(
                    id = d.id,
                    parentId = category.id,
                    code = d.code,
                    name = d.name,
                    modifierId = d.modifierId,
                    modgroupId = d.modgroupId,
                    modiSchemeId = d.modiSchemeId,
                    commonModifier = d.isCommonModifier,
                    isFreeName = d.isFreeName,
                    price = d.price,
                    priceMode = dishPriceModeToLong(d.priceMode),
                    portionWeight = d.portionWeight,
                    portionName = d.portionName,
                    precisionQuantity = d.precisionQuantity,
                    isCombo = d.isCombo,
                    description = d.description,
                    quantity = d.quantity,
                    changesPrice = d.changesPrice,
                    mdMaxOneDish = d.mdMaxOneDish,
                    editAfterCreation = checkEditAfterCreation(d)
                )
            )
        }
        category.children.forEach{c -> insertCategory(impl, c)}
    }

    override suspend fun readTmpCategories(): List<TmpCategoryEntity> {
        // Each row is copied into a new entity field by field.
        return menuDb.getTmpCategoryList().executeAsList().map{c -> TmpCategoryEntity(
            id = c.id,
            parentId = c.parentId,
            code = c.code,
            name = c.name,
            type = c.type
        )}
    }

    override suspend fun readTmpCategoryDishes(): List<TmpCategoryDishEntity> {
        // Same field-by-field copy for the dish rows of the flat menu.
        return menuDb.getTmpCategoryDishList().executeAsList().map{c -> TmpCategoryDishEntity(
            id = c.id,
            parentId = c.parentId,
            code = c.code,
            name = c.name,
            modifierId = c.modifierId,
            modgroupId = c.modgroupId,
            modiSchemeId = c.modiSchemeId,
            commonModifier = c.commonModifier,
            isFreeName = c.isFreeName,
            price = c.price,
            priceMode = c.priceMode,
            portionWeight = c.portionWeight,
            portionName = c.portionName,
            precisionQuantity = c.precisionQuantity,
            isCombo = c.isCombo,
            description = c.description,
            quantity = c.quantity,
            changesPrice = c.changesPrice,
            mdMaxOneDish = c.mdMaxOneDish,
            editAfterCreation = c.editAfterCreation
        )}
    }

    override suspend fun clearLogDictionary() {
        // Each log write or read runs in its own transaction.
        menuDb.transaction {
            menuDb.clearLogDictionary()
        }
    }

    override suspend fun clearLogItems() {
        menuDb.transaction {
            menuDb.clearLogItems()
        }
    }

    override suspend fun addLogItem(item: LogItem) {
        menuDb.transaction {
            // Item type, name id and the four params are widened from Int to Long for storage; the
            // readers narrow them back with toInt.
            menuDb.addLogItem(item.id, item.itemtype.toLong(), item.nameid.toLong(), item.evnttime, item.param1.toLong(), item.param2.toLong(), item.param3.toLong(), item.param4.toLong())
        }
    }

    override suspend fun addLogDictionaryString(str_id: Int, str: String) {
        menuDb.transaction {
            menuDb.addLogDictionaryString(str_id.toLong(), str)
        }
    }

    override suspend fun getLogDictionaryStringMaxIdent(): Long  {
        // The result is 0 when the table is empty, since MAX is then null, and also when the query
        // throws.
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogDictionaryStringMaxIdent().executeAsOne().MAX
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    override suspend fun getLogItemMaxIdent(): Long  {
        // Same pattern for the largest item id: 0 for an empty table or any exception.
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogItemMaxIdent().executeAsOne().MAX
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    override suspend fun getLogItemMinIdent(): Long  {
        // Smallest item id, with the same fallback to 0.
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogItemMinIdent().executeAsOne().MIN
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    override suspend fun getLogItemsCount(): Long {
        // Row count of the log, also 0 if the query throws.
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogItemsCount().executeAsOne()
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    override suspend fun getLogDictionary(): List<LogDictionaryString> {
        // Each stored id is converted back to Int. An empty table gives an empty list.
        var ret = mutableListOf<LogDictionaryString>()
        menuDb.transaction {
            val m = menuDb.getLogDictionary().executeAsList()
            if (m != null && m.count() > 0) {
                m.forEach{item ->
                    ret.add(LogDictionaryString(item.str_id.toInt(), item.str_val))
                }
            }
        }
        return ret
    }

    override suspend fun getLogAllItems(): List<LogItem> {
        // item_time is applied only when it is not null, leaving LogItem's default otherwise. A
        // null str_id or param column throws NullPointerException inside the transaction.
        var ret = mutableListOf<LogItem>()
        menuDb.transaction {
            val m = menuDb.getLogAllItems().executeAsList()
            if (m != null && m.count() > 0) {
                m.forEach{item ->
                    ret.add(
                        LogItem().apply {
                            id = item.item_id
                            item.item_time?.let { evnttime = it }
                            nameid = item.str_id!!.toInt()
                            itemtype = item.item_type.toInt()
                            param1 = item.param1!!.toInt()
                            param2 = item.param2!!.toInt()
                            param3 = item.param3!!.toInt()
                            param4 = item.param4!!.toInt()
                        }
                    )
                }
            }
        }
        return ret
    }


    override suspend fun getLogItems(fromIdent: Long, upToIdent: Long): List<LogItem> {
        // Same row mapping as getLogAllItems, limited to the range between fromIdent and upToIdent
        // as the query defines it.
        val ret = ArrayList<LogItem>()
        menuDb.transaction {
            val list = menuDb.getLogItems(fromIdent, upToIdent)?.executeAsList()
            if (list != null && list.size > 0) {
                for (items in list) {
                    val item = LogItem().apply {
                        id = items.item_id
                        if (items.item_time != null) {
                            evnttime = items.item_time!!
                        }
                        nameid = items.str_id!!.toInt()
                        itemtype = items.item_type.toInt()
                        param1 = items.param1!!.toInt()
                        param2 = items.param2!!.toInt()
                        param3 = items.param3!!.toInt()
                        param4 = items.param4!!.toInt()
                    }
                    ret.add(item)
                }
            }
        }
        return ret
    }

    override suspend fun deleteLogItems(fromIdent: Long, upToIdent: Long) {
        // Takes the same pair of bounds as getLogItems.
        menuDb.transaction {
            menuDb.deleteLogItems(fromIdent, upToIdent)
        }
    }

    override suspend fun getLockGuid(orderGuid: String): List<LockOrder> {
        // Returns every stored lock row for the guid, possibly none.
        return menuDb
            .getOrderLocksByOrderGuid(orderGuid)
            .executeAsList()
            .map { it.toModel() }
    }

    override suspend fun getAllLockedOrders(): List<LockOrder> {
        return menuDb
            .getAllOrderLocks()
            .executeAsList()
            .map { it.toModel() }
    }

    override suspend fun unlockAllOrders() {
        return menuDb.unlockAllOrders()
    }

    override suspend fun lockOrder(

        orderGuid: String,
        lockGuid: String
    ) {
        menuDb.lockOrder(order_guid = orderGuid, lock_guid = lockGuid)
    }

    override suspend fun unlockOrder(orderGuid: String) {
        menuDb.unlockOrderByOrderGuid(order_guid = orderGuid)
    }

    // Stores only the messages that are not yet saved for this waiter.
    override suspend fun updateWaiterMessage(waiterId: Long, messages: List<WaiterMessage>) {
        // Stored ids are read for this waiter only, so the same id stored for another waiter does
        // not block a message. Messages already stored are skipped, and all inserts share one
        // transaction.
        menuDb.transactionWithContext(Dispatchers.Default) {
            val storedMessageIds = menuDb.getWaiterMessages(waiterId).executeAsList().map { it.toModel() }.map { it.id }
            messages
                .filter { it.id !in storedMessageIds }
                .forEach { message ->
                    menuDb.updateWaiterMessage(message.toEntity(waiterId))
                }
        }
    }

    override suspend fun getWaiterMessages(waiterId: Long): List<WaiterMessage> {
        // Sorted in memory after mapping, not by the query.
        return menuDb.getWaiterMessages(waiter_id = waiterId).executeAsList().map { it.toModel() }
            .sortedWith(WaiterMessagesDescendingComparator())
    }

    override suspend fun removeWaiterMessage(waiterId: Long, messageId: Long) {
        menuDb.deleteWaiterMessage(waiter_id = waiterId, id = messageId)
    }

    override suspend fun deleteAllWaiterMessages() {
        menuDb.deleteAllWaiterMessages()
    }

    override suspend fun setWaiterMessageAsShown(waiterId: Long, messageId: Long) {
        menuDb.setWaiterMessageAsShown(waiter_id = waiterId, id = messageId)
    }
}
