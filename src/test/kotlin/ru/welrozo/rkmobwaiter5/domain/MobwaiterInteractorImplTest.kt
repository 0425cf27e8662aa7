package ru.welrozo.rkmobwaiter5.domain

import android.os.Looper
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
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
 * stand-in on loopback serving its reference data (one restaurant, cash station 15001, waiter 5;
 * lemonade 2004 has 5 portions left) and the licence server stand-in, which refuses every licence.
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
            pos = PosServer(port = 0).start()
            licence = LicenceServerStandIn().start()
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

    private val json = Json { ignoreUnknownKeys = true }
    private val loopback = InetAddress.getLoopbackAddress().hostAddress
    private lateinit var interactor: MobwaiterInteractorImpl

    @Before
    fun setUp() {
        val db = DbImpl(DatabaseDriverFactory(RuntimeEnvironment.getApplication()))
        val log = LogApiImpl(db)
        val repository = MobwaiterRepositoryImpl(
            db, BackendRK7Impl(SettingsImpl, log), UCSLicenseBackendImpl(LicenseSettingsImpl, log),
            SettingsImpl, LicenseSettingsImpl, log
        )
        interactor = MobwaiterInteractorImpl(repository)
    }

    private fun settings(ip: String?) = Settings(
        stationCode = "15001", backendIP = ip, backendLogin = "admin", backendPass = "admin",
        backendPort = pos.port, returnToOrderAfterDishAdd = false, authToken = null,
        fullRestaurantCode = null, useFullCurrenciesTree = false, useStopLists = true,
        showReservedOrders = false, useFullViewInOrderList = true, qrDeviceType = "",
        menuSortType = 0, tableSortType = 0
    )

    /** Points the app at the stand-in and loads its restaurant as waiter 5. */
    private fun loadRestaurant() = runBlocking {
        interactor.setSettings(json.encodeToString(settings(loopback)))
        interactor.getRestaurantAsJson(5)
    }

    private fun newOrder(tableId: String = "1"): String = runBlocking {
        json.decodeFromString<Order>(interactor.createOrder(tableId, 2)).guid
    }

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
        assertFalse(interactor.qrSettingsScanned("$loopback:port;qr-token;15001;199990101"))
        assertEquals(stored, json.decodeFromString<Settings>(interactor.getSettingsAsJson()))

        // Settings without an address are empty: the job fails with the code and text of 002.
        interactor.setSettings(json.encodeToString(settings(null)))
        assertFalse(interactor.isSettingsSet())
        assertFails("002") { interactor.getSettingsAsJson() }
    }

    @Test
    fun theOrderListListenerReceivesTheOrdersAsJsonAfterAChange() {
        loadRestaurant()
        val received = mutableListOf<String>()
        interactor.setOrderUpdatesListener { received.add(it) }
        val guid = newOrder("1")
        val deadline = System.currentTimeMillis() + 10_000
        while (received.none { it.contains(guid) } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val orders = json.decodeFromString<List<Order>>(received.last { it.contains(guid) })
        assertTrue(orders.any { it.guid == guid })
        interactor.destroy()
    }
}
