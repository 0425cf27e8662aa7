/*
 * Decodes a JSON form of a GetOrder answer into RK7Response<RK7QueryResultOrder>. It turns that
 * into an order DTO with toOrderDTO(menu), then into an Order with toOrder against a fixed menu,
 * table list and course list. The order helper supplies the shared envelope, so each test varies
 * only the order attributes and the sessions. One test traces ids, sums, guests, dish lines and
 * modifiers. The other feeds combinations of draft, delayed and paid sessions and checks which
 * order and dish statuses come out.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMapperFromRK7.toOrderDTO
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Modifier
import ru.welrozo.rkmobwaiter5.entities.ModifierType
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.TableType

/** The POS server's order answer, as the XML converter hands it on, down to the Order entity. */
class OrderMappingTest {
    /**
     * ignoreUnknownKeys skips answer fields the DTOs do not declare, and explicitNulls = false
     * lets the trimmed fixtures leave out nullable fields.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    private fun dish(id: Long, price: Double, modifiers: List<Modifier> = emptyList()) = Dish(
        id = id, modiSchemeId = 0L, name = "d$id", code = id, price = price, priceMode = DishPriceMode.UNIT,
        precisionQuantity = 0, quantity = 0.0, modifiers = modifiers,
    )

    /**
     * Dish 100 offers salt (dish 200) through an optional modifier group, and salt is priced 5.0
     * in the menu. Dish 999, used in the answer below, is absent from this list.
     */
    private val salt = dish(200, 5.0)
    private val menu = listOf(
        dish(100, 150.0, listOf(Modifier(1, 9, 9, "g", arrayListOf(salt), ModifierType.OPTIONAL, 0, 0, false, false, 0, false, true))),
        dish(101, 50.0), salt,
    )
    private val tables = listOf(Table(3, "Table 12", 12, TableType.ROUND, 4, 1.0, 2.0, true))
    /**
     * Course 4 differs from course 2 only in its fourth value, 15, and the delayed-session case
     * depends on it.
     */
    private val courses = listOf(
        Course(2, "main", 0, 0, false, false, false, false, false),
        Course(4, "later", 0, 15, false, false, false, false, false),
    )

    /**
     * openTime 00:01:40 after the epoch becomes createTime 100, Creator 77 becomes waiterId, and
     * Table id 3 picks the table above. Both !! fail the test if decoding or toOrderDTO yields
     * null.
     */
    private fun order(orderAttrs: String, sessions: String): Order {
        val text = """{"RK7QueryResult":{"Status":"Ok","CMD":"GetOrder","Order":{$orderAttrs,
            "openTime":"1970-01-01T00:01:40","Table":{"id":"3","code":"12"},"Creator":{"id":"77"},
            "Guests":{"Guest":[{"guestLabel":"1"}]},"Session":[$sessions]}}}"""
        val answer = json.decodeFromString<RK7Response<RK7QueryResultOrder>>(text).RK7QueryResult!!
        return answer.toOrderDTO(menu)!!.toOrder(menu, tables, courses, locked = false, weightNeeded = false)
    }

    @Test
    fun orderAnswerBecomesOrderWithGuestsSeatsAndModifierPrices() {
        val order = order(
            """"guid":"G1","orderIdent":"5","visit":"7","orderName":"T1","orderSum":"30000","unpaidSum":"10000",
               "totalPieces":"3","paid":"0"""",
            """{"sessionId":"1","line_guid":"S1","isDraft":"0","printed":"1","Course":{"id":"2"},
                "Dish":[{"id":"100","quantity":"2000","price":"150","amount":"300","seat":"1","line_guid":"D1",
                         "Modi":[{"id":"200","count":"2","price":"10","openName":"no salt"}]},
                        {"id":"101","quantity":"1000","price":"50","seat":"3"},
                        {"id":"999","quantity":"1000","price":"1","seat":"1"}],
                "PrintCheck":[{"bill":"1","deleted":"0","seat":"3"}]}"""
        )

        assertEquals("G1", order.guid)
        assertEquals(5L, order.id)
        assertEquals(77L, order.waiterId)
        assertEquals(100L, order.createTime)
        assertEquals("Table 12", order.table.name)
        assertEquals(30000L, order.orderSum)
        assertEquals(10000L, order.toPaySum)
        // a check on seat 3 prechecks part of the order; its dishes show the precheque
        assertEquals(OrderStatus.PARTIALLY_PRECHEQUE_PRINTED, order.status)
        // one guest declared, seats 1 and 3 used: two guests besides the shared one
        assertEquals(2L, order.guestCount)
        assertEquals(listOf(0, 1, 2), order.clients.map { it.id })
        // the dish missing from the menu is left out
        assertEquals(listOf(100L, 101L), order.dishes.map { it.dish?.id })
        val first = order.dishes[0]
        // Quantity "2000" in the answer reads as 2.0 portions, because dish quantities come in
        // thousandths.
        assertEquals(2.0, first.count, 0.0)
        assertEquals(300.0, first.amount, 0.0)
        assertEquals(1, first.guestId)
        assertEquals("S1", first.session_guid)
        assertEquals("D1", first.line_guid)
        assertEquals(2L, first.courseId)
        // The session is printed and not a draft, so a dish on seat 1, outside the seat-3 check,
        // counts as cooking.
        assertEquals(DishStatus.COOKING, first.status)
        val modifier = first.modifiers.single()
        assertEquals(200L, modifier.dish?.id)
        // The answer's modifier price 10 wins over salt's menu price 5.0, and the modifier count
        // "2" is taken as is, unlike dish quantities.
        assertEquals(10.0, modifier.price, 0.0)
        assertEquals(2.0, modifier.count, 0.0)
        assertEquals("no salt", modifier.openName)
        assertEquals(DishStatus.PRECHEQUE, order.dishes[1].status)
    }

    @Test
    fun statusTakesTheMostAdvancedStateOfTheSessions() {
        // Three one-dish sessions: a draft, an unprinted non-draft one on the course with the time
        // shift, and a printed one with a payment for seat 2.
        val draftSession = """{"sessionId":"1","isDraft":"1","printed":"0","Course":{"id":"2"},"Dish":[{"id":"101","quantity":"1000","seat":"1"}]}"""
        val delayedSession = """{"sessionId":"2","isDraft":"0","printed":"0","Course":{"id":"4"},"Dish":[{"id":"100","quantity":"1000","seat":"1"}]}"""
        val paidSession = """{"sessionId":"3","isDraft":"0","printed":"1","Course":{"id":"2"},"Dish":[{"id":"101","quantity":"1000","seat":"2"}],
            "Pay":[{"id":"1","seat":"2","amount":"100"}]}"""

        assertEquals(OrderStatus.RK7DRAFT, order(""""guid":"A","orderSum":"100"""", draftSession).status)
        val delayed = order(""""guid":"B","orderSum":"100"""", "$draftSession,$delayedSession")
        // a course with a time shift holds back the dishes of a session not yet printed
        assertEquals(OrderStatus.RK7DELAY, delayed.status)
        assertEquals(listOf(DishStatus.RK7DRAFT, DishStatus.RK7DELAY), delayed.dishes.map { it.status })
        val partlyPaid = order(""""guid":"C","orderSum":"100"""", "$delayedSession,$paidSession")
        assertEquals(OrderStatus.PARTIALLY_PAID, partlyPaid.status)
        // Client ids are 0, 1 and 2, and only the guest on seat 2, the seat the payment names, is
        // paid.
        assertEquals(listOf(false, false, true), partlyPaid.clients.map { it.paid })
        assertEquals(DishStatus.PAID, partlyPaid.dishes[1].status)
        // The paid attribute "1" with a non-zero order sum overrides the draft session and gives
        // PAID.
        assertEquals(OrderStatus.PAID, order(""""guid":"D","orderSum":"100","paid":"1"""", draftSession).status)
        // paid with a zero sum is not paid: the session state stands
        assertEquals(OrderStatus.RK7DRAFT, order(""""guid":"E","orderSum":"0","paid":"1"""", draftSession).status)
    }
}
