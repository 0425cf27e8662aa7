/*
 * Reads restaurant and menu data the way Dart does, after the settings QR code and the password
 * request. json() waits up to 120 s for each reply, asserts success and parses the JSON string it
 * carries. The expected ids follow the POS's menu data: top categories 1000 and 1002, Soups (1001)
 * under Kitchen with dishes 2001 and 2002, scheme 3001, and modifiers 5001 and 5002.
 */
package ru.welrozo.rkmobwaiter5.jobs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** Restaurant and menu jobs through MainActivity's channel, against the POS stand-in (posdata.xml). */
@RunWith(RobolectricTestRunner::class)
class MenuJobsTest {
    private fun DartSide.json(method: String, arguments: Any?): JsonObject {
        val reply = call(method, arguments, 120_000)
        assertTrue("$method: $reply", reply is Reply.Success)
        return Json.parseToJsonElement((reply as Reply.Success).value as String).jsonObject
    }

    /**
     * Gives the "id" of each object in the array under [key], or an empty list when the key is
     * missing, such as a hall without tables.
     */
    private fun JsonObject.ids(key: String) = this[key]?.jsonArray?.map { it.jsonObject["id"]!!.jsonPrimitive.long } ?: emptyList()

    @Test
    fun restaurantCategoriesDishesSchemesAndHallPlans() = DartSide().use { dart ->
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        assertEquals(Reply.Success(true), dart.call("requestPassword", "5"))
        // isConnected is asked before auth, and the restaurant is loaded before sign-in too.
        assertEquals(Reply.Success(1), dart.call("isConnected", null))

        val restaurant = dart.json("refreshRestaurant", null)
        assertEquals("Demo restaurant", restaurant["name"]!!.jsonPrimitive.content)
        // Each hall maps to its tables' ids: the first hall holds tables 1, 2 and 3, the second
        // table 4.
        assertEquals(listOf(listOf(1L, 2L, 3L), listOf(4L)), restaurant["halls"]!!.jsonArray.map { it.jsonObject.ids("tables") })
        assertTrue(dart.call("auth", "5") is Reply.Success)
        // After sign-in, getRestaurant must list the same halls that refreshRestaurant gave.
        assertEquals(restaurant.ids("halls"), dart.json("getRestaurant", arrayListOf("5")).ids("halls"))

        // The root holds the top categories; Kitchen holds Soups with its two dishes and their scheme.
        assertEquals(listOf(1000L, 1002L), dart.json("getCategory", arrayListOf("0")).ids("children"))
        // Kitchen (1000) has a single child, Soups, and both of its dishes carry categoryId 1001.
        val soups = dart.json("getCategory", arrayListOf("1000"))["children"]!!.jsonArray.single().jsonObject
        assertEquals(listOf(2001L, 2002L), soups.ids("dishes"))
        assertEquals(listOf(1001L, 1001L), soups["dishes"]!!.jsonArray.map { it.jsonObject["categoryId"]!!.jsonPrimitive.long })
        assertEquals(listOf(3001L), soups["modiSchemes"]!!.jsonArray.map { it.jsonObject["scheme_id"]!!.jsonPrimitive.long })
        // For a dish category this gives the parent's own id; for a top category it gives the
        // root, whose children are the top categories.
        assertEquals(1000L, dart.json("getParentCategory", arrayListOf("1001"))["id"]!!.jsonPrimitive.long)
        assertEquals(listOf(1000L, 1002L), dart.json("getParentCategory", arrayListOf("1000")).ids("children"))

        // Dishes, schemes, search and hall plans of the loaded restaurant.
        val borscht = dart.json("getDish", arrayListOf("2001"))
        assertEquals("Borscht", borscht["name"]!!.jsonPrimitive.content)
        assertEquals(35000.0, borscht["price"]!!.jsonPrimitive.content.toDouble(), 0.0)
        assertEquals(listOf(5001L, 5002L), borscht["modifiers"]!!.jsonArray.single().jsonObject.ids("dishes"))
        // An unknown dish is a success with an empty string, not an error.
        assertEquals(Reply.Success(""), dart.call("getDish", arrayListOf("9999")))

        val scheme = dart.json("getModiScheme", arrayListOf("3001"))["details"]!!.jsonArray.single().jsonObject
        assertEquals(listOf(4001L), scheme.ids("groups"))

        val found = dart.json("searchDishes", "bor")
        // The lower-case query "bor" finds Borscht.
        assertEquals(listOf(2001L), found.ids("dishes"))
        // No dish of the stand-in's menu carries a tag.
        assertEquals(Reply.Success("[]"), dart.call("getDishesByTag", 7001))

        // Hall plan 1's image comes back as the stored string. Hall plan 2 has no blob and gets
        // error 13 naming the table and the id.
        assertEquals(Reply.Success("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg=="),
            dart.call("getHallplanImage", arrayListOf("1")))
        assertEquals(Reply.Error("13", "No blob for HALLPLANS 2", "13;No blob for HALLPLANS 2"), dart.call("getHallplanImage", arrayListOf("2")))
    }

    /**
     * The root category is fetched first. Scheme 3002 must then resolve with its "Tea additions"
     * group, and Drinks (1002) must list scheme 3002.
     */
    @Test
    fun theCachedRootKeepsTheSchemesOfItsTopCategories() = DartSide().use { dart ->
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        assertEquals(Reply.Success(true), dart.call("requestPassword", "5"))
        dart.json("refreshRestaurant", null)
        dart.json("getCategory", arrayListOf("0"))
        val tea = dart.json("getModiScheme", arrayListOf("3002"))["details"]!!.jsonArray.single().jsonObject
        assertEquals(listOf("Tea additions"), tea["groups"]!!.jsonArray.map { it.jsonObject["name"]!!.jsonPrimitive.content })
        val drinks = dart.json("getCategory", arrayListOf("1002"))
        assertEquals(listOf(3002L), drinks["modiSchemes"]!!.jsonArray.map { it.jsonObject["scheme_id"]!!.jsonPrimitive.long })
    }
}
