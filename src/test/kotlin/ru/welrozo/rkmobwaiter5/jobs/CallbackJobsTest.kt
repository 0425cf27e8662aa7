package ru.welrozo.rkmobwaiter5.jobs

import android.os.Looper
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.w3c.dom.Element
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/**
 * The callbacks into Dart after setCallbacks: connection status, waiter messages and backend updates
 * are polled every 10 s (the main looper's clock is moved on here), the orders list follows the database.
 */
@RunWith(RobolectricTestRunner::class)
class CallbackJobsTest {
    /** Settings QR code, POS password, restaurant and sign-in of waiter [code], each waited for (the first start is slow). */
    private fun DartSide.signIn(code: String = "5") {
        for ((method, argument) in listOf("qrSettingsScanned" to "$posAddress;standin-qr-token;15001;199990101",
                "requestPassword" to code, "refreshRestaurant" to null, "auth" to code))
            assertTrue(method, call(method, argument, 120_000) is Reply.Success)
    }

    private fun DartSide.callbacks(method: String) =
        executor.invocations.filter { it.channel == DartSide.CALLBACK_CHANNEL && it.method == method }.map { it.arguments }

    /** Runs the main looper, its clock twice as fast as real time, until [done] holds (at most 40 s). */
    private fun DartSide.waitFor(done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + 40_000
        while (!done()) {
            if (System.currentTimeMillis() > end) return false
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(5)
        }
        return true
    }

    @Test
    fun statusMessagesUpdatesAndOrdersReachDart() = DartSide().use { dart ->
        dart.signIn()

        // The status carries the POS's open shift.
        assertTrue(dart.waitFor { dart.callbacks("connectStatus").any { (it as String).contains("\"num\":1,") } })
        // The message the POS holds for the waiter comes once, then it counts as shown.
        assertTrue(dart.waitFor { dart.callbacks("waiterMessage").any { (it as String).contains("Table 3 asks for the bill") } })
        // Nothing changed on the POS: 0; a new menu version there: 1 (reload the restaurant).
        assertTrue(dart.waitFor { 0 in dart.callbacks("refreshRestaurant") })
        @Suppress("UNCHECKED_CAST")
        val references = dart.pos.state.javaClass.getDeclaredField("references").apply { isAccessible = true }
            .get(dart.pos.state) as Map<String, Element>
        references.getValue("MENUITEMS").setAttribute("DataVersion", "8")
        assertTrue(dart.waitFor { 1 in dart.callbacks("refreshRestaurant") })

        val order = dart.call("createOrder", arrayListOf("1", "2"))
        assertTrue("$order", order is Reply.Success)
        assertTrue(dart.waitFor { dart.callbacks("orders").any { it != "[]" } })
    }
}
