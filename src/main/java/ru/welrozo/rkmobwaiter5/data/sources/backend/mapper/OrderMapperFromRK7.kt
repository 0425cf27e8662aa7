/*
 * Converts RK7 order responses into OrderDTO trees, which hold an order, its guests, its sessions,
 * and each session's dishes, combo components, modifiers, discounts and payments. The object's
 * entry points take the menu dish list and pass it down only to session mapping, where each
 * ordered dish looks up its modifier scheme id by dish id. Most fields arrive as nullable strings
 * and are parsed with a fallback of 0, an empty string, -1 or false. Both the order's blocked flag
 * and each session's bill flag are derived from the session's print checks, but their tests
 * differ.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import com.soywiz.klock.DateFormat
import com.soywiz.klock.parseUtc
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CreateOrderData
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.data.entities.ComboComponentDTO
import ru.welrozo.rkmobwaiter5.data.entities.ComboModifierDTO
import ru.welrozo.rkmobwaiter5.data.entities.DiscountDTO
import ru.welrozo.rkmobwaiter5.data.entities.GuestDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderDishDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderModifierDTO
import ru.welrozo.rkmobwaiter5.data.entities.PaymentDTO
import ru.welrozo.rkmobwaiter5.data.entities.SessionDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7ComboComponent
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7ComboModificator
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Discount
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7GuestLabel
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Modificator
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7OrderDish
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7OrderSession
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Payment
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7SessionPrintCheck

object OrderMapperFromRK7 {
    /**
     * Entries whose order is null are skipped, so the result can be shorter than commandResult. A
     * null commandResult gives an empty list.
     */
    internal fun RK7MultiQueryResultOrder.toOrderList(menudishes: List<Dish>): List<OrderDTO> {
        return mutableListOf<OrderDTO>().apply {
            commandResult?.forEach { it.order?.let { order -> add(order.toOrderDTO(menudishes)) } }
        }
    }

    /**
     * Yields null when the response carries no order, rather than an empty OrderDTO.
     */
    internal fun RK7QueryResultOrder.toOrderDTO(menudishes: List<Dish>): OrderDTO? {
        return order?.toOrderDTO(menudishes)
    }

    /**
     * Arguments up to discountSum are positional, so their order must match the OrderDTO
     * constructor. orderSum fills two slots, and the empty string, 0 and false slots are
     * constants.
     */
    internal fun RK7CreateOrderData.toOrderDTO(menudishes: List<Dish>): OrderDTO {

        // True when at least one session passes checkOrderPrecheck. A null session list gives
        // false.
        val blocked = this.sessions?.let { sessions ->
            !sessions.none { it.checkOrderPrecheck() }
        } ?: false

        val df = DateFormat("yyyy-MM-ddTHH:mm:ss")
        // Seconds elapsed since 1899-12-30
        var durationSeconds = 0L
        // Both times are parsed as UTC, so the offset cancels. For example, "1899-12-31T01:30:00"
        // yields 86400 + 5400 = 91800 seconds. A null duration leaves 0.
        if (duration != null) {
            val orderDateTime = df.parseUtc(duration!!)
            val endTime = df.parseUtc("1899-12-30T00:00:00")
            durationSeconds =
                orderDateTime.unixMillisLong / 1000 - endTime.unixMillisLong / 1000
        }

        // guestType falls back to -1 where the other ids fall back to 0, and the table code falls
        // back to "0".
        return OrderDTO(
            orderIdent?.toLongOrNull() ?: 0,
            guid ?: "",
            visit?.toLongOrNull() ?: 0,
            orderName ?: "",
            version?.toIntOrNull() ?: 0,
            waiter?.id?.toLongOrNull() ?: 0,
            orderSum?.toLongOrNull() ?: 0,
            unpaidSum?.toLongOrNull() ?: 0,
            orderSum?.toLongOrNull() ?: 0,
            totalPieces?.toLongOrNull() ?: 0,
            (finished ?: "0") == "1",
            blocked,
            (paid ?: "0") == "1",
            openTime ?: "",
            "",
            kdsstate ?: "",
            guests?.list?.map { it.toGuestDTO() } ?: listOf(),
            sessions?.map { it.toSessionDTO(menudishes) } ?: listOf(),
            table?.id?.toLongOrNull() ?: 0,
            orderType?.id?.toLongOrNull() ?: 0,
            guestType?.id?.toLongOrNull() ?: -1,
            table?.code ?: "0",
            (locked?.toIntOrNull() ?: 0) == 1,
            0,
            discountSum = discountSum?.toDoubleOrNull() ?: 0.0,
            persistentComment = persistentComment ?: "",
            nonPersistentComment = nonPersistentComment ?: "",
            false,
            reserve = (reserve?.toIntOrNull() ?: 0) == 1,
            duration = durationSeconds
        )
    }
}

/**
 * A missing label becomes "Unknown" rather than an empty string.
 */
fun RK7GuestLabel.toGuestDTO(): GuestDTO =
    GuestDTO(label = this.label ?: "Unknown")


/**
 * A check counts only when bill is "1", deleted is exactly "0" and seat is null or "0". A null
 * deleted fails here, but it passes the session's hasPrecheck test.
 */
fun RK7OrderSession.checkOrderPrecheck(): Boolean {
    return !this.printCheckList.isNullOrEmpty() &&
            this.printCheckList?.any { check ->
                // Счет не удален & Счет привязан ко всему заказу
                check.bill == "1" && check.deleted == "0" && (check.seat == null || check.seat == "0")
            } == true
}


fun RK7OrderSession.toSessionDTO(
    menudishes: List<Dish>
): SessionDTO {

    // One course id is shared by every dish in the session. It is null when the course or its id
    // is missing or non-numeric.
    val courseId = this.course?.id?.toLongOrNull()

    // Takes the first menu dish with an equal numeric id. With no match, modiSchemeId stays null
    // and later becomes -1 in toOrderDishDTO.
    fun findMenuItem(dish: RK7OrderDish): Dish? =
        menudishes.firstOrNull { it.id == dish.id?.toLong() }

    val regular = this.dishList?.map { d ->
        val m = findMenuItem(d)
        d.toOrderDishDTO(isCombo = false, modiSchemeId = m?.modiSchemeId, courseId = courseId)
    } ?: emptyList()

    // Combos go through the same dish mapper with isCombo set. In allDishes they follow all
    // regular dishes.
    val combos = this.comboList?.map { c ->
        val m = findMenuItem(c)
        c.toOrderDishDTO(isCombo = true, modiSchemeId = m?.modiSchemeId, courseId = courseId)
    } ?: emptyList()

    val allDishes = regular + combos

    // This differs from checkOrderPrecheck. A seat of "0" is not counted as whole-order here,
    // while a null deleted counts as not deleted. For example, bill "1", deleted "0", seat "0"
    // makes checkOrderPrecheck true but hasPrecheck false.
    val hasPrecheck = this.printCheckList?.any { check ->
        // Счет не удален & Счет привязан ко всему заказу
        check.bill == "1" && (check.deleted ?: "0") == "0" && check.seat == null
    } ?: false

    // Only the value "1" marks the session as a draft. Null or non-numeric values give false.
    val isOrderLocked = (isDraft?.toIntOrNull() ?: 0) == 1

    // prechequedSeats keeps only non-deleted checks that carry a seat, and a non-numeric seat becomes -1.
    // payments stays null when pay is absent, unlike the other lists.
    return SessionDTO(
        id = this.sessionID?.toLongOrNull() ?: 0L,
        guid = this.lineGUID.orEmpty(),
        state = this.state?.toIntOrNull() ?: 0,
        bill = hasPrecheck,
        isDraft = isOrderLocked,
        startService = this.startService,
        remindTime = this.remindTime,
        printTime = this.printTime,
        printed = this.printed?.toIntOrNull() ?: 0,
        cookMins = this.cookMins?.toIntOrNull() ?: 0,
        dishes = allDishes,
        discounts = this.discountList?.map { it.toDiscountDTO() } ?: emptyList(),
        prechequedSeats = this.printCheckList?.filter { it.deleted == "0" && it.seat != null }?.map { check -> check.seat?.toIntOrNull() ?: -1 } ?: emptyList(),
        payments = this.pay?.map { it.toPaymentDTO() }
    )
}


/**
 * A quantity that is missing or not an integer becomes -1, so "2.5" gives -1, while srcQuantity
 * falls back to 0. A missing discount stays null, and missing modifiers or components give empty
 * lists.
 */
fun RK7OrderDish.toOrderDishDTO(
    isCombo: Boolean,
    modiSchemeId: Long?,
    courseId: Long?
): OrderDishDTO {
    return OrderDishDTO(
        id = this.id?.toLongOrNull() ?: 0L,
        modiSchemeId = modiSchemeId ?: -1L,
        name = this.name.orEmpty(),
        code = this.code?.toLongOrNull() ?: 0L,
        uni = this.uni?.toLongOrNull() ?: 0L,
        line_guid = this.lineGUID.orEmpty(),
        state = this.state?.toIntOrNull() ?: 0,
        seat = this.seat?.toIntOrNull() ?: 0,
        kdsState = this.kdsstate.orEmpty(),
        guid = this.guid.orEmpty(),
        price = this.price?.toDouble() ?: 0.0,
        amount = this.amount?.toDouble() ?: 0.0,
        quantity = this.quantity?.toIntOrNull() ?: -1,
        srcQuantity = this.srcQuantity?.toIntOrNull() ?: 0,
        isCombo = isCombo,
        discount = this.discount?.toDiscountDTO(),
        modifiers = this.modifiers?.map { it.toOrderModifierDTO() } ?: emptyList(),
        comboComponents = this.components?.map { it.toOrderComponentDTO() } ?: emptyList(),
        courseId = courseId,
        created = (this.created?.toLong()) ?: 0L
    )
}

/**
 * amount is parsed as a double, so "10.50" is kept as 10.5.
 */
fun RK7Discount.toDiscountDTO(): DiscountDTO {
    return DiscountDTO(
        id = id?.toLongOrNull() ?: 0L,
        code = code?.toLongOrNull() ?: 0L,
        name = name ?: "",
        uni = uni?.toLongOrNull() ?: 0L,
        guid = guid ?: "",
        line_guid = line_guid ?: "",
        state = state?.toIntOrNull() ?: 0,
        amount = amount?.toDoubleOrNull() ?: 0.0,
        seat = seat?.toIntOrNull() ?: 0
    )
}

/**
 * amount and basicSum are parsed as longs, so a fractional string such as "150.50" becomes 0.
 */
fun RK7Payment.toPaymentDTO(): PaymentDTO {
    return PaymentDTO(
        id = id?.toLongOrNull() ?: 0L,
        code = code?.toLongOrNull() ?: 0L,
        name = name ?: "",
        uni = uni?.toLongOrNull() ?: 0L,
        guid = guid ?: "" ,
        line_guid = line_guid ?: "",
        state = state?.toIntOrNull() ?: 0,
        amount = amount?.toLongOrNull() ?: 0L,
        basicSum = basicSum?.toLongOrNull() ?: 0L,
        seat = seat?.toIntOrNull() ?: 0
    )
}

/**
 * count is parsed twice. "2" gives count 2.0 and srcCount 2, but "1.5" gives count 1.5 and
 * srcCount 0. amount is always 0.
 */
fun RK7Modificator.toOrderModifierDTO(): OrderModifierDTO {
    return OrderModifierDTO(
        id = this.id?.toLongOrNull() ?: 0L,
        name = this.name.orEmpty(),
        code = this.code?.toLongOrNull() ?: 0L,
        uni = this.uni?.toLongOrNull() ?: 0L,
        line_guid = this.lineGUID.orEmpty(),
        state = this.state?.toIntOrNull() ?: 0,
        guid = this.guid.orEmpty(),
        price = this.price?.toLongOrNull() ?: 0L,
        amount = 0,
        count = this.count?.toDoubleOrNull() ?: 0.0,
        srcCount = this.count?.toIntOrNull() ?: 0,
        openName = this.openName.orEmpty()
    )
}

/**
 * amount is always 0, and only an isDefault of "1" gives true. count is parsed as a double with no
 * integer copy, unlike modifiers. A missing discount or comboModifier stays null.
 */
fun RK7ComboComponent.toOrderComponentDTO(): ComboComponentDTO {
    return ComboComponentDTO(
        id = this.id?.toLongOrNull() ?: 0L,
        code = this.code?.toLongOrNull() ?: 0L,
        uni = this.uni?.toLongOrNull() ?: 0L,
        amount = 0,
        isDefault = (this.isDefault?.toIntOrNull()?: 0) == 1,
        price = this.price?.toLongOrNull() ?: 0L,
        kdsState = this.kdsstate.orEmpty(),
        state = this.state?.toIntOrNull() ?: 0,
        line_guid = this.lineGUID.orEmpty(),
        guid = this.guid.orEmpty(),
        name = this.name.orEmpty(),
        count = this.count?.toDoubleOrNull() ?: 0.0,
        discount = this.discount?.toDiscountDTO(),
        comboModifier = this.comboModifier?.toComboModifierDTO(),
        modifiers = this.modifiers?.map { it.toOrderModifierDTO() } ?: emptyList()
    )
}

/**
 * Only id, code and name are carried over.
 */
fun RK7ComboModificator.toComboModifierDTO(): ComboModifierDTO {
    return ComboModifierDTO(
        id = this.id?.toLongOrNull() ?: 0L,
        code = this.code?.toLongOrNull() ?: 0L,
        name = this.name.orEmpty()
    )
}
