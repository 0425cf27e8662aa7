package ru.welrozo.rkmobwaiter5.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** The app's own log (addLogItem, getLogItemsToSend, logItemsSent) and logEvent, called as Dart calls them. */
@RunWith(RobolectricTestRunner::class)
class LogJobsTest {

    /** A fresh start with the QR code of the POS stand-in scanned, the restaurant loaded and waiter 5 signed in. */
    private fun signedIn(block: (DartSide) -> Unit) = DartSide().use { dart ->
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        assertEquals(Reply.Success(true), dart.call("requestPassword", "5"))
        assertTrue(dart.call("refreshRestaurant", null) is Reply.Success)
        assertTrue(dart.call("auth", "5") is Reply.Success)
        block(dart)
    }

    private fun DartSide.logPage() = (call("getLogItemsToSend", arrayListOf("device-7")) as Reply.Success).value as String

    @Test
    fun logItemsAreSentAsAPageUntilTheyAreMarkedSent() = signedIn { dart ->
        assertEquals(Reply.Success(true), dart.call("addLogItem", arrayListOf("5", "table 3 opened by hand", "17", "4")))
        val page = dart.logPage()
        assertTrue(page, page.contains("<td>Device:</td><td>device-7</td>"))
        assertTrue(page, Regex("<td>table 3 opened by hand</td>\\s*<td>17</td>\\s*<td>4</td>").containsMatchIn(page))
        // an item logged before the page is acknowledged waits for the next page
        assertEquals(Reply.Success(true), dart.call("addLogItem", arrayListOf("5", "bill printed", "18", "4")))
        assertEquals(Reply.Success(true), dart.call("logItemsSent", null))
        assertTrue(dart.logPage().contains("bill printed"))
        assertEquals(Reply.Success(true), dart.call("logItemsSent", null))
        assertEquals("", dart.logPage())
    }

    @Test
    fun logEventChecksWhatTheEventRefersTo() = signedIn { dart ->
        assertEquals(Reply.Success(true), dart.call("logEvent", arrayListOf("Login_Complete", hashMapOf("loadingTime" to "850"))))
        assertEquals(Reply.Error("005", "Order not found", "005;Order not found"),
            dart.call("logEvent", arrayListOf("Order_Open_Click", hashMapOf("orderId" to "{00000000-0000-0000-0000-00000000FFFF}"))))
        // a log item without its type is refused
        assertEquals("Error during addLogItem().", (dart.call("addLogItem", arrayListOf<String>()) as Reply.Error).message)
    }
}
