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

class DbImpl(driverFactory: DatabaseDriverFactory) : DbApi {

    /**
     * Process-wide cache shared by every DbImpl instance. Writes that change restaurant or menu
     * data reset it to null so the next read reloads.
     */
    object cachedRestaurant {
        var value: Restaurant? = null
    }

    private val driver = driverFactory.createDriver()
    private val db = AppDatabase(driver)
    val menuDb = db.mobwaiterMenuDbQueries

    override suspend fun findUser(restaurantId: Long?, pin: Long): User? {
        // Only the first user with this pin is used. No match returns null without loading rights
        // or tables.
        val user: User? = menuDb.getUserByCode(pin)
            .executeAsList().firstOrNull()?.toModel()

        if (user != null) {
            //загружаем доступные операции
            user.permissions.addAll(
                menuDb.getUserRights(
                    user.id,
                    restaurantId ?: 0
                ).executeAsList().map { Operation.valueOf(it.operation) }
            )
            user.availableTables.addAll(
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
        menuDb.transactionWithContext (context = Dispatchers.Default){
            // Tables are cleared before halls, and both are rebuilt from the restaurant, so halls
            // or tables absent from it are removed.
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
        menuDb.transactionWithContext(context = Dispatchers.Default) {
            val t = DateTime.nowUnixLong()
            menuDb.updaterestaurant(restaurant.toEntity())
            restaurant.halls.forEach { hall ->
                menuDb.updateHall(hall.toEntity(restaurant.id))
                hall.tables.forEach { table ->
                    menuDb.updatetable(table.toEntity(restaurant.id, hall.id))
                }
            }
            // Order types, guest types, currencies, currency types and courses are cleared first
            // so each stored set matches the restaurant exactly, even when a list is empty.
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

            // Reset inside the transaction, after all writes have been issued.
            cachedRestaurant.value = null

            println("DbImpl.profiling/db saveRestaurantToDb: ${DateTime.nowUnixLong()-t} ms, countOfOps = 0")
        }
    }

    //проверяем, изменились ли количества и цены, и очищаем кэш меню, если что-то изменилось, возвращает true если изменилось
    override suspend fun refreshDishQuantityAndPrices(menuItems: List<MenuItem>): Boolean {
        // Only compares against the stored menu and never writes menuItems; saving is done by
        // saveOrderMenu.
        return menuDb.transactionWithReturnWithContext(context = Dispatchers.Default) {
            val t = DateTime.nowUnixLong()
            var modified = false
            val orderMenu = menuDb.getOrderMenu().executeAsList()
            orderMenu.forEach { entity ->
                val m = menuItems.find { it.id == entity.id && it.isModifier == entity.isModifier}
                // For a stored row missing from menuItems, m is null, so m?.quantity is null and
                // differs from a non-null stored quantity, counting as a change.
                if (m?.quantity != entity.quantity || m?.price != entity.price) modified = true
            }
            // Items not yet stored also count as a change. For example, one new dish returns true
            // even if every stored price is unchanged.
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
        menuDb.transactionWithContext(context = Dispatchers.Default) {
            // Replaces the whole menu, so an empty list leaves the table empty.
            menuDb.clearOrderMenu()
            for (menuItem in menuItems)
                menuDb.updateOrderMenu(
                    menuItem.id,
                    menuItem.isModifier,
                    menuItem.quantity,
                    menuItem.price
                )
        }
    }

    //загрузка меню из таблицы меню
    override suspend fun loadOrderMenu(): List<MenuItem> {
        val list = mutableListOf<MenuItem>()
        menuDb.transactionWithContext(context = Dispatchers.Default) {
            val t = DateTime.nowUnixLong()
            val query = menuDb.getOrderMenu()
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
     * executeAsOneOrNull throws if the query returns more than one restaurant row.
     */
    private fun getFirstRestaurantId(): Long?
        = menuDb.getAllRestaurants().executeAsOneOrNull()?.id

    private suspend fun getFirstRestaurant(): Restaurant? {
        // Returns null when no restaurant is stored.
        getFirstRestaurantId()?.run{ return loadRestaurantFromDb(this) } ?: return null
    }
}
