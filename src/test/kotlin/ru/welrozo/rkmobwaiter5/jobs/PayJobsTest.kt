/*
 * Tests paying and bill printing through DartSide.call against an order that setUp writes straight
 * into the POS. The order is created for waiter id 110 on table 1 with guests 1 and 2, then saved
 * with one dish and a modifier for guest 1 and two of another dish for guest 2. Only after that
 * does setUp scan settings, issue a password, load the restaurant and sign the waiter in. Results
 * are checked both in the device's replies and in the POS's GetOrder XML, which is read as text.
 */
package ru.welrozo.rkmobwaiter5.jobs

import javax.xml.parsers.DocumentBuilderFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.welrozo.rkmobwaiter5.gateway.DartSide
import ru.welrozo.rkmobwaiter5.gateway.DartSide.Reply

/**
 * Paying and printing through MainActivity's channel, as Dart calls them, against the
 * POS stand-in: an order on table 1 that another station saved (Borscht with sour cream for
 * guest 1, two teas for guest 2; 38000 + 18000), then the settings QR code, the restaurant and a
 * waiter's sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class PayJobsTest {
    /**
     * Sends raw RK7Query XML to the POS state through the DOM parser, so the test can act as
     * another station or read the POS's own view of an order.
     */
    private fun pos(dart: DartSide, cmd: String): String = dart.pos.state.execute(DocumentBuilderFactory.newInstance()
        .newDocumentBuilder().parse("<RK7Query>$cmd</RK7Query>".byteInputStream()).documentElement)

    private fun posOrder(dart: DartSide, guid: String) = pos(dart, """<RK7CMD CMD="GetOrder"><Order guid="$guid"/></RK7CMD>""")

    /** Seeds the order on the POS, signs [waiterCode] in and returns the order's guid. */
    private fun setUp(dart: DartSide, waiterCode: String = "9"): String {
        // quantity is written in thousandths: 1000 is the one dish for seat 1 and 2000 the two
        // teas for seat 2.
        val created = pos(dart, """<RK7CMD CMD="CreateOrder" WaiterID="110"><Order><Table id="1"/>
            <Guests><Guest label="1"/><Guest label="2"/></Guests></Order></RK7CMD>""")
        // Takes the first guid attribute in the CreateOrder reply; !! fails the test if there is
        // none.
        val guid = Regex("guid=\"(\\{[^\"]+})\"").find(created)!!.groupValues[1]
        pos(dart, """<RK7CMD CMD="SaveOrder" WaiterID="110"><Order guid="$guid"/><Session>
            <Dish id="2001" quantity="1000" seat="1"><Modi id="5001" count="1"/></Dish>
            <Dish id="2003" quantity="2000" seat="2"/></Session></RK7CMD>""")
        assertEquals(Reply.Success(1), dart.call("qrSettingsScanned", "${dart.posAddress};standin-qr-token;15001;199990101"))
        // waiterCode defaults to 9, whose waiter may pay; code 5 is refused payment in
        // payingNeedsTheRightToCloseReceipts.
        assertEquals(Reply.Success(true), dart.call("requestPassword", waiterCode))
        assertTrue(dart.call("refreshRestaurant", null) is Reply.Success)
        assertTrue(dart.call("auth", waiterCode) is Reply.Success)
        return guid
    }

    /**
     * Pulls the status out of getOrder's JSON text with a regex, where \w+ covers names such as
     * PRECHEQUE_PRINTED; a refused getOrder fails the cast.
     */
    private fun orderStatus(dart: DartSide, guid: String): String =
        Regex("\"status\":\"(\\w+)\"").find((dart.call("getOrder", guid) as Reply.Success).value as String)!!.groupValues[1]

    // ---- paying

    @Test
    fun calcOrderOffersEachCurrencyWithWhatTheGuestHasToPay() = DartSide().use { dart ->
        val guid = setUp(dart)
        // calcOrder is called for guest 1, and each currency carries what that guest owes: 38000,
        // not the 56000 of the whole order.
        val payments = (dart.call("calcOrder", arrayListOf(guid, "1")) as Reply.Success).value as String
        assertTrue(payments, payments.contains("\"id\":1,\"code\":1,\"name\":\"Roubles\""))
        assertTrue(payments, payments.contains("\"amount\":38000,\"isBasicCurrency\":true"))
        // Card is offered too, and 56000 appears nowhere, which shows that the amounts are the
        // guest's share only.
        assertTrue(payments, payments.contains("\"name\":\"Card\"") && !payments.contains("56000"))
    }

    @Test
    fun payAmountOfTheWholeBillClosesTheOrder() = DartSide().use { dart ->
        val guid = setUp(dart)
        // 0: the order is closed and leaves the device.
        assertEquals(Reply.Success(0), dart.call("payAmount", arrayListOf(guid, "0", "1", "56000", "")))
        // Paying the whole 56000 (38000 + 18000) leaves the POS order paid and finished, and the
        // device then answers getOrder with code 005.
        assertTrue(posOrder(dart, guid).contains("paid=\"1\" finished=\"1\""))
        assertEquals("005", (dart.call("getOrder", guid) as Reply.Error).code)
    }

    @Test
    fun applyPersonalDiscontCardGivesTheCardAndItsDiscount() = DartSide().use { dart ->
        val guid = setUp(dart)
        // The card code comes first and the order guid second; the reply describes the card with
        // its holder and its 10% discount.
        val card = (dart.call("applyPersonalDiscontCard", arrayListOf("7001", guid, "0", "1")) as Reply.Success).value as String
        assertTrue(card, card.contains("\"holder\":\"Ivan Guest\"") && card.contains("Loyalty 10%"))
        // 10% of 56000 is 5600, which leaves 50400 unpaid, so the discount covers the whole order
        // and not only guest 1's 38000.
        assertTrue(posOrder(dart, guid).contains("unpaidSum=\"50400\" discountSum=\"5600\""))
    }

    @Test
    fun payingNeedsTheRightToCloseReceipts() = DartSide().use { dart ->
        val guid = setUp(dart, waiterCode = "5")
        // Waiter 5 lacks the right to close receipts, so payAmount answers 023 and the POS still
        // shows all 56000 unpaid.
        assertEquals(Reply.Error("023", "The right to close receipt is not granted", "N/A"),
            dart.call("payAmount", arrayListOf(guid, "0", "1", "56000", "")))
        assertTrue(posOrder(dart, guid).contains("unpaidSum=\"56000\""))
    }

    // ---- printing

    @Test
    fun printOrderPreReceiptPrintsTheBill() = DartSide().use { dart ->
        val guid = setUp(dart, waiterCode = "5")
        // The pre-receipt answers 1, sets PRECHEQUE_PRINTED and leaves a bill record of 56000 that
        // is not deleted.
        assertEquals(Reply.Success(1), dart.call("printOrderPreReceipt", guid))
        assertEquals("PRECHEQUE_PRINTED", orderStatus(dart, guid))
        assertTrue(posOrder(dart, guid).contains("bill=\"1\" amount=\"56000\" deleted=\"0\"/>"))
    }

    @Test
    fun cancelOrderPreReceiptTakesThePrintedBillBack() = DartSide().use { dart ->
        val guid = setUp(dart, waiterCode = "5")
        assertEquals(Reply.Success(1), dart.call("printOrderPreReceipt", guid))
        // Cancelling returns the status to ACTIVE, and the POS keeps the bill record marked
        // deleted="1" instead of removing it.
        assertEquals(Reply.Success(1), dart.call("cancelOrderPreReceipt", guid))
        assertEquals("ACTIVE", orderStatus(dart, guid))
        assertTrue(posOrder(dart, guid).contains("deleted=\"1\"/>"))
    }

    @Test
    fun printPreReceiptForGuestPrintsThatGuestsBill() = DartSide().use { dart ->
        val guid = setUp(dart, waiterCode = "5")
        // Printing for guest 2 answers true rather than 1 and gives PARTIALLY_PRECHEQUE_PRINTED;
        // the POS holds a bill for seat 2 and none for seat 1.
        assertEquals(Reply.Success(true), dart.call("printPreReceiptForGuest", arrayListOf(guid, "2")))
        assertEquals("PARTIALLY_PRECHEQUE_PRINTED", orderStatus(dart, guid))
        val order = posOrder(dart, guid)
        assertTrue(order, order.contains("deleted=\"0\" seat=\"2\"/>") && !order.contains("seat=\"1\"/>"))
    }

    @Test
    fun printAllGuestsReceiptPrintsABillForEveryGuest() = DartSide().use { dart ->
        val guid = setUp(dart, waiterCode = "5")
        // Seats 1 and 2 each get a bill record that is not deleted.
        assertEquals(Reply.Success(1), dart.call("printAllGuestsReceipt", guid))
        val order = posOrder(dart, guid)
        assertTrue(order, order.contains("deleted=\"0\" seat=\"1\"/>") && order.contains("deleted=\"0\" seat=\"2\"/>"))
    }

    @Test
    fun printingAnUnknownOrderIsRefused() = DartSide().use { dart ->
        setUp(dart, waiterCode = "5")
        // Here the third field joins the code and text with a semicolon, while unknownOrder in
        // OrderJobsTest has N/A there.
        assertEquals(Reply.Error("005", "Order not found", "005;Order not found"), dart.call("printOrderPreReceipt", "{NO-SUCH-ORDER}"))
    }
}
