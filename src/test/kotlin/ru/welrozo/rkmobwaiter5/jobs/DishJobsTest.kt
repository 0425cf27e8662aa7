/*
 * Each test signs waiter 5 in through asWaiter, builds an order and runs one dish job. The order
 * is either a draft made inside the app by draftOrder (guest 1 with a borscht plus sour cream and
 * two teas) or one saved on the POS and pulled in by syncOrders through savedOrder (borscht at
 * guest 1, teas at guest 2). Results are read back through getOrder and lines(), and for saved
 * orders also from the POS's own XML through posOrder. Line ids are taken from getOrder, so each
 * job is addressed the same way Dart addresses it.
 */
package ru.welrozo.rkmobwaiter5.jobs

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.asWaiter
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.dishWithMods
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.dishes
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.draftOrder
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.lines
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.order
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.posOrder
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.savedOrder
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.text
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.value

/** The jobs on dishes in an order as Dart calls them on the platform channel, by waiter Anna. */
@RunWith(RobolectricTestRunner::class)
class DishJobsTest {
    /** The id of the order's line of [name], as Dart reads it from getOrder. */
    private fun DartSide.dishId(guid: String, name: String) =
        order(guid).dishes().first { it.getValue("dish").jsonObject.text("name") == name }.text("id")

    /** The order's lines of [names] as the JSON list Dart sends back. */
    private fun DartSide.dishesJson(guid: String, vararg names: String) =
        JsonArray(order(guid).dishes().filter { it.getValue("dish").jsonObject.text("name") in names }).toString()

    /**
     * An order guid that does not exist is refused with error 005, even though dish 2003 is on the
     * menu.
     */
    @Test
    fun addDishPutsTheDishWithItsModifierOnTheDraft() = asWaiter { dart ->
        val guid = dart.draftOrder("1")
        // lines() gives "name xcount @guest" sorted, so the teas come first: dish 2003 added with
        // count 2.0 for guest 1 reads "Black tea x2.0 @1".
        assertEquals(listOf("Black tea x2.0 @1", "Borscht x1.0 @1"), dart.order(guid).lines())
        val borscht = dart.order(guid).dishes().first { it.getValue("dish").jsonObject.text("name") == "Borscht" }
        // The 5001 modifier passed inside the borscht's dishWithMods comes back nested under its
        // "modifiers", each carrying its own dish object.
        assertEquals(listOf("Sour cream"), borscht.getValue("modifiers").jsonArray.map { it.jsonObject.getValue("dish").jsonObject.text("name") })
        assertEquals(Reply.Error("005", "Order not found", "005;Order not found"),
            dart.call("addDish", arrayListOf("{unknown}", "1", dishWithMods(2003, 1.0))))
    }

    @Test
    fun changeCourseMovesASavedSessionToAnotherCourse() = asWaiter { dart ->
        val guid = dart.savedOrder()
        // savedOrder saves both dishes in one Session, so the first line's session_guid also
        // covers the teas, and both lines end up on course 2.
        val session = dart.order(guid).dishes().first().text("session_guid")
        assertEquals(true, dart.value("changeCourse", arrayListOf(guid, "0", "2", session)))
        assertTrue(dart.posOrder(guid), dart.posOrder(guid).contains("<Course id=\"2\""))
        assertEquals(listOf("2", "2"), dart.order(guid).dishes().map { it.text("courseId") })
    }

    @Test
    fun incrementAndDecrementDishChangeTheDraftLinesCount() = asWaiter { dart ->
        val guid = dart.draftOrder("1")
        // Each call replies 1 and changes a count by one: borscht goes from 1.0 to 2.0 and tea
        // from 2.0 to 1.0.
        assertEquals(1, dart.value("incrementDish", arrayListOf(guid, "1", dart.dishId(guid, "Borscht"))))
        assertEquals(1, dart.value("decrementDish", arrayListOf(guid, "1", dart.dishId(guid, "Black tea"))))
        assertEquals(listOf("Black tea x1.0 @1", "Borscht x2.0 @1"), dart.order(guid).lines())
    }

    @Test
    fun editDishReplacesTheDraftLine() = asWaiter { dart ->
        val guid = dart.draftOrder("1")
        // The edited dish keeps menu id 2001, the borscht, and only changes its count to 3.0;
        // editDish replies with the new line's JSON.
        val edited = "{\"id\":2001,\"modid\":0,\"parent\":0,\"component\":0,\"count\":3.0,\"mods\":[],\"openName\":null," +
            "\"course\":null,\"changesPrice\":null,\"created\":0}"
        val reply = dart.value("editDish", arrayListOf(guid, "1", edited, dart.dishId(guid, "Borscht"))) as String
        assertTrue(reply, reply.contains("\"count\":3.0"))
        assertEquals(listOf("Black tea x2.0 @1", "Borscht x3.0 @1"), dart.order(guid).lines())
        // an edit to a dish the menu lacks leaves the line as it was
        val unknown = dart.call("editDish", arrayListOf(guid, "1", edited.replace("2001", "9999"), dart.dishId(guid, "Borscht")))
        // Id 9999 is not on the menu and is refused with error 006, and the next assertion checks
        // that the borscht stays at 3.0.
        assertEquals("006", (unknown as Reply.Error).code)
        assertEquals(listOf("Black tea x2.0 @1", "Borscht x3.0 @1"), dart.order(guid).lines())
    }

    @Test
    fun savedDishesKeepTheModifierNameTypedAndTheirOwnCourse() = asWaiter { dart ->
        val guid = dart.savedOrder()
        // The modifier's openName holds quotes escaped for JSON; the POS XML must carry them as
        // &quot; entities.
        val named = dishWithMods(5001, 1.0).replace("\"openName\":null", "\"openName\":\"no \\\"salt\\\"\"")
        // The new borscht is given course 2 and the lemonade (2004) none. A line without a course
        // has no courseId key and maps to null. A course shows as "2" only because it is a JSON
        // number, since toString of a JSON string keeps its quotes.
        dart.value("addDish", arrayListOf(guid, "1", dishWithMods(2001, 1.0, named).replace("\"course\":null", "\"course\":2")))
        dart.value("addDish", arrayListOf(guid, "1", dishWithMods(2004, 1.0)))
        assertEquals(true, dart.value("saveOrder", guid))
        assertTrue(dart.posOrder(guid), dart.posOrder(guid).contains("openName=\"no &quot;salt&quot;\""))
        assertEquals(listOf(setOf(null, "2"), setOf(null)), listOf("Borscht", "Lemonade").map { name ->
            dart.order(guid).dishes().filter { it.getValue("dish").jsonObject.text("name") == name }.map { it["courseId"]?.toString() }.toSet() })
    }

    @Test
    fun removeDishAndRemoveDishesTakeDraftLinesOut() = asWaiter { dart ->
        val guid = dart.draftOrder("1")
        // removeDish replies 1. lines() keeps only lines with a count above zero, so the check
        // holds whether a removed line disappears or stays at count 0.
        assertEquals(1, dart.value("removeDish", arrayListOf(guid, dart.dishId(guid, "Borscht"), "2")))
        assertEquals(listOf("Black tea x2.0 @1"), dart.order(guid).lines())
        // removeDishes takes the line ids as a JSON array in a string and replies with the order's
        // JSON; with the teas removed, no line is left.
        val left = dart.value("removeDishes", arrayListOf(guid, "[${dart.dishId(guid, "Black tea")}]", "2")) as String
        assertEquals(emptyList<String>(), Json.parseToJsonElement(left).jsonObject.lines())
    }

    @Test
    fun moveDishToGuestSeatsASavedDishAtTheOtherGuest() = asWaiter { dart ->
        val guid = dart.savedOrder()
        // After the move the tea reads as guest 1 in getOrder and as seat="1" in the POS XML. The
        // regex allows other attributes between name and seat.
        assertEquals(1, dart.value("moveDishToGuest", arrayListOf(guid, "1", dart.dishId(guid, "Black tea"), "2")))
        assertEquals(listOf("Black tea x2.0 @1", "Borscht x1.0 @1"), dart.order(guid).lines())
        assertTrue(dart.posOrder(guid), dart.posOrder(guid).contains(Regex("name=\"Black tea\"[^>]* seat=\"1\"")))
    }

    @Test
    fun moveDishesToGuestSeatsTheDraftLinesAtTheGuest() = asWaiter { dart ->
        val guid = dart.draftOrder("1")
        // The lines go in as the JSON getOrder gave them, through dishesJson, and the teas move
        // from guest 1 to guest 2.
        assertEquals(1, dart.value("moveDishesToGuest", arrayListOf(guid, "2", dart.dishesJson(guid, "Black tea"))))
        assertEquals(listOf("Black tea x2.0 @2", "Borscht x1.0 @1"), dart.order(guid).lines())
    }

    @Test
    fun moveDishesToOrderCarriesSavedDishesIntoTheOtherOrder() = asWaiter { dart ->
        val source = dart.savedOrder()
        val target = dart.savedOrder()
        // The target ends with its own teas at guest 2 and the moved teas at guest 1 (the last
        // argument); the source keeps only the borscht.
        assertEquals(1, dart.value("moveDishesToOrder", arrayListOf(source, target, dart.dishesJson(source, "Black tea"), "1")))
        assertEquals(listOf("Borscht x1.0 @1"), dart.order(source).lines())
        assertEquals(listOf("Black tea x2.0 @1", "Black tea x2.0 @2", "Borscht x1.0 @1"), dart.order(target).lines())
    }

    @Test
    fun moveDishesToNewOrderOpensAnOrderAtTheTableWithThem() = asWaiter { dart ->
        val source = dart.savedOrder()
        // The reply is the new order's JSON at table 4, holding the borscht at guest 1; the source
        // keeps only its teas.
        val moved = dart.value("moveDishesToNewOrder", arrayListOf(source, dart.dishesJson(source, "Borscht"), "4")) as String
        val created = Json.parseToJsonElement(moved).jsonObject
        assertEquals("4", created.getValue("table").jsonObject.text("id"))
        assertEquals(listOf("Borscht x1.0 @1"), created.lines())
        assertEquals(listOf("Black tea x2.0 @2"), dart.order(source).lines())
    }

    @Test
    fun setDishKdsStateMarksTheLineOnThePos() = asWaiter { dart ->
        val guid = dart.savedOrder()
        val line = dart.order(guid).dishes().first().text("line_guid")
        // The line is addressed by its line_guid alone; "100" is the same WaiterID that
        // savedOrder's POS commands carry.
        assertEquals(1, dart.value("setDishKDSState", arrayListOf("100", line, "2")))
        // \Q and \E quote the guid, so any regex characters in it match literally.
        assertTrue(dart.posOrder(guid), dart.posOrder(guid).contains(Regex("line_guid=\"\\Q$line\\E\"[^>]* kdsstate=\"2\"")))
    }

    @Test
    fun aWaiterWithoutTheRightCannotRemoveASavedDish() = asWaiter { dart ->
        val guid = dart.savedOrder()
        // Waiter 5 lacks the right to remove a saved dish, so the call is refused with error 022
        // and its message.
        assertEquals(Reply.Error("022", "The right to delete ready dish is not granted", "022;The right to delete ready dish is not granted"),
            dart.call("removeDish", arrayListOf(guid, dart.dishId(guid, "Borscht"), "1")))
    }
}
