/*
 * Checks Order's money, sorting and quantity helpers on orders built by hand. orderDish fills
 * every field a test does not vary: status DRAFT, price from its dish, and no modifiers.
 */
package ru.welrozo.rkmobwaiter5.entities

import org.junit.Assert.assertEquals
import org.junit.Test

class OrderTest {
    /**
     * Price mode and order status take the first enum value, so these tests do not depend on which
     * value is chosen.
     */
    private fun dish(id: Long, price: Double, code: Long = id, combo: Boolean = false) = Dish(
        id = id, modiSchemeId = 0L, name = "dish$id", code = code, price = price,
        priceMode = DishPriceMode.values().first(), precisionQuantity = 0, quantity = 0.0, isCombo = combo,
    )

    /**
     * price defaults to the dish's price, or 0.0 when there is no dish.
     */
    private fun orderDish(
        dish: Dish?, count: Double, status: DishStatus = DishStatus.DRAFT, mods: List<OrderDish> = emptyList(),
        price: Double = dish?.price ?: 0.0, changesPrice: Boolean? = null, created: Long = 0L, start: Long? = null,
    ) = OrderDish(
        id = 0L, modid = 0L, dish = dish, modifiers = mods, status = status, priority = 0, guestId = 0,
        count = count, price = price, openName = "", changesPrice = changesPrice, created = created,
        session_startService = start, kdsState = "",
    )

    /**
     * One guest created with 5.0 and 2.0, and a table; the totals are left at 0 for the helpers to
     * fill.
     */
    private fun order(vararg dishes: OrderDish) = Order(
        id = 1L, guid = "g", visitId = 1L, waiterId = 1L, status = OrderStatus.values().first(), kdsStatus = "",
        createTime = 0L, clients = listOf(Guest(1, "1", 5.0, 2.0, false, false)), dishCount = dishes.size,
        dishes = dishes.toList(), table = Table(1L, "1", 1L, TableType.SQUARE, 4, 0.0, 0.0, true), amount = 0.0,
        discount = 0.0, comment = "", locked = false, guestCount = 1L, waitingToSend = false, orderType = 0L,
        guestType = 0L, orderSum = 0L, toPaySum = 0L, weightNeeded = false, bill = false, paid = false,
        duration = 0L, reserve = false,
    )

    @Test
    fun totalSumCountsDraftModifiersPerDishAndSavedDishesByTheirPrice() {
        val priced = orderDish(dish(10, 3.0), 1.0)
        // changesPrice = false keeps this modifier out of the sum, so only the 3.0 one counts.
        val free = orderDish(dish(11, 4.0), 1.0, changesPrice = false)
        val draft = orderDish(dish(1, 100.0), 2.0, mods = listOf(priced, free))
        val saved = orderDish(dish(2, 50.0), 3.0, status = DishStatus.COOKING)
        val savedCombo = orderDish(dish(3, 999.0, combo = true), 1.0, status = DishStatus.COOKING,
            mods = listOf(orderDish(dish(12, 7.0), 2.0)))
        val order = order(draft, saved, savedCombo)

        // Worked total: the draft gives 2 × 100 + 2 × 3 = 206, and the saved dish gives 3 × 50 =
        // 150. The combo's own 999 is ignored and only its part counts, 2 × 7 = 14, for 370 in
        // all.
        order.bindTotalSum()

        // 2 x 100 + 2 x (1 x 3) for the draft, 3 x 50 saved, the combo by its parts 2 x 7
        assertEquals(200.0 + 6.0 + 150.0 + 14.0, order.amount, 1e-9)
    }

    @Test
    fun comboDraftCountsModifierThatIsACommonModifier() {
        val common = Dish(id = 20, modiSchemeId = 0L, name = "c", code = 20, price = 5.0, isCommonModifier = true,
            priceMode = DishPriceMode.values().first(), precisionQuantity = 0, quantity = 0.0)
        val combo = orderDish(dish(4, 10.0, combo = true), 1.0,
            mods = listOf(orderDish(common, 1.0, changesPrice = false)))
        // The common modifier counts although changesPrice is false: 10 + 1 × 5 = 15.
        assertEquals(15.0, order(combo).dishSum(combo), 1e-9)
    }

    @Test
    fun sortPutsDraftsFirstByCreationThenSavedByServiceStartAndCode() {
        val savedLate = orderDish(dish(1, 1.0, code = 1), 1.0, DishStatus.COOKING, start = 20L)
        val savedEarlyB = orderDish(dish(2, 1.0, code = 9), 1.0, DishStatus.COOKING, start = 10L)
        val savedEarlyA = orderDish(dish(3, 1.0, code = 5), 1.0, DishStatus.COOKING, start = 10L)
        val draftNew = orderDish(dish(4, 1.0), 1.0, created = 200L)
        val draftOld = orderDish(dish(5, 1.0), 1.0, created = 100L)
        val order = order(savedLate, draftNew, savedEarlyB, draftOld, savedEarlyA)

        order.sortDishes()

        // Drafts come first by creation, 100 then 200. Then saved dishes follow by service start,
        // and by code at equal starts: start 10 with code 5, start 10 with code 9, then start 20.
        assertEquals(listOf(5L, 4L, 3L, 2L, 1L), order.dishes.map { it.dish!!.id })
    }

    @Test
    fun usedQuantityCountsOnlyDraftsIncludingNestedModifiers() {
        val mod = orderDish(dish(7, 1.0), 2.0)
        val draft = orderDish(dish(1, 1.0), 3.0, mods = listOf(mod))
        val direct = orderDish(dish(7, 1.0), 1.5)
        val saved = orderDish(dish(7, 1.0), 10.0, DishStatus.COOKING)
        // 3 x 2 as a modifier of the draft, 1.5 directly; the saved dish does not count
        assertEquals(7.5, order(draft, direct, saved).getDishUsedQuantity(7L), 1e-9)
    }

    @Test
    fun clientSumsAreResetKeepingTheirDiscount() {
        val order = order()
        // The order has no dishes, so the guest's 5.0 is reset to 0 while its 2.0 discount stays.
        order.bindSumToClients()
        assertEquals(0.0, order.clients[0].sum, 0.0)
        assertEquals(2.0, order.clients[0].discount, 0.0)
    }
}
