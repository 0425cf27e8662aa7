/*
 * Each test signs waiter 5 in, saves an order on the POS with savedOrder (borscht at guest 1, two
 * teas at guest 2) and runs one guest job. The result is checked both in the app's getOrder view
 * and in the POS's own XML or order list, so the app and the POS must agree.
 */
package ru.welrozo.rkmobwaiter5.jobs

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.asWaiter
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.lines
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.num
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.order
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.pos
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.posOrder
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.savedOrder
import ru.welrozo.rkmobwaiter5.jobs.DishesSetup.value

/** The guest jobs as Dart calls them on the platform channel, by waiter Anna against the POS stand-in. */
@RunWith(RobolectricTestRunner::class)
class GuestJobsTest {
    @Test
    fun addGuestSeatsTheNextGuestInTheOrderAndOnThePos() = asWaiter { dart ->
        val guid = dart.savedOrder()
        // addGuest replies with the new guest count: the saved order had two guests, so the third
        // is 3.
        assertEquals(3, dart.value("addGuest", guid))
        assertEquals(3.0, dart.order(guid).num("guestCount"), 0.0)
        assertTrue(dart.posOrder(guid), dart.posOrder(guid).contains("<Guests count=\"3\">"))
        // The POS keeps the same three guests when the app syncs again.
        dart.value("syncOrders", null)
        assertEquals(3.0, dart.order(guid).num("guestCount"), 0.0)
    }

    @Test
    fun changeGuestTypeSetsTheOrdersGuestType() = asWaiter { dart ->
        val guid = dart.savedOrder()
        assertEquals(true, dart.value("changeGuestType", arrayListOf(guid, "2")))
        assertEquals(2.0, dart.order(guid).num("guestType"), 0.0)
        assertTrue(dart.posOrder(guid).contains("<GuestType id=\"2\""))
    }

    @Test
    fun deleteGuestVoidsTheGuestsDishes() = asWaiter { dart ->
        val guid = dart.savedOrder()
        // Deleting guest 2 voids the teas, so they drop out of lines() and out of the POS XML.
        assertEquals(true, dart.value("deleteGuest", arrayListOf(guid, "2", "1")))
        assertEquals(listOf("Borscht x1.0 @1"), dart.order(guid).lines())
        assertTrue(!dart.posOrder(guid).contains("Black tea"))
    }

    @Test
    fun moveGuestToOrderCarriesTheGuestsDishesIntoTheOtherOrder() = asWaiter { dart ->
        val source = dart.savedOrder()
        val target = dart.savedOrder()
        // syncOrders runs before the target is read. The target then holds its own teas and the
        // moved teas, both at guest 2, and the source keeps only its borscht.
        assertEquals(1, dart.value("moveGuestToOrder", arrayListOf(source, "2", target)))
        dart.value("syncOrders", null)
        assertEquals(listOf("Black tea x2.0 @2", "Black tea x2.0 @2", "Borscht x1.0 @1"), dart.order(target).lines())
        assertEquals(listOf("Borscht x1.0 @1"), dart.order(source).lines())
    }

    @Test
    fun moveGuestToTableOpensAnOrderThereWithTheGuestsDishes() = asWaiter { dart ->
        val source = dart.savedOrder()
        // The job does not return the new order, so its guid is found in the POS order list by the
        // tableID="4" attribute.
        assertEquals(1, dart.value("moveGuestToTable", arrayListOf(source, "1", "4")))
        assertTrue(dart.posOrder(source), !dart.posOrder(source).contains("Borscht"))
        val list = dart.pos("<RK7Query><RK7CMD CMD=\"GetOrderList\"/></RK7Query>")
        val moved = Regex("guid=\"([^\"]+)\"[^>]* tableID=\"4\"").find(list)!!.groupValues[1]
        assertTrue(dart.posOrder(moved), dart.posOrder(moved).contains("name=\"Borscht\""))
    }

    @Test
    fun aGuestOfAnUnknownOrderIsRefused() = asWaiter { dart ->
        assertEquals(Reply.Error("005", "Order not found", "005;Order not found"), dart.call("addGuest", "{no-such-order}"))
    }
}
