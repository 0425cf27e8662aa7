/*
 * Drives MainActivity through DartSide, which sends platform-channel calls as Dart would and hands
 * back each answer as a Reply. The first test follows the order the app needs: settings QR code,
 * password request, restaurant load, then waiter sign-in. The second test only waits for a
 * connectStatus callback into Dart.
 */
package ru.welrozo.rkmobwaiter5.gateway

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** MainActivity answers Dart through the real classes, against the POS and licence stand-ins. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun answersCallsOnThePlatformChannelThroughTheRealClasses() = DartSide().use { dart ->
        // Before any settings QR code, settings may be empty: an error with "002;Settings is empty".
        val before = dart.call("getSettings", null)
        // Either outcome passes, so the test does not depend on whether settings were already
        // stored when it starts.
        assertTrue(before.toString(), before is Reply.Success ||
            before == Reply.Error("N/A", "Error during getSettings().", "002;Settings is empty"))

        // The QR text is split on semicolons and starts with the POS address, so the settings read
        // back must carry the POS port.
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        val settings = dart.call("getSettings", null) as Reply.Success
        assertTrue(settings.value as String, (settings.value as String).contains("${dart.pos.port}"))

        assertEquals(Reply.Success(true), dart.call("requestPassword", "5"))
        assertTrue(dart.call("refreshRestaurant", null) is Reply.Success)
        val known = dart.call("auth", "5") as Reply.Success
        assertTrue(known.value as String, (known.value as String).contains("Anna Waiter"))
        // An unknown waiter code is refused with error 003, whose details join the code and the
        // message with a semicolon.
        assertEquals(Reply.Error("003", "Waiter not found", "003;Waiter not found"), dart.call("auth", "77"))
    }

    @Test
    fun setCallbacksDeliversConnectStatusToDart() = DartSide().use { dart ->
        assertTrue(dart.runMainLooperUntil(30_000) {
            // runMainLooperUntil lets the main looper deliver callbacks; if no connectStatus
            // arrives within 30 s it returns false and the test fails.
            dart.executor.invocations.any { it.channel == DartSide.CALLBACK_CHANNEL && it.method == "connectStatus" }
        })
    }
}
