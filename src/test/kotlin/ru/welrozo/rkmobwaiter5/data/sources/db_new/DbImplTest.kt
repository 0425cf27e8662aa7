/*
 * Runs DbImpl under Robolectric against the database opened for the test application.
 * saveRestaurantWithMenu is the shared setup: it writes the restaurant reference data, then the
 * raw menu, then the order menu, and most tests start from it. The tests round-trip the restaurant
 * and menu, edit an order field by field, and watch the order flow emit after changes. They also
 * keep waiter messages and order locks apart per waiter and per order, and check that dropping the
 * database leaves nothing to read.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Currency
import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import ru.welrozo.rkmobwaiter5.entities.Discount
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.GuestType
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.OrderType
import ru.welrozo.rkmobwaiter5.entities.RestType
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Role
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.TableType
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.VoidReason
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage
import ru.welrozo.rkmobwaiter5.entities.LockOrder

/** DbImpl over the real SQLite file that DatabaseDriverFactory opens. */
@RunWith(RobolectricTestRunner::class)
class DbImplTest {
    /**
     * Rebuilt before each test from a fresh driver.
     */
    private lateinit var db: DbImpl
    /**
     * Role and table are fields so the same values can be saved and later compared with what is
     * read back.
     */
    private val role = Role(3, REST, "Waiter", emptyList(), null)
    private val table = Table(5, "T5", 5, TableType.ROUND, 4, 1.5, 2.5, true)

    @Before
    fun openDatabase() {
        // cachedRestaurant is reached through the class rather than the instance, so it outlives a
        // single DbImpl. Clearing it keeps a restaurant cached by an earlier test out of this one.
        DbImpl.cachedRestaurant.value = null
        db = DbImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
    }

    /**
     * Only id, category and name vary; the eighth argument is the category the dish is filed
     * under.
     */
    private fun dishDTO(id: Long, categoryId: Long, name: String) = DishDTO(
        id, name, id, true, 0, 0, 0, categoryId, 0, 1, false, false, 0, 0, 0, 0, "", 0, 0, 0,
    )

    private fun category(id: Long, parentId: Long, name: String) = CategoryDTO(id, parentId, id, name, 0, 0, 0)

    private suspend fun saveRestaurantWithMenu() {
        // User Anna carries 1234, the value findUser looks her up by below. REST ties every row to
        // one restaurant.
        db.saveRestaurantToDb(
            Restaurant(
                id = REST, name = "Cafe", restaurantCode = "C7", address = "Main 1", obligatoryOrderType = true,
                useGuestType = 1, halls = listOf(Hall(1, 10, "Hall", listOf(table))), groups = emptyList(),
                type = RestType.TABLESERVICE, roles = listOf(role), users = listOf(User(11, 1234, "Anna", role)),
                courses = listOf(Course(4, "Starter", 10, 0, false, true, false, false, false)),
                voidReasons = listOf(VoidReason(2, "Spoiled")),
                orderTypes = listOf(OrderType(1, "Hall", true, true, false)), guestTypes = listOf(GuestType(1, "Adult")),
                parameters = emptyList(), currencies = listOf(Currency(1, "Cash", 0, true, false, 100, false, false, false)),
                currencyTypes = listOf(CurrencyType(1, "Money", 0, 2)), schemeModiGroups = emptyList(), rootgroup = null,
            )
        )
        // Soups holds a dish and a subcategory with one; Empty holds nothing and is dropped from the tree.
        db.saveRawMenuToDb(
            dishes = listOf(dishDTO(100, 50, "Soup"), dishDTO(101, 51, "Borsch")),
            categories = listOf(category(50, 0, "Soups"), category(51, 50, "Cold"), category(52, 0, "Empty")),
            schemes = emptyList(), groups = emptyList(), dishClassifGroups = emptyList(), modiList = emptyList(),
        )
        // Order menu entries give dish 100 quantity 3.0 and price 250.0, and dish 101 quantity 1.0
        // and price 300.0; getDish reads these back.
        db.saveOrderMenu(listOf(MenuItem(100, false, 3.0, 250.0), MenuItem(101, false, 1.0, 300.0)))
    }

    @Test
    fun restaurantWithMenuIsSavedAndReadBack() = runBlocking {
        saveRestaurantWithMenu()
        // Grants user 11 the UP operation and table 5, which findUser returns as permissions and
        // availableTables.
        db.saveUserRights(REST, 11, listOf(Operation.UP), listOf(5L))

        val restaurant = db.loadRestaurantFromDb(REST)!!
        assertEquals("Cafe", restaurant.name)
        assertEquals(RestType.TABLESERVICE, restaurant.type)
        assertEquals(listOf(table), restaurant.halls.single().tables)
        assertEquals(listOf("Hall"), restaurant.orderTypes.map { it.name })
        assertEquals(listOf("Adult"), restaurant.guestTypes.map { it.name })
        assertEquals(listOf("Cash"), restaurant.currencies.map { it.name })
        assertEquals(listOf(2L), restaurant.currencyTypes.map { it.currencyFormat })
        assertEquals(listOf("Starter"), restaurant.courses.map { it.name })
        assertEquals(listOf("Spoiled"), restaurant.voidReasons.map { it.name })
        assertEquals(listOf("Anna"), restaurant.users.map { it.name })

        val soups = restaurant.groups.single()
        assertEquals("Soups", soups.name)
        assertEquals(listOf("Soup"), soups.dishes.map { it.name })
        assertEquals(listOf("Borsch"), soups.children.single().dishes.map { it.name })

        // Prices and quantities come from the saved order menu.
        val soup = db.getDish(100)!!
        assertEquals(250.0, soup.price, 0.0)
        assertEquals(3.0, soup.quantity, 0.0)
        assertEquals(setOf(100L, 101L), db.getDishes().map { it!!.id }.toSet())
        assertEquals(listOf(MenuItem(100, false, 3.0, 250.0), MenuItem(101, false, 1.0, 300.0)), db.loadOrderMenu())
        // Refreshing with the stored menu reports no change (false), while lowering dish 100 from
        // 3.0 to 2.0 reports a change (true).
        assertFalse(db.refreshDishQuantityAndPrices(db.loadOrderMenu()))
        assertTrue(db.refreshDishQuantityAndPrices(listOf(MenuItem(100, false, 2.0, 250.0))))

        val user = db.findUser(REST, 1234)!!
        assertEquals(listOf(Operation.UP), user.permissions)
        assertEquals(listOf(5L), user.availableTables)
        // An unknown code gives null rather than an error.
        assertNull(db.findUser(REST, 4321))
    }

    /**
     * The dish line starts with id 0; saving assigns it a stored id, which the edit calls below
     * need.
     */
    private fun order(guid: String, dish: Dish) = Order(
        id = 1, guid = guid, visitId = 9, name = "Table 5", waiterId = 11, status = OrderStatus.ACTIVE, kdsStatus = "",
        createTime = 1000, clients = listOf(Guest(1, "Ann", 0.0, 0.0, false, false), Guest(2, "Bob", 0.0, 0.0, false, false)),
        dishCount = 1, dishes = listOf(
            OrderDish(
                id = 0, modid = 0, dish = dish, modifiers = emptyList(), status = DishStatus.COOKING, priority = 1,
                guestId = 1, count = 2.0, price = 250.0, discount = Discount(8, "Promo", 10.0), openName = "Soup",
                kdsState = "",
            )
        ),
        table = table, amount = 0.0, discount = 0.0, comment = "", locked = false, guestCount = 2, waitingToSend = false,
        orderType = 1, guestType = 1, orderSum = 0, toPaySum = 0, weightNeeded = false, bill = false, paid = false,
        duration = 0, reserve = false,
    )

    @Test
    fun orderWithGuestsAndDishesIsSavedChangedAndReadBack() = runBlocking {
        saveRestaurantWithMenu()
        db.saveOrderToDb(order("A-1", db.getDish(100)!!))

        val saved = db.getOrder("A-1")!!
        assertEquals(listOf("Ann", "Bob"), saved.clients.map { it.name })
        assertEquals(table, saved.table)
        val line = saved.dishes.single()
        assertEquals("Soup", line.dish!!.name)
        assertEquals(2.0, line.count, 0.0)
        assertEquals(Discount(8, "Promo", 10.0), line.discount)
        assertTrue(line.id != 0L)

        // These edits address the order by guid and the line by its stored id.
        db.updateOrderDishCount("A-1", line.id, 3.0)
        db.removeGuestFromOrder("A-1", 2)
        db.updateOrderName("A-1", "Window")
        // Renames the order to B-2 with visit 77, so the old guid finds nothing afterwards.
        db.updateOrderGuid("A-1", "B-2", 77, OrderStatus.ACTIVE)

        assertNull(db.getOrder("A-1"))
        val changed = db.getOrderList().single()
        assertEquals("B-2", changed.guid)
        assertEquals(77L, changed.visitId)
        assertEquals("Window", changed.name)
        assertEquals(listOf("Ann"), changed.clients.map { it.name })
        assertEquals(3.0, changed.dishes.single().count, 0.0)
        assertEquals(Discount(8, "Promo", 10.0), changed.dishes.single().discount)

        // Takes the line as it was read back, carrying the id the database gave it.
        db.removeDishFromOrder(changed.dishes.single())
        assertTrue(db.getOrder("B-2")!!.dishes.isEmpty())
        // After deleteOrder, no guid of any order is left.
        db.deleteOrder("B-2")
        assertTrue(db.getAllOrderGuids().isEmpty())
    }

    @Test
    fun orderFlowEmitsWhenTheOrderOrItsGuestsChange() = runBlocking {
        saveRestaurantWithMenu()
        db.saveOrderToDb(order("A-1", db.getDish(100)!!))
        // UNLIMITED capacity means send never suspends, so the collector does not stall on
        // emissions the test has not yet read.
        val emissions = Channel<List<Order>>(Channel.UNLIMITED)
        // The collector runs on Dispatchers.Default rather than on the runBlocking thread that
        // makes the changes.
        val collector = launch(Dispatchers.Default) { db.getOrderFlow().collect { emissions.send(it) } }
        // The timeout turns a missing emission into a failure instead of a hang; single() expects
        // exactly one order per emission.
        suspend fun next() = withTimeout(10_000) { emissions.receive() }.single()

        // The first emission is the order as saved, before any change.
        assertEquals(listOf("Ann", "Bob"), next().clients.map { it.name })
        db.updateOrderName("A-1", "Window")
        assertEquals("Window", next().name)
        db.removeGuestFromOrder("A-1", 2)
        assertEquals(listOf("Ann"), next().clients.map { it.name })
        // runBlocking waits for its children, and collect never finishes on its own, so without
        // cancel the test would not return.
        collector.cancel()
    }

    @Test
    fun waiterMessagesAndOrderLocksAreKeptPerWaiterAndOrder() = runBlocking {
        // Waiter 11 gets messages 1 and 2 and waiter 12 gets message 3, and each list is kept
        // apart by waiter id.
        db.updateWaiterMessage(11, listOf(WaiterMessage(1, "old", 100, 0, 0), WaiterMessage(2, "new", 200, 0, 0)))
        db.updateWaiterMessage(12, listOf(WaiterMessage(3, "other", 300, 0, 0)))
        // A message already stored for the waiter is not written again.
        db.updateWaiterMessage(11, listOf(WaiterMessage(2, "changed", 200, 0, 0)))
        // Marks message 2 of waiter 11 as shown, which reads back as status 1 while message 1
        // stays at 0.
        db.setWaiterMessageAsShown(11, 2)

        // Messages come back with the larger third value first: new (200) before old (100).
        assertEquals(listOf("new" to 1, "old" to 0), db.getWaiterMessages(11).map { it.text to it.status })
        db.removeWaiterMessage(11, 1)
        assertEquals(listOf(2L), db.getWaiterMessages(11).map { it.id })
        assertEquals(listOf(3L), db.getWaiterMessages(12).map { it.id })

        // Each lock pairs an order guid with a lock guid, and getLockGuid returns the locks of one
        // order as a list.
        db.lockOrder("A-1", "L1")
        db.lockOrder("B-2", "L2")
        assertEquals(listOf(LockOrder("A-1", "L1")), db.getLockGuid("A-1"))
        db.unlockOrder("A-1")
        assertEquals(listOf(LockOrder("B-2", "L2")), db.getAllLockedOrders())
        db.unlockAllOrders()
        assertTrue(db.getAllLockedOrders().isEmpty())
    }

    @Test
    fun dropDatabaseEmptiesEveryTable() = runBlocking {
        saveRestaurantWithMenu()
        db.saveOrderToDb(order("A-1", db.getDish(100)!!))
        assertNotNull(db.loadRestaurantFromDb(REST))

        // Every read afterwards is empty: restaurant, orders, order menu and users.
        db.dropDatabase()

        assertNull(db.loadRestaurantFromDb(REST))
        assertTrue(db.getOrderList().isEmpty())
        assertTrue(db.loadOrderMenu().isEmpty())
        assertNull(db.findUser(REST, 1234))
    }

    private companion object {
        /**
         * Restaurant id under which every restaurant-scoped row in these tests is saved and looked
         * up.
         */
        const val REST = 7L
    }
}
