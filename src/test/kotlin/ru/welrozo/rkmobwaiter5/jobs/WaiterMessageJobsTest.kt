package ru.welrozo.rkmobwaiter5.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** Waiter messages through MainActivity's channel: fetched from the POS, kept, and removed on both sides. */
@RunWith(RobolectricTestRunner::class)
class WaiterMessageJobsTest {
    /** Settings QR code, POS password, restaurant and sign-in of waiter [code], each waited for (the first start is slow). */
    private fun DartSide.signIn(code: String = "5") {
        for ((method, argument) in listOf("qrSettingsScanned" to "$posAddress;standin-qr-token;15001;199990101",
                "requestPassword" to code, "refreshRestaurant" to null, "auth" to code))
            assertTrue(method, call(method, argument, 120_000) is Reply.Success)
    }

    @Test
    fun theWaiterReadsAndRemovesHisMessage() = DartSide().use { dart ->
        dart.signIn()
        assertEquals(Reply.Success("[]"), dart.call("getWaiterMessages", null))

        val message = """[{"id":1,"text":"Table 3 asks for the bill","createTime":1797501600,"expireTime":1798711200,"status":0}]"""
        assertEquals(Reply.Success(message), dart.call("refreshWaiterMessages", null))
        assertEquals(Reply.Success(message), dart.call("getWaiterMessages", null))

        assertEquals(Reply.Error("034", "Message not found", "034;Message not found"), dart.call("removeWaiterMessage", arrayListOf<String>()))
        assertEquals(Reply.Success("[]"), dart.call("removeWaiterMessage", arrayListOf("1")))
        // Gone on the POS too: fetching again brings nothing back.
        assertEquals(Reply.Success("[]"), dart.call("refreshWaiterMessages", null))
    }

    @Test
    fun removeAllWaiterMessagesEmptiesTheKeptMessages() = DartSide().use { dart ->
        dart.signIn()
        assertTrue(dart.call("refreshWaiterMessages", null).toString().contains("Table 3 asks for the bill"))
        assertEquals(Reply.Success(""), dart.call("removeAllWaiterMessages", null))
        assertEquals(Reply.Success("[]"), dart.call("getWaiterMessages", null))
    }
}
