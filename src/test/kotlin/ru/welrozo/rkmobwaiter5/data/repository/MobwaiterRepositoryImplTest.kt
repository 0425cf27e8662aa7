/*
 * Exercises MobwaiterRepositoryImpl end to end against a local PosServer and a
 * LicenceServerStandIn on loopback, and the licence server refuses every licence. Both servers
 * start once for the whole class. The licence server's address is handed over through the
 * ucs.license.url system property. Before each test the repository is rebuilt over a fresh
 * Robolectric database with cleared licence settings and pointed at the POS server's port. The
 * tests cover waiter sign-in, reference loading with version checks, saving and syncing an order
 * without a licence, and the errors an unreachable POS server gives.
 */
package ru.welrozo.rkmobwaiter5.data.repository

import java.net.ServerSocket
import java.security.Security
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.data.sources.backend.BackendRK7Impl
import ru.welrozo.rkmobwaiter5.data.sources.backend.UCSLicenseBackendImpl
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DatabaseDriverFactory
import ru.welrozo.rkmobwaiter5.data.sources.db_new.DbImpl
import ru.welrozo.rkmobwaiter5.data.sources.log.LogApiImpl
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.getTables
import ru.welrozo.rkmobwaiter5.stubs.licence.LicenceServerStandIn
import ru.welrozo.rkmobwaiter5.stubs.pos.PosServer

/**
 * The repository built as MobwaiterSDK builds it, against the POS server stand-in and the licence
 * server stand-in (which refuses every licence), both on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class MobwaiterRepositoryImplTest {

    companion object {
        private const val STATION = "15001"
        private lateinit var pos: PosServer
        private lateinit var licence: LicenceServerStandIn

        @BeforeClass
        @JvmStatic
        fun startServers() {
            // Port 0 lets the OS pick a free port; the tests read it back from pos.port.
            pos = PosServer(port = 0).start()
            licence = LicenceServerStandIn().start()
            // The address is published as a system property rather than passed to a constructor;
            // stopServers clears it again so it does not outlive this class.
            System.setProperty("ucs.license.url", licence.address)
        }

        @AfterClass
        @JvmStatic
        fun stopServers() {
            pos.stop()
            licence.stop()
            System.clearProperty("ucs.license.url")
        }
    }

    private lateinit var repository: MobwaiterRepository

    @Before
    fun buildAsTheSdkDoes() = runBlocking {
        // The stand-ins and the client speak TLS through the JDK's own providers; Robolectric's
        // Conscrypt provider (put first for each test) can't load the stand-in's EC parameters.
        Security.getProviders().filter { it.javaClass.name.startsWith("org.conscrypt") }.forEach { Security.removeProvider(it.name) }
        // Licence settings live in a shared object, so they are cleared before each build.
        // Otherwise a licence id or sequence number left by an earlier test would change what a
        // save sends and break the asserted sequence number of 1.
        LicenseSettingsImpl.clearAll()
        val db = DbImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
        val log = LogApiImpl(db)
        // The repository is wired with the SettingsImpl and LicenseSettingsImpl singletons
        // themselves, so the tests can read the stored login, token and sequence number straight
        // from them.
        repository = MobwaiterRepositoryImpl(db, BackendRK7Impl(SettingsImpl, log),
            UCSLicenseBackendImpl(LicenseSettingsImpl, log), SettingsImpl, LicenseSettingsImpl, log)
        repository.setSettings(settings(pos.port))
    }

    /**
     * Only the port varies between tests; posServerAwayGivesNotConnected passes a port where
     * nothing listens.
     */
    private fun settings(port: Int) = Settings(STATION, "127.0.0.1", "admin", "admin", port, false,
        "standin-qr-token", "199990101", false, false, false, false, null, 0, 0)

    @Test
    fun signInByWaiterCodeStoresLoginAndTokenAndAnUnknownCodeFailsWithItsError() = runBlocking {
        assertTrue(repository.requestPassword("5"))
        // The asserted login joins the station and the waiter code: station 15001 and code 5 give
        // MOBWAITER_15001_5.
        assertEquals("MOBWAITER_${STATION}_5", SettingsImpl.backendLogin)
        val token = SettingsImpl.backendPass!!
        assertFalse(token.isBlank() || token == "admin")
        // The stored login and token are what the POS server is asked with from now on.
        assertNotNull(repository.getRestaurantFromBackend(STATION, 5))
        assertEquals(100L, repository.getUserByPin(5)!!.id)

        // A failed request for an unknown code leaves the earlier token in place. selfReg then
        // throws with the server's status and text joined by a semicolon.
        assertFalse(repository.requestPassword("77"))
        assertEquals(token, SettingsImpl.backendPass)
        val refused = runCatching { repository.selfReg("77") }.exceptionOrNull()
        assertEquals("5;Unknown employee Code=77", refused?.message)
    }

    @Test
    fun restaurantIsLoadedIntoTheDatabaseAndOnlyChangedVersionsLoadTheMenuAgain() = runBlocking {
        assertNotNull(repository.getRestaurantFromBackend(STATION, 5))
        // The first load counts as a cold start. A second load with unchanged reference versions
        // does not. After clearVersionReferences the next load is a cold start again.
        assertTrue(repository.isColdStart())
        val stored = repository.loadRestaurantFromDb()!!
        assertEquals("199990101", stored.restaurantCode)
        assertEquals(listOf("Table 1", "Table 2", "Table 3", "Terrace 1"), stored.getTables().map { it.name })
        assertEquals(listOf(5L, 6L, 8L, 9L), stored.users.map { it.code }.sorted())

        repository.getRestaurantFromBackend(STATION, 5)
        assertFalse(repository.isColdStart())

        repository.clearVersionReferences()
        repository.getRestaurantFromBackend(STATION, 5)
        assertTrue(repository.isColdStart())
    }

    @Test
    fun orderSavedWithDishesReachesThePosWithoutLicenceWhileTheLicenceServerRefuses() = runBlocking {
        val restaurant = repository.getRestaurantFromBackend(STATION, 5)!!
        repository.setUserId(100)
        val soup = Dish(id = 2001, modiSchemeId = 0, name = "Borscht", code = 101, price = 35000.0,
            priceMode = DishPriceMode.UNIT, precisionQuantity = 3, quantity = 0.0)
        val order = repository.createOrder("1", 1, 1, listOf(soup), restaurant.getTables(), 2, restaurant.courses)
        val line = OrderDish(id = 0, modid = 0, dish = soup, modifiers = emptyList(), status = DishStatus.DRAFT,
            priority = 0, guestId = 1, count = 2.0, price = soup.price, openName = "", kdsState = "")

        // The stand-in refuses a save that carries a LicenseInfo block.
        assertTrue(repository.saveOrderDishes(order, listOf(line), "199990101", ""))
        // Because the licence server refuses, no active licence id is stored, yet the save still
        // succeeds and the sequence number moves from the cleared 0 to 1.
        assertTrue(LicenseSettingsImpl.getActiveLicenseId().isNullOrBlank())
        assertEquals(1L, LicenseSettingsImpl.getSequenceNumber())

        // Reading the order back shows that the one line, dish 2001 with count 2.0, reached the
        // POS server.
        val synced = repository.syncOrder(order.guid, listOf(soup), restaurant.getTables(), restaurant.users, restaurant.courses)!!
        assertEquals(listOf(2001L), synced.dishes.map { it.dish?.id })
        assertEquals(2.0, synced.dishes.single().count, 0.0)
    }

    @Test
    fun posServerAwayGivesNotConnected() = runBlocking {
        // ServerSocket(0) takes a free port and closes it at once, so the new settings point at a
        // port where nothing listens.
        repository.setSettings(settings(ServerSocket(0).use { it.localPort }))
        repository.setUserId(100)
        // With the server unreachable, isConnected returns null, while calls that need the server
        // throw with the message 001;Not connected.
        assertNull(repository.isConnected())
        val away = runCatching { repository.refreshWaiterMessages() }.exceptionOrNull()
        assertEquals("001;Not connected", away?.message)
        val kds = runCatching { repository.setDishKDSState(STATION, 100, "{L}", "1") }.exceptionOrNull()
        assertEquals("001;Not connected", kds?.message)
    }
}
