/*
 * Exercises MobwaiterInteractorImpl end to end under Robolectric, over DbImpl, BackendRK7Impl and
 * the licence backend, against the PosServer and licence server on loopback. Both servers start
 * once per class, while every test builds a fresh interactor in setUp. Most tests first call
 * loadRestaurant, then drive interactor jobs and read the results back through getOrder, decoded
 * into Order. Failing jobs are checked by the part of the exception message before ';', which is
 * the error code.
 */
package ru.welrozo.rkmobwaiter5.domain

import android.os.Looper
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.data.repository.LicenseSettingsImpl
import ru.welrozo.rkmobwaiter5.data.repository.MobwaiterRepositoryImpl
import ru.welrozo.rkmobwaiter5.data.repository.SettingsImpl
import ru.welrozo.rkmobwaiter5.data.sources.backend.BackendRK7Impl
import ru.welrozo.rkmobwaiter5.data.sources.backend.UCSLicenseBackendImpl
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DatabaseDriverFactory
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DbImpl
import ru.welrozo.rkmobwaiter5.data.sources.log.LogApiImpl
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.stubs.licence.LicenceServerStandIn
import ru.welrozo.rkmobwaiter5.stubs.pos.PosServer

/**
 * The interactor's jobs on the real repository, database and backend client, with the POS server
 * stand-in on loopback serving its reference data (one restaurant, cash station 15001, waiter 5)
 * and the licence server stand-in, which refuses every licence.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class MobwaiterInteractorImplTest {

    companion object {
        private lateinit var pos: PosServer
        private lateinit var licence: LicenceServerStandIn

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Port 0 lets the server take a free port; settings() reads it back through pos.port
            // as the backend port.
            pos = PosServer(port = 0, dataFile = posData()).start()
            licence = LicenceServerStandIn().start()
            // Set before any test runs, so the licence client built in setUp finds licence.address
            // under this property.
            System.setProperty("ucs.license.url", licence.address)
        }

        /**
         * The stand-in's data with its dishes in stock without limit (no quantity in the order
         * menu), but lemonade 2004 with 5 portions left (quantities are in thousandths).
         */
        private fun posData(): File {
            // The regex matches each Item tag with an Ident from 2000 to 2009 and a Price
            // attribute, and keeps only those two attributes. For example, a 2004 tag with extra
            // attributes becomes <Item Ident="2004" Price="15000"/>. The second replace then
            // matches that exact text and adds quantity="5000", so it depends on the first replace
            // having run.
            val text = File(PosServer.DEFAULT_DATA_FILE).readText()
                .replace(Regex("""(<Item Ident="200\d" Price="\d+")[^>]*/>"""), "$1/>")
                .replace("""<Item Ident="2004" Price="15000"/>""", """<Item Ident="2004" Price="15000" quantity="5000"/>""")
            // The edited text goes to a temporary copy, deleted when the JVM exits, so the shared
            // data file is never changed.
            return File.createTempFile("posdata", ".xml").apply { writeText(text); deleteOnExit() }
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            pos.stop()
            licence.stop()
            // Cleared after both servers stop, so later test classes in the same JVM do not
            // inherit the address.
            System.clearProperty("ucs.license.url")
        }
    }

    /**
     * Lets Settings and Order decode interactor JSON even when it carries keys those classes do
     * not declare.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * The loopback address as text; it serves as backendIP and as the host part of the QR string.
     */
    private val loopback = InetAddress.getLoopbackAddress().hostAddress
    private lateinit var interactor: MobwaiterInteractorImpl

    /**
     * Each test gets its own interactor, so listeners and state held by one test's interactor do
     * not reach the next.
     */
    @Before
    fun setUp() {
        val db = DbImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
        val log = LogApiImpl(db)
        // One DbImpl and one LogApiImpl are shared by the repository and both backend clients.
        // SettingsImpl and LicenseSettingsImpl are passed as objects, not constructed.
        val repository = MobwaiterRepositoryImpl(
            db, BackendRK7Impl(SettingsImpl, log), UCSLicenseBackendImpl(LicenseSettingsImpl, log),
            SettingsImpl, LicenseSettingsImpl, log
        )
        interactor = MobwaiterInteractorImpl(repository)
    }

    /**
     * Only the address varies between calls. A null address leaves the settings unset, as the QR
     * test shows with isSettingsSet and the 002 failure.
     */
    private fun settings(ip: String?) = Settings(
        stationCode = "15001", backendIP = ip, backendLogin = "admin", backendPass = "admin",
        backendPort = pos.port, returnToOrderAfterDishAdd = false, authToken = null,
        fullRestaurantCode = null, useFullCurrenciesTree = false, useStopLists = true,
        showReservedOrders = false, useFullViewInOrderList = true, qrDeviceType = "",
        menuSortType = 0, tableSortType = 0
    )

    /** Points the app at the stand-in, loads its restaurant and signs waiter 5 in. */
    private fun loadRestaurant() = runBlocking {
        // The interactor takes settings as JSON, so they are encoded with the same Json instance
        // that decodes them later.
        interactor.setSettings(json.encodeToString(settings(loopback)))
        // A first request may take longer than the 2 s the connection status waits for.
        interactor.checkConnection()
        interactor.getRestaurantAsJson(5)
        interactor.auth("5")
    }

    /**
     * Only the guid of the created order is kept; the tests use it to fetch and change the order.
     */
    private fun newOrder(tableId: String = "1"): String = runBlocking {
        json.decodeFromString<Order>(interactor.createOrder(tableId, 2)).guid
    }

    /**
     * The JSON one dish line takes for addDish: no modifiers, and parent and component set to 0.
     * count is a Double, so 3.0 is written as "count":3.0.
     */
    private fun dishWithMods(id: Long, count: Double) =
        """{"id":$id,"modid":0,"parent":0,"component":0,"count":$count,"mods":[],"openName":null,"course":null,"changesPrice":null,"created":0}"""

    /**
     * The !! makes a test fail with a NullPointerException when getOrder finds no order for the
     * guid.
     */
    private fun order(guid: String): Order = runBlocking { json.decodeFromString(interactor.getOrder(guid)!!) }

    /** Dish id to count for one guest, or for the whole order when guestId is null. */
    private fun Order.counts(guestId: Int? = null) = dishes
        .filter { it.count > 0.0 && (guestId == null || it.guestId == guestId) }
        .groupBy { it.dish!!.id }.mapValues { (_, lines) -> lines.sumOf { it.count } }

    /**
     * fail() throws an AssertionError, which is an Error and not an Exception, so it escapes this
     * catch and the test fails whenever block succeeds. A message such as "032;text" is compared
     * as "032"; a message without ';' is compared whole.
     */
    private fun assertFails(code: String, block: suspend () -> Unit) = runBlocking {
        try {
            block()
            fail("expected $code")
        } catch (e: Exception) {
            assertEquals(code, e.message?.substringBefore(';'))
        }
    }

    @Test
    fun qrSettingsScannedReadsAddressPortVersionIdPasswordAndRejectsAShortString() = runBlocking {
        // The QR string reads address:port;token;station;restaurant code, and each part lands in
        // its own Settings field, as the asserts below check.
        assertTrue(interactor.qrSettingsScanned("$loopback:8443;qr-token;15001;199990101"))
        val stored = json.decodeFromString<Settings>(interactor.getSettingsAsJson())
        assertEquals(loopback, stored.backendIP)
        assertEquals(8443, stored.backendPort)
        assertEquals("qr-token", stored.authToken)
        assertEquals("15001", stored.stationCode)
        assertEquals("199990101", stored.fullRestaurantCode)
        assertTrue(interactor.isSettingsSet())

        // A string short of a field, or with a port that is no number, changes nothing.
        assertFalse(interactor.qrSettingsScanned("$loopback:8443;qr-token;15001"))
        // All four fields are present, but the port text is not a number, so this string is
        // rejected as well.
        assertFalse(interactor.qrSettingsScanned("$loopback:port;qr-token;15001;199990101"))
        // Comparing the whole decoded Settings shows that neither rejected string changed any
        // field.
        assertEquals(stored, json.decodeFromString<Settings>(interactor.getSettingsAsJson()))

        // Settings without an address are empty: the job fails with the code and text of 002.
        interactor.setSettings(json.encodeToString(settings(null)))
        assertFalse(interactor.isSettingsSet())
        // With the settings empty, even reading them back fails, and the code 002 comes first in
        // the message.
        assertFails("002") { interactor.getSettingsAsJson() }
    }

    @Test
    fun aDishAddedBeyondItsRemainingQuantityFailsWith032() {
        loadRestaurant()
        val first = newOrder("1")
        val second = newOrder("2")
        runBlocking {
            // With posData, only 5 portions of 2004 exist, so adding 3 succeeds and leaves 2 for
            // every order together.
            assertTrue(interactor.addDish(first, 1, dishWithMods(2004, 3.0))!!.isNotEmpty())
            // 3 of the 5 lemonades are in the first order, so 3 more are too many anywhere.
            assertFails("032") { interactor.addDish(second, 1, dishWithMods(2004, 3.0)) }
            // 3 + 2 reaches exactly 5 across both orders and is accepted, so an order may use up
            // the last portion.
            assertTrue(interactor.addDish(second, 1, dishWithMods(2004, 2.0))!!.isNotEmpty())
            // An unlimited dish is not checked.
            assertTrue(interactor.addDish(second, 1, dishWithMods(2002, 10.0))!!.isNotEmpty())
        }
        // The rejected add of 3 left nothing behind: the second order holds only the two adds that
        // succeeded.
        assertEquals(mapOf(2004L to 2.0, 2002L to 10.0), order(second).counts())
    }

    @Test
    fun dishesMovedToAnotherGuestAndToAnotherOrderLandThereAndLeaveTheSource() {
        loadRestaurant()
        val source = newOrder("1")
        runBlocking {
            interactor.addDish(source, 1, dishWithMods(2002, 2.0))
            interactor.addDish(source, 1, dishWithMods(2003, 1.0))
        }
        // The line is taken from the order as the interactor returns it. moveDishesToGuest takes a
        // JSON list of such lines.
        val soup = order(source).dishes.first { it.dish?.id == 2002L }
        val soupJson = json.encodeToString(listOf(soup))
        assertTrue(runBlocking { interactor.moveDishesToGuest(source, 2, soupJson) })
        // After the move, guest 1 keeps only the tea and guest 2 holds both soups.
        assertEquals(mapOf(2003L to 1.0), order(source).counts(1))
        assertEquals(mapOf(2002L to 2.0), order(source).counts(2))

        // The destination is sent to the server first, so the move goes through its lock.
        val destination = runBlocking {
            // Order type and guest type are set on the draft before createDraftOrderOnBackend,
            // whose return value then serves as the destination guid for getOrder.
            val draft = newOrder("3")
            interactor.setOrderType(draft, 1)
            interactor.setGuestType(draft, 1)
            interactor.createDraftOrderOnBackend(draft)
        }
        val tea = order(source).dishes.first { it.dish?.id == 2003L }
        // The trailing 1 places the tea with guest 1 of the destination, which counts(1) checks
        // below.
        assertTrue(runBlocking { interactor.moveDishesToOrder(source, destination, json.encodeToString(listOf(tea)), 1) })
        // The source keeps only the soup, so the tea is gone from the source and not copied.
        assertEquals(mapOf(2002L to 2.0), order(source).counts())
        assertEquals(mapOf(2003L to 1.0), order(destination).counts(1))
    }

    @Test
    fun theCategoryTreeAndTheDishSearchFindWhatTheMenuHolds() = runBlocking {
        loadRestaurant()
        // Category 0 stands for the root: its children are the top-level categories, here 1000 and
        // 1002.
        val root = json.parseToJsonElement(interactor.getCategory(0)).jsonObject
        assertEquals(setOf(1000L, 1002L), root.children().map { it["id"]!!.jsonPrimitive.long }.toSet())
        val kitchen = json.parseToJsonElement(interactor.getCategory(1000)).jsonObject
        assertEquals(listOf(1001L), kitchen.children().map { it["id"]!!.jsonPrimitive.long })
        val soups = json.parseToJsonElement(interactor.getCategory(1001)).jsonObject
        // Dishes are listed under "dishes", apart from the subcategories under "children".
        assertEquals(setOf(2001L, 2002L), soups["dishes"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.long }.toSet())

        // The result is checked as raw text: "tea" finds "Black tea" but not "Borscht".
        val found = interactor.searchDishes("tea")
        assertTrue(found, found.contains("Black tea"))
        assertFalse(found, found.contains("Borscht"))
    }

    /**
     * Fails with a NullPointerException when a category JSON has no "children" key.
     */
    private fun JsonObject.children() = this["children"]!!.jsonArray.map { it.jsonObject }

    @Test
    fun theOrderListListenerReceivesTheOrdersAsJsonAfterAChange() {
        loadRestaurant()
        val received = mutableListOf<String>()
        // Every update the listener receives is kept, so the loop below can look for the one
        // naming the new order.
        interactor.setOrderUpdatesListener { received.add(it) }
        val guid = newOrder("1")
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s. Each pass runs Robolectric's main looper so posted work can reach the
        // listener, then sleeps so background work can go on.
        while (received.none { it.contains(guid) } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Takes the latest update that mentions the new guid and decodes it as the whole list of
        // orders.
        val orders = json.decodeFromString<List<Order>>(received.last { it.contains(guid) })
        assertTrue(orders.any { it.guid == guid })
        interactor.destroy()
    }
}
