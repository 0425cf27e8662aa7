/*
 * Drives the order jobs through DartSide.call as Dart would, and each test first scans settings,
 * issues a password, loads the restaurant and signs waiter 5 in through asWaiter. ok, json, text,
 * order, draft and lines turn Success replies into JSON objects, and ok fails the test on any
 * other reply. pos and posOrder send raw RK7Query XML straight to the POS state that DartSide
 * holds, so a test can read what the POS keeps or change an order as another station would. A
 * draft is local until the POS creates it under a new guid. After that, getOrder answers the old
 * guid with unknownOrder.
 */
package ru.welrozo.rkmobwaiter5.jobs

import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/** The order jobs as Dart calls them on MainActivity's channel, against the POS and licence stand-ins. */
@RunWith(RobolectricTestRunner::class)
class OrderJobsTest {
    /**
     * getOrder gives this Reply for any guid the device no longer holds: a replaced draft, or an
     * order that was moved, deleted, sent or cleared.
     */
    private val unknownOrder = Reply.Error("005", "Order not found", "N/A")

    /** Settings scanned, restaurant loaded and waiter 5 (Anna) signed in, as the README's example does. */
    private fun asWaiter(test: DartSide.() -> Unit) = DartSide().use { dart ->
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        // auth is refused with "Restaurant wasn't loaded" until refreshRestaurant has run, so
        // these three calls keep this order.
        assertEquals(Reply.Success(true), dart.call("requestPassword", "5"))
        dart.ok("refreshRestaurant", null)
        dart.ok("auth", "5")
        // The body runs with the DartSide as receiver, so its calls reach the signed-in session,
        // and use closes the DartSide even when an assertion throws.
        dart.test()
    }

    /**
     * The failure message holds the method, its arguments and the actual reply, so a refused call
     * shows why; the unwrapped value may be null.
     */
    private fun DartSide.ok(method: String, arguments: Any?): Any? {
        val reply = call(method, arguments)
        assertTrue("$method($arguments): $reply", reply is Reply.Success)
        return (reply as Reply.Success).value
    }

    /**
     * Every job read this way answers with JSON text: a non-String value throws ClassCastException
     * and malformed text a serialization exception.
     */
    private fun json(text: Any?): JsonObject = Json.parseToJsonElement(text as String).jsonObject
    /**
     * Gives a primitive's content, so numbers and booleans come back as text (true as "true"); a
     * missing key throws through !!, and an object or array value throws IllegalArgumentException.
     */
    private fun JsonObject.text(key: String) = get(key)!!.jsonPrimitive.content
    private fun DartSide.order(guid: String) = json(ok("getOrder", guid))
    /**
     * createOrder takes the table and the guests as strings, and only the new draft's guid is
     * kept.
     */
    private fun DartSide.draft(table: String, guests: String) = json(ok("createOrder", arrayListOf(table, guests))).text("guid")

    /** A command answered by the POS stand-in directly, as another station would send it. */
    private fun DartSide.pos(command: String): String = pos.state.execute(DocumentBuilderFactory.newInstance()
        .newDocumentBuilder().parse("<RK7Query>$command</RK7Query>".byteInputStream()).documentElement)
    /**
     * pos wraps the command in an RK7Query root, parses it with the JDK DOM parser and hands the
     * root element to the POS state without going through the device; posOrder returns one order's
     * XML, which tests search as plain text.
     */
    private fun DartSide.posOrder(guid: String) = pos("<RK7CMD CMD=\"GetOrder\"><Order guid=\"$guid\"/></RK7CMD>")

    @Test
    fun aDraftIsCommentedTypedAndCreatedOnThePos() = asWaiter {
        // A fresh draft is local only: its status is DRAFT and its name is just the table, Table
        // 2, with no suffix.
        val draft = json(ok("createOrder", arrayListOf("2", "1")))
        assertEquals(listOf("DRAFT", "Table 2"), listOf(draft.text("status"), draft.text("name")))
        val guid = draft.text("guid")
        // updateOrderComment answers 1 and changeOrderType answers true; both change only the
        // local draft, which order(guid) reads back.
        assertEquals(1, ok("updateOrderComment", arrayListOf(guid, "window seat")))
        assertEquals(true, ok("changeOrderType", arrayListOf(guid, "2")))
        assertEquals(listOf("window seat", "2"), order(guid).let { listOf(it.text("comment"), it.text("orderType")) })

        // Saving gives the order the POS's own guid, so the draft's guid stops working and the
        // test uses saved from here on.
        val saved = ok("createDraftOrderOnBackend", guid) as String
        assertNotEquals(guid, saved)
        val onPos = posOrder(saved)
        // The POS copy carries the draft's comment, table and order type, and also waiter id 100,
        // the id that auth returns for code 5.
        listOf("persistentComment=\"window seat\"", "<Table id=\"2\"", "<OrderType id=\"2\"", "<Waiter id=\"100\"")
            .forEach { assertTrue(onPos, onPos.contains(it)) }
        // Once the POS holds the order, its status becomes ACTIVE and its name gains a suffix:
        // Table 2 becomes Table 2/1.
        assertEquals(listOf("ACTIVE", "Table 2/1"), order(saved).let { listOf(it.text("status"), it.text("name")) })
        // The draft's own guid is gone: an unknown order.
        assertEquals(unknownOrder, call("getOrder", guid))
    }

    @Test
    fun aSavedOrderIsEnteredChangedSyncedMovedAndDeleted() = asWaiter {
        // draft followed by createDraftOrderOnBackend yields an order the POS already holds, and
        // the rest of the test uses only its POS guid.
        val guid = ok("createDraftOrderOnBackend", draft("1", "2")) as String
        // enterOrder with an empty dish list answers this exact JSON text and locks the order on
        // the POS; exitOrder later sets locked back to 0.
        assertEquals("{\"res\":1, \"dishused\":[]}", ok("enterOrder", arrayListOf(guid, "[]")))
        assertTrue(posOrder(guid).contains("locked=\"1\""))
        assertEquals(1, ok("updateOrderComment", arrayListOf(guid, "birthday")))
        assertEquals(true, ok("changeOrderType", arrayListOf(guid, "2")))
        // Changes made while the order is entered reach the POS at once, before exitOrder.
        posOrder(guid).let { assertTrue(it, it.contains("persistentComment=\"birthday\"") && it.contains("<OrderType id=\"2\"")) }
        assertEquals(1, ok("exitOrder", guid))
        assertTrue(posOrder(guid).contains("locked=\"0\""))

        // Another station changes the order; syncOrder brings the change in.
        pos("<RK7CMD CMD=\"UpdateOrder\"><Order guid=\"$guid\" persistentComment=\"vip\"/></RK7CMD>")
        // The comment was changed only on the POS, so order(guid) shows vip only after syncOrder
        // pulls it in.
        assertEquals(true, ok("syncOrder", guid))
        assertEquals("vip", order(guid).text("comment"))

        // moveOrderToTable takes the table first and the guid second and answers a new guid. The
        // POS finishes the old order and holds a new one on table 3, and the device forgets the
        // old guid.
        val moved = ok("moveOrderToTable", arrayListOf("3", guid)) as String
        assertNotEquals(guid, moved)
        assertTrue(posOrder(moved).contains("<Table id=\"3\""))
        assertTrue(posOrder(guid).contains("finished=\"1\""))
        assertEquals("3", order(moved).getValue("table").jsonObject.text("id"))
        assertEquals(unknownOrder, call("getOrder", guid))

        // An empty reason is accepted for this order, which has no dishes, unlike the last test.
        // The POS marks the order finished instead of dropping it, so posOrder still finds it.
        assertEquals(true, ok("deleteOrder", arrayListOf(moved, "")))
        assertTrue(posOrder(moved).contains("finished=\"1\""))
        assertEquals(unknownOrder, call("getOrder", moved))
    }

    @Test
    fun ordersWaitingToSendAreSentOrDroppedAndUnsavedDraftsCleared() = asWaiter {
        // The POS refuses the draft (an order type it can't create): the order waits to be sent.
        val waiting = draft("1", "1")
        // The POS refuses order type 3, so the save fails with error 12 and the order is kept with
        // waitingToSend true instead of being lost.
        ok("changeOrderType", arrayListOf(waiting, "3"))
        assertEquals(Reply.Error("12", "Unknown order type 3", "N/A"), call("createDraftOrderOnBackend", waiting))
        assertEquals("true", order(waiting).text("waitingToSend"))
        ok("changeOrderType", arrayListOf(waiting, "1"))
        // With a type the POS accepts, saveWaitingToSendOrders sends the order. The local guid
        // then disappears, so the new POS guid has to be found in GetOrderList.
        assertEquals(true, ok("saveWaitingToSendOrders", null))
        assertEquals(unknownOrder, call("getOrder", waiting))
        // Takes the guid written just before an orderName starting with Table 1/; [^"]+ cannot run
        // past the closing quote, and !! fails the test if no order matches.
        val sent = Regex("guid=\"(\\{[^\"]+})\" orderName=\"Table 1/").find(pos("<RK7CMD CMD=\"GetOrderList\"/>"))!!.groupValues[1]

        val dropped = draft("4", "1")
        ok("changeOrderType", arrayListOf(dropped, "3"))
        assertTrue(call("createDraftOrderOnBackend", dropped) is Reply.Error)
        // deleteWaitingToSendOrder removes a refused order from the device, after which getOrder
        // reports it unknown.
        assertEquals(true, ok("deleteWaitingToSendOrder", dropped))
        assertEquals(unknownOrder, call("getOrder", dropped))

        // Unsaved drafts go; orders the POS holds stay.
        val unsaved = draft("2", "1")
        // clearUnsavedOrders answers 1 and removes the draft that was never sent, while the order
        // sent above keeps its name.
        assertEquals(1, ok("clearUnsavedOrders", null))
        assertEquals(unknownOrder, call("getOrder", unsaved))
        assertEquals("Table 1/1", order(sent).text("name"))

        // An order opened on another station by waiter 6 (Boris) arrives with syncOrders.
        val other = Regex("guid=\"(\\{[^\"]+})\"").find(pos("<RK7CMD CMD=\"CreateOrder\" WaiterID=\"101\"><Order><Table id=\"4\"/></Order></RK7CMD>"))!!.groupValues[1]
        // The POS created this order directly for waiter id 101 on table 4, so only syncOrders
        // brings it onto the device, under the name Terrace 1/2.
        assertEquals(true, ok("syncOrders", null))
        assertEquals(listOf("101", "Terrace 1/2"), order(other).let { listOf(it.text("waiterId"), it.text("name")) })
    }

    /** Adds one of each dish to the order's guest 1, as Dart does by addDish. Returns the order's lines by dish name. */
    private fun DartSide.addDishes(guid: String, vararg dishIds: Long): Map<String, JsonObject> {
        // Each dish is added once, quantity 1.0 for guest 1, in the form that
        // DishesSetup.dishWithMods builds.
        dishIds.forEach { ok("addDish", arrayListOf(guid, "1", DishesSetup.dishWithMods(it, 1.0))) }
        return lines(guid)
    }

    /**
     * associateBy keeps the last line when two lines share a dish name, so tests add each dish
     * only once.
     */
    private fun DartSide.lines(guid: String) = order(guid).getValue("dishes").jsonArray.map { it.jsonObject }
        .associateBy { it.getValue("dish").jsonObject.text("name") }

    @Test
    fun draftDishesAreSavedWithTheirCourseAndTheOrderDeletedWithAReason() = asWaiter {
        val draft = draft("1", "1")
        // The three dishes are named Chicken soup, Black tea and Lemonade, the keys the lookups
        // below rely on.
        val lines = addDishes(draft, 2002, 2003, 2004)
        val (soup, tea) = listOf("Chicken soup", "Black tea").map { lines.getValue(it).text("id") }
        // setCourseForDishes takes the line ids as JSON array text and then a course id, and
        // answers the order's guid; only the tea moves to course 2.
        assertEquals(draft, ok("setCourseForDishes", arrayListOf(draft, "[$tea]", "2")))
        assertEquals("2", lines(draft).getValue("Black tea").text("courseId"))

        // Two of the three dishes go to the kitchen: the POS creates the order and holds them.
        val saved = ok("saveOrderDishes", arrayListOf(draft, "[$soup,$tea]", "")) as String
        // Only the listed soup and tea lines are sent. Because the order was a draft, the POS
        // creates it and a new guid comes back.
        assertNotEquals(draft, saved)
        posOrder(saved).let { onPos ->
            assertTrue(onPos, onPos.contains("name=\"Chicken soup\"") && !onPos.contains("Lemonade"))
            // The tea must follow the Course 2 element with only Dish elements in between, which
            // means it sits under that course in the POS XML.
            assertTrue(onPos, Regex("<Course id=\"2\"[^>]*/>(<Dish [^>]*>)*<Dish [^>]*name=\"Black tea\"").containsMatchIn(onPos))
        }
        // The dish left out stays a local DRAFT line on the saved order.
        assertEquals("DRAFT", lines(saved).getValue("Lemonade").text("status"))

        // saveOrder sends the remaining draft line, after which no line on the order is DRAFT.
        assertEquals(true, ok("saveOrder", saved))
        assertTrue(posOrder(saved).contains("name=\"Lemonade\""))
        assertEquals(setOf("Chicken soup", "Black tea", "Lemonade"), lines(saved).filterValues { it.text("status") != "DRAFT" }.keys)

        // Dishes cooking: deleting the order needs a reason.
        assertEquals(Reply.Error("009", "Reason for deletion isn't specified", "009;Reason for deletion isn't specified"),
            call("deleteOrder", arrayListOf(saved, "")))
        // With reason 1 the deletion goes through: the POS finishes the order with no dishes left,
        // and the device forgets it.
        assertEquals(true, ok("deleteOrder", arrayListOf(saved, "1")))
        posOrder(saved).let { assertTrue(it, it.contains("finished=\"1\"") && !it.contains("<Dish")) }
        assertEquals(unknownOrder, call("getOrder", saved))
    }
}
