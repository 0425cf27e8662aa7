package ru.welrozo.rkmobwaiter5.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** The common shift through MainActivity's channel: read it, and close it with the manager's right only. */
@RunWith(RobolectricTestRunner::class)
class ShiftJobsTest {
    /** Settings QR code, POS password, restaurant and sign-in of waiter [code], each waited for (the first start is slow). */
    private fun DartSide.signIn(code: String = "5") {
        for ((method, argument) in listOf("qrSettingsScanned" to "$posAddress;standin-qr-token;15001;199990101",
                "requestPassword" to code, "refreshRestaurant" to null, "auth" to code))
            assertTrue(method, call(method, argument, 120_000) is Reply.Success)
    }

    private fun DartSide.shift() = (call("getCommonShiftInfo", null) as Reply.Success).value as String

    @Test
    fun onlyAManagerClosesTheShiftAndTheNextOneOpens() = DartSide().use { dart ->
        dart.signIn()
        assertTrue(dart.shift(), dart.shift().startsWith("{\"date\":\"2026-12-17\",\"num\":1,"))

        assertEquals(Reply.Error("17", "Employee 5 may not close the shift", "17;Employee 5 may not close the shift"),
            dart.call("closeCommonShift", null))
        assertTrue(dart.shift().contains("\"num\":1,"))

        assertTrue(dart.call("auth", "9") is Reply.Success)
        assertEquals(Reply.Success(true), dart.call("closeCommonShift", null))
        assertTrue(dart.shift(), dart.shift().contains("\"num\":2,"))
    }
}
