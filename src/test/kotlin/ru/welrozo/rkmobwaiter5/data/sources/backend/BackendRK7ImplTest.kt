/*
 * Drives BackendRK7Impl directly against one PosServer on loopback, started once for the class on
 * a free port. Each test builds a fresh client through backend(), whose settings are a dynamic
 * proxy over a map, and RecordingLog records every log call. Results are unwrapped with data(),
 * which fails the test on any Result other than Success. The refusal tests cast to Result.Failure
 * and compare the server's status code and text. The tests cover reading the shift, stop list and
 * references, an order's create, lock, save, read, calculate and pay sequence, refusals, and the
 * two ways a connection can fail.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import java.lang.reflect.Proxy
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.stubs.pos.PosServer

/** The POS client, built as MobwaiterSDK builds it, against the POS server stand-in on loopback. */
class BackendRK7ImplTest {

    companion object {
        private lateinit var server: PosServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = PosServer(port = 0).start()
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /**
     * Keeps only the item type, comment and first parameter of each logged item, which is enough
     * for the refusal tests to find their entries; getLogItemsToSend always returns an empty
     * string.
     */
    private class RecordingLog : LogApi {
        val items = mutableListOf<Triple<Int, String, Int>>()
        override suspend fun getLogItemsToSend(devId: String) = ""
        override suspend fun addLogItem(itemType: Int, comment: String, param1: Int, param2: Int, param3: Int, param4: Int) {
            items.add(Triple(itemType, comment, param1))
        }
        override suspend fun logItemsSent() {}
    }

    /**
     * JUnit 4 creates a new test class instance for each test method, so recorded items do not
     * carry over between tests.
     */
    private val log = RecordingLog()

    /** Settings holding only what the client reads: the address and the Basic credentials. */
    private fun settings(port: Int, login: String, password: String): SettingsApi {
        // Keys are the accessor names without get or set: getBackendPort reads BackendPort.
        // Getters for keys not in this map find no entry.
        val values = mutableMapOf<String, Any?>("BackendIP" to "127.0.0.1", "BackendPort" to port,
            "BackendLogin" to login, "BackendPass" to password)
        return Proxy.newProxyInstance(SettingsApi::class.java.classLoader, arrayOf(SettingsApi::class.java)) { _, method, args ->
            when {
                // A setter stores its first argument under the stripped name, so values the client
                // writes are returned by later getters on the same proxy.
                method.name.startsWith("set") -> { values[method.name.removePrefix("set")] = args?.get(0); null }
                else -> values[method.name.removePrefix("get")]
            }
        } as SettingsApi
    }

    /**
     * The login is always admin; only the port and password vary, for the no-server and
     * refused-login cases.
     */
    private fun backend(port: Int = server.port, password: String = "admin") =
        BackendRK7Impl(settings(port, "admin", password), log)

    private fun dish(id: Long) = Dish(id = id, modiSchemeId = 0, name = "", code = 0, priceMode = DishPriceMode.UNIT,
        precisionQuantity = 0, quantity = 0.0)

    private fun orderDish(id: Long, count: Double, guest: Int = 0, courseId: Long? = null, modifiers: List<OrderDish> = emptyList()) =
        OrderDish(id = 0, modid = 0, dish = dish(id), modifiers = modifiers, status = DishStatus.DRAFT, priority = 0,
            guestId = guest, count = count, price = 0.0, openName = "", courseId = courseId, kdsState = "")

    /**
     * Any Failure or NetworkError fails the test with the result in the message, rather than
     * returning null.
     */
    private fun <T> Result<T>.data(): T = (this as? Result.Success)?.data ?: throw AssertionError("not a success: $this")

    @Test
    fun connectionProbeReadsTheShiftAndTheStopList() = runBlocking {
        val info = backend().getSystemInfo2().data()
        assertEquals(1, info.systemInfo!!.commonShift.num)
        assertEquals("2026-12-17", info.systemInfo!!.commonShift.date)
        assertEquals(101L, info.systemInfo!!.restaurant.code)
        assertEquals(5000, info.dishRests!!.dishRests.single { it.id == 2004L }.quantity)
    }

    @Test
    fun referenceListAndReferencesAreRead() = runBlocking {
        val references = backend().getReferences().data()
        assertEquals(4L, references.single { it.name == "TABLES" }.version)
        assertEquals(4L, references.single { it.name == "TABLES" }.count)
        assertEquals(listOf("Table 1", "Table 2", "Table 3", "Terrace 1"), backend().getTables().data().map { it.name })
        val restaurant = backend().getRestaurant(1).data()
        assertEquals("199990101", restaurant.fullRestaurantCode)
        assertEquals(listOf(5L, 6L), restaurant.roles.single { it.name == "Waiter" }.employees.map { it.code })
        // The trade group's TRADEGROUPS-n value is read under the renamed key "tradegroup".
        assertEquals(listOf(3L, 3L, 3L, 3L), backend().getMenuItems(1).data().dishList.map { it.tradegroup })
    }

    @Test
    fun employeeInfoIsFoundByCode() = runBlocking {
        val info = backend().getEmployeeInfoByCode(9, "15001").data()!!
        assertEquals(listOf(1, 2, 3, 7, 9, 459, 461, 462, 463), info.rights)
        assertEquals(listOf(1L, 2L, 3L, 4L), info.tables)
    }

    @Test
    fun orderIsCreatedSavedReadCalculatedAndPaid() = runBlocking {
        val pos = backend()
        val created = pos.createOrder(emptyList(), "1", 100, "15001", "1", "1", 2).data()
        // The same lock id given to lockOrder is passed again to saveOrder and payOrder.
        val lock = "{7E0B1F7A-0000-0000-0000-000000000001}"
        assertEquals("1", pos.lockOrder(100, "15001", created.guid, lock).data().commandResult!!.locked)
        // Soup is dish 2001, count 2, for guest 1, with one modifier 5001; tea is dish 2003, count
        // 1, for guest 2, in course 2.
        val soup = orderDish(2001, 2.0, guest = 1, modifiers = listOf(orderDish(5001, 1.0)))
        val tea = orderDish(2003, 1.0, guest = 2, courseId = 2)
        pos.saveOrder(100, "15001", created.guid, listOf(soup, tea), "", "", "", "", 0, lock).data()

        val order = pos.getOrder(created.guid, emptyList()).data()!!
        val lines = order.sessions.flatMap { it.dishes }
        assertEquals(listOf(2001L, 2003L), lines.map { it.id })
        // Quantities come back scaled by 1000: count 2.0 reads as 2000 and 1.0 as 1000.
        assertEquals(listOf(2000, 1000), lines.map { it.quantity })
        assertEquals(listOf(1, 2), lines.map { it.seat })
        assertEquals(listOf(5001L), lines[0].modifiers.map { it.id })
        assertEquals(listOf(null, 2L), lines.map { it.courseId })
        // 2 × (35000 + 3000) + 9000 = 85000, the same amount calcOrder2 then reports for payment
        // id 1 and payOrder pays.
        assertEquals(2 * (35000L + 3000L) + 9000L, order.orderSum)
        assertEquals(2, order.guests.size)

        val payments = pos.calcOrder2("15001", 110, created.guid, 0).data()
        assertEquals(85000L, payments.single { it.id == 1L }.amount)
        pos.payOrder(100, "15001", created.guid, 1, 0, 85000, "", "", "", "", 0, lock).data()
        val paid = pos.getOrder(created.guid, emptyList()).data()!!
        assertTrue(paid.finished)
        // After paying the full 85000 the order is finished and nothing is left to pay.
        assertEquals(0L, paid.toPaySum)
    }

    @Test
    fun refusalsReachFailureWithTheServersCodeAndText() = runBlocking {
        val pos = backend()
        val unknownWaiter = pos.getEmployeeInfoByCode(77, "15001") as Result.Failure
        assertEquals(5, unknownWaiter.statusCode)
        assertEquals("Unknown employee Code=77", unknownWaiter.errorText)
        // The refusal is also logged, with the error text as comment and status 5 as first
        // parameter.
        assertTrue(log.items.contains(Triple(10111, "Unknown employee Code=77", 5)))

        assertEquals(3, (pos.getOrder("{00000000-0000-0000-0000-000000000000}", emptyList()) as Result.Failure).statusCode)
        val order = pos.createOrder(emptyList(), "2", 100, "15001", "", "", 1).data()
        val unknownDish = pos.saveOrder(100, "15001", order.guid, listOf(orderDish(9999, 1.0)), "", "", "", "", 0, "")
        // The whole Failure is compared, so both the code 12 and the text must match.
        assertEquals(Result.Failure(12, "Unknown dish 9999"), unknownDish)
        // A licence id puts the LicenseInfo block into the request; the stand-in confirms no licence.
        val licensed = pos.saveOrder(100, "15001", order.guid, listOf(orderDish(2002, 1.0)), "{P}", "199990101", "L1", "{I}", 1, "")
        assertEquals(40, (licensed as Result.Failure).statusCode)
        // Neither refused save stored anything, so the order still has no sessions.
        assertTrue(pos.getOrder(order.guid, emptyList()).data()!!.sessions.isEmpty())
    }

    @Test
    fun noServerGivesNetworkErrorAndARefusedLoginALocalFailure() = runBlocking {
        val freePort = ServerSocket(0).use { it.localPort }
        // With nothing listening, the client returns the single NetworkError object rather than a
        // Failure.
        assertSame(Result.NetworkError, backend(port = freePort).getReferences())

        // A wrong password still reaches the server but comes back as a Failure with status 21,
        // and a log item of type 10001 is recorded.
        val refused = backend(password = "wrong").getReferences() as Result.Failure
        assertEquals(21, refused.statusCode)
        assertTrue(log.items.any { it.first == 10001 })
    }
}
