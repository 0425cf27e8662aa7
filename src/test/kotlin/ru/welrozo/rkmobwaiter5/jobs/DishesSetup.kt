package ru.welrozo.rkmobwaiter5.jobs

import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertTrue
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** Setup shared by GuestJobsTest and DishJobsTest. */
internal object DishesSetup {
    /** Waiter Anna (code 5) signed in on station 15001 of the POS stand-in, as the README's example does. */
    fun asWaiter(block: (DartSide) -> Unit) = DartSide().use { dart ->
        for ((method, argument) in listOf("qrSettingsScanned" to "${dart.posAddress};standin-qr-token;15001;199990101",
            "requestPassword" to "5", "refreshRestaurant" to null, "auth" to "5")) {
            val reply = dart.call(method, argument)
            assertTrue("$method: $reply", reply is Reply.Success)
        }
        block(dart)
    }

    /** The successful reply's value. */
    fun DartSide.value(method: String, arguments: Any?): Any? =
        call(method, arguments).let { it as? Reply.Success ?: throw AssertionError("$method($arguments): $it") }.value

    /** The order as getOrder gives it to Dart. */
    fun DartSide.order(guid: String): JsonObject = Json.parseToJsonElement(value("getOrder", guid) as String).jsonObject

    fun JsonObject.dishes() = getValue("dishes").jsonArray.map { it.jsonObject }.filter { it.num("count") > 0 }

    /** "name x count @guest" of each dish line with a count, e.g. "Black tea x2.0 @2", sorted. */
    fun JsonObject.lines() = dishes().map { "${it.getValue("dish").jsonObject.text("name")} x${it.num("count")} @${it.text("guestId")}" }.sorted()

    fun JsonObject.num(key: String) = getValue(key).jsonPrimitive.content.toDouble()

    fun JsonObject.text(key: String) = getValue(key).jsonPrimitive.content

    /** A command answered by the POS stand-in itself, as another station would send it. */
    fun DartSide.pos(xml: String): String = pos.state.execute(
        DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(xml.byteInputStream()).documentElement)

    /**
     * An order that another station saved on the POS for waiter Anna at table 2: guest 1 has a borscht with
     * sour cream, guest 2 two teas; the app learns it by syncOrders. Returns its guid.
     */
    fun DartSide.savedOrder(): String {
        val created = pos("<RK7Query><RK7CMD CMD=\"CreateOrder\" WaiterID=\"100\"><Order><Table id=\"2\"/>" +
            "<Guests><Guest label=\"1\"/><Guest label=\"2\"/></Guests></Order></RK7CMD></RK7Query>")
        val guid = Regex("guid=\"([^\"]+)\"").find(created)!!.groupValues[1]
        pos("<RK7Query><RK7CMD CMD=\"SaveOrder\" WaiterID=\"100\"><Order guid=\"$guid\"/><Session>" +
            "<Dish id=\"2001\" quantity=\"1000\" seat=\"1\"><Modi id=\"5001\" count=\"1\"/></Dish>" +
            "<Dish id=\"2003\" quantity=\"2000\" seat=\"2\"/></Session></RK7CMD></RK7Query>")
        value("syncOrders", null)
        return guid
    }

    /** The POS stand-in's own view of an order. */
    fun DartSide.posOrder(guid: String): String =
        pos("<RK7Query><RK7CMD CMD=\"GetOrder\"><Order guid=\"$guid\"/></RK7CMD></RK7Query>")

    /** A draft order at [table] with one guest holding a borscht with sour cream and two teas. Returns the draft's guid. */
    fun DartSide.draftOrder(table: String): String {
        val guid = Json.parseToJsonElement(value("createOrder", arrayListOf(table, "1")) as String).jsonObject.text("guid")
        value("addDish", arrayListOf(guid, "1", dishWithMods(2001, 1.0, dishWithMods(5001, 1.0))))
        value("addDish", arrayListOf(guid, "1", dishWithMods(2003, 2.0)))
        return guid
    }

    /** A dish with its modifiers [mods] as the DishWithMods JSON that addDish takes. */
    fun dishWithMods(id: Long, count: Double, mods: String = "") = "{\"id\":$id,\"modid\":0,\"parent\":0,\"component\":0," +
        "\"count\":$count,\"mods\":[$mods],\"openName\":null,\"course\":null,\"changesPrice\":null,\"created\":0}"
}
