package ru.welrozo.rkmobwaiter5.jobs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** Sign-in jobs (requestPassword, auth, selfReg), called on the platform channel as Dart calls them. */
@RunWith(RobolectricTestRunner::class)
class SignInJobsTest {

    /** A fresh start with the QR code of the POS stand-in scanned, a password issued for [waiter] and the restaurant loaded. */
    private fun ready(waiter: String = "5", block: (DartSide) -> Unit) = DartSide().use { dart ->
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        assertEquals(Reply.Success(true), dart.call("requestPassword", waiter))
        assertTrue(dart.call("refreshRestaurant", null) is Reply.Success)
        block(dart)
    }

    @Test
    fun requestPasswordGetsTheStationLoginAndPasswordFromThePos() = ready("6") { dart ->
        val s = Json.parseToJsonElement((dart.call("getSettings", null) as Reply.Success).value as String).jsonObject
        assertEquals("MOBWAITER_15001_6", s["backendLogin"]!!.jsonPrimitive.content)
        assertEquals(32, s["backendPass"]!!.jsonPrimitive.content.length)
        // a code the POS does not know gets no password, and the issued one stays
        assertEquals(Reply.Error("N/A", "Error during requestPassword().", "020;Wrong auth token"), dart.call("requestPassword", "77"))
        assertTrue(dart.call("isConnected", null) == Reply.Success(1))
    }

    @Test
    fun authSignsTheWaiterInWithTheTablesThePosGivesHim() = ready { dart ->
        val user = Json.parseToJsonElement((dart.call("auth", "5") as Reply.Success).value as String).jsonObject
        assertEquals("100", user["id"]!!.jsonPrimitive.content)
        assertEquals("Anna Waiter", user["name"]!!.jsonPrimitive.content)
        assertEquals(listOf("1", "2", "3", "4"), user["availableTables"]!!.jsonArray.map { it.jsonPrimitive.content })
        // the second waiter signs in on the same device
        val other = Json.parseToJsonElement((dart.call("auth", "6") as Reply.Success).value as String).jsonObject
        assertEquals("Boris Waiter", other["name"]!!.jsonPrimitive.content)
    }

    @Test
    fun selfRegRegistersAWaiterWithTheRightToAndAcceptsARegisteredOne() = ready { dart ->
        assertEquals(Reply.Success(true), dart.call("selfReg", "5"))
        assertEquals(Reply.Success(true), dart.call("selfReg", "8"))
        assertTrue(dart.pos.state.registeredCodes.contains("8"))
    }

    @Test
    fun anUnknownOrUnentitledWaiterIsRefused() = ready { dart ->
        assertEquals(Reply.Error("003", "Waiter not found", "003;Waiter not found"), dart.call("auth", "77"))
        assertEquals(Reply.Error("5", "Unknown employee Code=77", "5;Unknown employee Code=77"), dart.call("selfReg", "77"))
        // waiter 6 is not registered on the station and lacks the right to register himself
        assertEquals(Reply.Error("030", "Unregistrated waiter", "030;Unregistrated waiter"), dart.call("selfReg", "6"))
        assertTrue("6" !in dart.pos.state.registeredCodes)
    }
}
