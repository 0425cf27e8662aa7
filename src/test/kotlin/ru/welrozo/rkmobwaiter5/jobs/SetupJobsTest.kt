/*
 * Checks the settings jobs through DartSide.call. scanned starts each test from a QR code made of
 * the POS address, an auth token, station 15001 and restaurant code 199990101, and settings()
 * parses getSettings' JSON text. The tests check which fields each call writes, how setSettings
 * replaces the whole set and drops the loaded restaurant, what clearInstanceGUID removes from
 * LicenseSettingsImpl, and how a short QR code or settings without a server are refused. DISPLAY
 * names the seven display fields, which several tests compare as one list in a fixed order.
 */
package ru.welrozo.rkmobwaiter5.jobs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.data.repository.LicenseSettingsImpl
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** Setup and settings jobs, called on the platform channel as Dart calls them. */
@RunWith(RobolectricTestRunner::class)
class SetupJobsTest {

    /** A fresh start whose settings come from the QR code of the POS stand-in (station 15001). */
    private fun scanned(block: (DartSide) -> Unit) = DartSide().use { dart ->
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        // block runs inside use, so the DartSide is closed even when an assertion fails.
        block(dart)
    }

    /**
     * The reply is cast straight to Success, so a refused getSettings fails with
     * ClassCastException rather than an assertion message.
     */
    private fun DartSide.settings(): JsonObject =
        Json.parseToJsonElement((call("getSettings", null) as Reply.Success).value as String).jsonObject

    /**
     * Numbers and booleans come back as text, so the expected lists hold strings such as "2" and
     * "true".
     */
    private fun JsonObject.text(key: String) = get(key)!!.jsonPrimitive.content

    @Test
    fun qrSettingsScannedStoresTheServerStationAndCodesThatGetSettingsReturns() = scanned { dart ->
        val s = dart.settings()
        assertEquals(listOf("127.0.0.1", "${dart.pos.port}", "15001", "standin-qr-token", "199990101"),
            listOf("backendIP", "backendPort", "stationCode", "authToken", "fullRestaurantCode").map { s.text(it) })
        // the display settings start from the QR code's defaults
        assertEquals(listOf("false", "true", "false", "true", "", "0", "0"), DISPLAY.map { s.text(it) })
    }

    @Test
    fun eachSetCallChangesItsOwnSettingOnly() = scanned { dart ->
        val calls = listOf("setUseFullCurrenciesTree" to true, "setUseStopLists" to false, "setShowReservedOrders" to true,
            "setUseFullViewInOrderList" to false, "setQrDeviceType" to "camera", "setMenuSortType" to 2, "setTableSortType" to 1)
        // The setters run in DISPLAY's order, so the expected list below lines up one to one with
        // calls, and each answers true.
        calls.forEach { (method, value) -> assertEquals(method, Reply.Success(true), dart.call(method, value)) }
        val s = dart.settings()
        assertEquals(listOf("true", "false", "true", "false", "camera", "2", "1"), DISPLAY.map { s.text(it) })
        // The station code from the QR code survives all seven setters.
        assertEquals("15001", s.text("stationCode"))
    }

    @Test
    fun setSettingsReplacesTheSettingsAndDropsTheLoadedRestaurant() = scanned { dart ->
        assertEquals(Reply.Success(true), dart.call("requestPassword", "5"))
        // The restaurant is loaded first so that the test can show setSettings dropping it.
        assertTrue(dart.call("refreshRestaurant", null) is Reply.Success)
        // stationCode carries spaces on both sides and comes back as 15001. authToken and
        // fullRestaurantCode are null here, yet auth later fills in the restaurant code.
        val json = """{"stationCode":" 15001 ","backendIP":"127.0.0.1","backendLogin":"admin","backendPass":"admin",
            "backendPort":${dart.pos.port},"returnToOrderAfterDishAdd":true,"authToken":null,"fullRestaurantCode":null,
            "useFullCurrenciesTree":true,"useStopLists":false,"showReservedOrders":true,"useFullViewInOrderList":false,
            "qrDeviceType":"scanner","menuSortType":1,"tableSortType":2}"""
        assertEquals(Reply.Success(true), dart.call("setSettings", json))
        val s = dart.settings()
        assertEquals(listOf("15001", "admin", "admin", "true"),
            listOf("stationCode", "backendLogin", "backendPass", "returnToOrderAfterDishAdd").map { s.text(it) })
        // Every display field now takes the JSON's value and none of the QR code's defaults.
        assertEquals(listOf("true", "false", "true", "false", "scanner", "1", "2"), DISPLAY.map { s.text(it) })
        // the restaurant of the former settings is gone until it is loaded again
        assertEquals(Reply.Error("0", "Restaurant wasn't loaded", "0;Restaurant wasn't loaded"), dart.call("auth", "5"))
        // with a login and password of its own the station needs no token; auth keeps the settings
        assertEquals(Reply.Success(true), dart.call("requestPassword", "5"))
        assertTrue(dart.call("refreshRestaurant", null) is Reply.Success)
        // A new password and a new restaurant load make auth succeed again with the replaced
        // settings.
        assertTrue(dart.call("auth", "5") is Reply.Success)
        val after = dart.settings()
        // auth writes back 199990101 though setSettings set it to null, while the display fields
        // stay as setSettings left them.
        assertEquals("199990101", after.text("fullRestaurantCode"))
        assertEquals(listOf("true", "false", "true", "false", "scanner", "1", "2"), DISPLAY.map { after.text(it) })
    }

    @Test
    fun clearInstanceGUIDForgetsTheLicenceValues() = scanned { dart ->
        LicenseSettingsImpl.setInstanceGuid("0f0e0d0c-0000-0000-0000-000000000001")
        LicenseSettingsImpl.setActiveLicenseId("licence-1")
        assertEquals(Reply.Success(true), dart.call("clearInstanceGUID", null))
        assertNull(LicenseSettingsImpl.getInstanceGuid())
        assertNull(LicenseSettingsImpl.getActiveLicenseId())
    }

    @Test
    fun aShortQrCodeOrSettingsWithoutTheServerAreRefused() = scanned { dart ->
        // a QR code without the password part is refused and the stored settings stay
        assertEquals(Reply.Success(0), dart.call("qrSettingsScanned", "10.1.1.1:80;token;2"))
        // A QR code of three parts answers 0 rather than 1, and the port stored before stays in
        // place.
        assertEquals("${dart.pos.port}", dart.settings().text("backendPort"))
        // settings without the server address count as empty
        assertEquals(Reply.Success(true), dart.call("setSettings", WITHOUT_SERVER))
        // With backendIP null, getSettings fails with N/A and a generic message, and the cause,
        // 002 Settings is empty, sits in the third field.
        assertEquals(Reply.Error("N/A", "Error during getSettings().", "002;Settings is empty"), dart.call("getSettings", null))
    }

    @Test
    fun isSettingsSetAnswersWhetherTheServerIsSet() = DartSide().use { dart ->
        assertEquals(Reply.Success(true), dart.call("setSettings", WITHOUT_SERVER))
        // isSettingsSet is false even with a station code present, and it turns true once a QR
        // code supplies the server.
        assertEquals(Reply.Success(false), dart.call("isSettingsSet", null))
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        assertEquals(Reply.Success(true), dart.call("isSettingsSet", null))
    }

    private companion object {
        /**
         * Every server field is null and the login and password are empty; only stationCode has a
         * value.
         */
        const val WITHOUT_SERVER = """{"stationCode":"15001","backendIP":null,"backendLogin":"",
            "backendPass":"","backendPort":null,"returnToOrderAfterDishAdd":null,"authToken":null,"fullRestaurantCode":null,
            "useFullCurrenciesTree":null,"useStopLists":null,"showReservedOrders":null,"useFullViewInOrderList":null,
            "qrDeviceType":null,"menuSortType":null,"tableSortType":null}"""
        /**
         * Fixes the order of every expected display list in these tests: four booleans,
         * qrDeviceType, then the two sort types.
         */
        val DISPLAY = listOf("useFullCurrenciesTree", "useStopLists", "showReservedOrders", "useFullViewInOrderList",
            "qrDeviceType", "menuSortType", "tableSortType")
    }
}
