/*
 * Converts a backend order DTO into the domain Order, with its dish lines and guest list. toOrder
 * parses the create time and collects the paid and prechequed seats from the sessions. It then
 * builds the dish lines through toOrderDishList, which calls toOrderDish once per dish DTO, and
 * after that derives the final order status and the guests. toOrderDish looks up the catalog dish
 * and course, picks a dish status, and builds either plain modifiers or combo components with
 * their own sub-modifiers. Any dish DTO whose id is not found in the dishes list is dropped from
 * the result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import com.soywiz.klock.DateFormat
import com.soywiz.klock.parseUtc
import ru.welrozo.rkmobwaiter5.data.entities.DiscountDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderDishDTO
import ru.welrozo.rkmobwaiter5.data.entities.SessionDTO
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Discount
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.TableType
import ru.welrozo.rkmobwaiter5.entities.getAllModifiers
import ru.welrozo.rkmobwaiter5.entities.toOrderDish

/**
 * Holds no members; the mapping functions below are top-level extensions, not members of this
 * object.
 */
object OrderListMapperFromDTO

@Suppress("DuplicatedCode")
fun OrderDTO.toOrder(
    dishes: List<Dish>,
    tables: List<Table>,
    courses: List<Course>,
    locked: Boolean,
    weightNeeded: Boolean
): Order {
    // Parsed as UTC and cut to whole seconds by integer division; for example
    // "1970-01-01T00:01:00" gives 60.
    val createTime =
        DateFormat("yyyy-MM-ddTHH:mm:ss")
            .parseUtc(createTime)
            .unixMillisLong / 1000

    // This early status is all toOrderDishList sees: it is only ever ACTIVE or PRECHEQUE_PRINTED
    // here, because the session-based overrides run only after the dish list is built.
    var orderStatus = OrderStatus.ACTIVE
    if (bill) orderStatus = OrderStatus.PRECHEQUE_PRINTED

    // Takes the first payment's seat of each session, or -1 if it has none; the filter keeps only
    // positive seats, so seat 0 is dropped too. Sessions paying seats 2, none and 0 give [2].
    val dtoSeats = sessions
        .map {
            if (it.payments?.firstOrNull()?.seat != null) {
                it.payments.first().seat
            } else -1 //платежа нет
    }.filter { it > 0 } //остаются только платежи

    // The prechequed seats of all sessions are merged into one list, with duplicates kept.
    val prechequeSeats =
        sessions
        .map {
            it.prechequedSeats
        }.flatten()

    val orderDishList =
        sessions.toOrderDishList(
            dishes =    dishes,
            courses =   courses,
            orderStatus = orderStatus,
            paidSeats =  dtoSeats

        )

    // Each check runs in turn, and a later match overwrites an earlier one, so PAID beats
    // PARTIALLY_PAID, which beats PRECHEQUE_PRINTED, then PARTIALLY_PRECHEQUE_PRINTED, then
    // RK7DELAY, then RK7DRAFT. A draft session with one payment ends as PARTIALLY_PAID. A paid
    // order with orderSum 0 does not become PAID. With no sessions, the status stays as the bill
    // flag set it.
    if (sessions.isNotEmpty()) {
        if (sessions.any { it.isDraft }) orderStatus = OrderStatus.RK7DRAFT
        if (orderDishList.any { it.status == DishStatus.RK7DELAY }) orderStatus = OrderStatus.RK7DELAY
        if (sessions.any { it.prechequedSeats.isNotEmpty() }) orderStatus = OrderStatus.PARTIALLY_PRECHEQUE_PRINTED
        if (sessions.any { it.bill }) orderStatus = OrderStatus.PRECHEQUE_PRINTED
        if (sessions.any { it.payments != null }) orderStatus = OrderStatus.PARTIALLY_PAID
        if (this.paid && this.orderSum > 0) orderStatus = OrderStatus.PAID
    }

    // Collects the distinct positive seat ids that the dish lines refer to.
    val guestsMentionedInOrderDishes =
        orderDishList
        .filter {
            it.guestId > 0
        }.map {
            it.guestId
        }.distinct()

    // distinctBy keeps only the first discount met for each seat across all sessions; any later
    // discount on the same seat is ignored.
    val discounts =
        sessions
            .map {
                it.discounts
            }
            .flatten()
            .distinctBy { src ->
                src.seat
            }

    // Takes the larger of the DTO guest count and the number of distinct dish seats: 2 DTO guests
    // and dishes on seats 1, 3 and 4 give 3.
    val guestsCnt =
        when  {
            this.guests.size > guestsMentionedInOrderDishes.size -> this.guests.size
            else -> guestsMentionedInOrderDishes.size
        }

    // Guest 0 is always added first and takes the order's bill flag as its precheque flag. Guests
    // 1..guestsCnt follow; when guestsCnt is 0 the range is empty and only guest 0 remains. Every
    // sum starts at 0.0.
    val guests = mutableListOf<Guest>()
        .also {
            val unnamed = Guest(id = 0, name = "Общие", sum = 0.0, discount = 0.0, precheque = this.bill, paid = false)
            it.add(unnamed)
        }
        .also { mGuests ->
            (1..guestsCnt).forEach { i ->
                val name = "Гость $i"

                // Each guest's discount, precheque flag and paid flag are matched by seat number
                // equal to the guest index.
                val gotDiscountAmount = discounts.firstOrNull { i == it.seat }?.amount ?: 0.0
                val hasPrecheque = prechequeSeats.any { it ==i }
                val hasPayment = dtoSeats.any { it ==i }

                val g = Guest(id = i, name = name, sum = 0.0, discount = gotDiscountAmount, precheque = hasPrecheque, paid = hasPayment)
                mGuests.add(g)
            }
        }

    // If tableId matches no known table, a placeholder Table is built from tableId and tableCode.
    val entity = Order(
        id = id,
        guid = guid,
        visitId = visitId,
        createTime = createTime,
        name = name,
        waiterId = waiterId,
        status = orderStatus,
        kdsStatus = kdsStatus,
        guestCount = guestsCnt.toLong(),
        table = tables.firstOrNull { it.id == tableId } ?: Table(tableId, tableCode, 0L, TableType.SQUARE, 1, 0.0, 0.0, false),
        bill = bill,
        paid = paid,
        dishes = orderDishList,
        dishCount = totalPieces.toInt(),
        amount = orderSum.toDouble(),
        discount = discountSum,
        locked = locked,
        comment = persistentComment,
        clients = guests,
        waitingToSend = false,
        orderType = orderType,
        guestType = guestType,
        orderSum =  orderSum,
        toPaySum =  toPaySum,
        duration = duration,
        reserve = reserve,
        weightNeeded = weightNeeded
    )
    return entity
}

/**
 * Walks the sessions in order and maps each dish DTO with its own session; nulls from toOrderDish
 * (unknown dishes) are dropped.
 */
@Suppress("DuplicatedCode")
fun List<SessionDTO>.toOrderDishList(dishes: List<Dish>, courses: List<Course>, orderStatus: OrderStatus, paidSeats: List<Int>): List<OrderDish> {
    val list = mutableListOf<OrderDish>()
    // True only when toOrder's early status came from the order's bill flag.
    val isPrechequePresented = orderStatus == OrderStatus.PRECHEQUE_PRINTED

    for (session in this) {
        val dtoDishes = session.dishes.map { dtoDish ->
            val dishInPrecheqneSeat = if (isPrechequePresented) true else this.any { it.prechequedSeats.any { s -> s == dtoDish.seat } }
            val dishInPaidSeat = if (paidSeats.any { it ==dtoDish.seat }) true else false
            dtoDish.toOrderDish(
                session = session,
                dishes = dishes,
                courses = courses,
                orderDishInPrechequedSeat = dishInPrecheqneSeat,
                orderDishInPaidSeat = dishInPaidSeat
            )
        }.filterNotNull()
        list.addAll(dtoDishes)
    }

return list
}

fun DiscountDTO.toDiscount(): Discount = Discount(id = this.id, name = this.name, amount = this.amount)

/**
 * Returns null when this dish id is not in dishes; otherwise it builds an OrderDish whose modifier
 * lines all share the dish's status and seat.
 */
fun OrderDishDTO.toOrderDish(
    session: SessionDTO,
    dishes: List<Dish>,
    courses: List<Course>,
    orderDishInPrechequedSeat: Boolean,
    orderDishInPaidSeat: Boolean
): OrderDish? {

    val formatStartService  =   DateFormat("yyyy-MM-ddTHH:mm:ss")
    // Session times are null when the session field is null; otherwise they are parsed as UTC and
    // turned into seconds.
    val startServiceTimeSrv =   session.startService?.let { formatStartService.parseUtc(it) }
    val startServiceTimeMsUtc = startServiceTimeSrv?.unixMillisLong  //unixMillis as Long
    // Adds uni / 1000 to the start time in seconds, so a start at 100 s with uni 5000 gives 105.
    val startServiceTimeFitted = startServiceTimeMsUtc?.div(1000)?.plus(this.uni / 1000)

    val formatPrintTime     = DateFormat("yyyy-MM-ddTHH:mm:ss")
    val printTimeSrv =      session.printTime?.let { formatPrintTime.parseUtc(it) }
    val printTimeMsUtc =    printTimeSrv?.unixMillisLong  //unixMillis as Long
    val printTimeFitted =   printTimeMsUtc?.div(1000)

    val formatRemindTime    = DateFormat("yyyy-MM-ddTHH:mm:ss")
    val remindTimeSrv =     session.remindTime?.let { formatRemindTime.parseUtc(it) }
    val remindTimeMsUtc =   remindTimeSrv?.unixMillisLong  //unixMillis as Long
    val remindTimeFitted =  remindTimeMsUtc?.div(1000)

    val parentDish  = dishes.firstOrNull { this.id == it.id }
    val dishCourse  = courses.firstOrNull { it.id == this.courseId }
    val delayCooking = dishCourse?.delayCooking ?: false

    // The base status is RK7DELAY when the course delays cooking or has a positive time shift on
    // an unprinted session, and COOKING otherwise.
    val courseTimeShift = dishCourse?.timeShift ?: 0
    // a course time shift delays the dish only until the session is printed
    val hasCourseDelay = courseTimeShift > 0 && session.printed == 0

    var dishStatus =
        when {(delayCooking || hasCourseDelay) -> DishStatus.RK7DELAY else -> DishStatus.COOKING }

    // Later assignments override earlier ones: draft, then prechequed seat, then paid seat. A
    // draft dish on a paid seat ends as PAID.
    if (session.isDraft) dishStatus = DishStatus.RK7DRAFT

    if (orderDishInPrechequedSeat) dishStatus = DishStatus.PRECHEQUE
    if (orderDishInPaidSeat) dishStatus = DishStatus.PAID

    // The catalog lookup is checked only after the status is worked out, but before any modifiers
    // are built.
    if (parentDish == null) return null

    val dishTemplateWithAllModifiers = parentDish.getAllModifiers()
    // A plain dish matches its ids against its modifiers, and a combo matches them against its
    // combo components.
    val requiredModifierIds = if (!this.isCombo) this.modifiers.map { it.id } else this.comboComponents.map { it.id }
    val orderModifiersOfOrderDish =
        if (!this.isCombo) {
            // The result keeps the order of the template's modifiers, not the DTO's order; for a
            // duplicated id only the first DTO entry is used. The count defaults to 1.0 and the
            // price defaults to the template's own price.
            val preOrderModifiers =
                dishTemplateWithAllModifiers
                    .filter { requiredModifierIds.contains(it.id) }
                    .map { mod ->
                        val nameForPrinter = this.modifiers.firstOrNull { mod.id == it.id }?.openName ?: ""
                        val qtyDecimal = this.modifiers.firstOrNull() { mod.id == it.id }?.count ?: 1.0
                        val modifierPrice = this.modifiers.firstOrNull() { mod.id == it.id }?.price?.times(1.0) ?: mod.price

                        // The order's price is written into mod before conversion, so the created
                        // line carries that price.
                        mod.price = modifierPrice       //replace dish modifier's new price from order

                        val mypprginedOderDish =
                        mod.toOrderDish(
                            mods = mutableListOf(),
                            count = qtyDecimal,
                            status = dishStatus,
                            guestId = this.seat,
                            openName = nameForPrinter,
                            discount = null,
                            changesPrice = mod.changesPrice
                        )
                        mypprginedOderDish
                    } as MutableList<OrderDish>
            preOrderModifiers
        } else {
            // Each listed template entry is resolved to a full dish in dishes; components whose
            // dish is not found become null and are filtered out.
            val orderDishsComboComponents =
                dishTemplateWithAllModifiers
                    .filter { requiredModifierIds.contains(it.id) }
                    .map { modiCombo ->
                        val preOrderComboComponent = this.comboComponents.firstOrNull { modiCombo.id == it.id }
                        val orderDishComboComponen =
                            dishes
                                .firstOrNull { preOrderComboComponent != null && preOrderComboComponent.id == it.id }
                                ?.let { componentDish ->
                                    val orderDishComboComponenSubModifiers = mutableListOf<OrderDish>()
                                    preOrderComboComponent?.modifiers?.forEach { subModi ->

                                        val printAs = subModi.openName ?: ""

                                        // Sub-modifiers are resolved against the component dish's
                                        // modifiers, and any id that is not found there is
                                        // skipped.
                                        componentDish.getAllModifiers()
                                            .firstOrNull { it.id == subModi.id }
                                            ?.let { subModiDish ->
                                                orderDishComboComponenSubModifiers.add(
                                                    subModiDish.toOrderDish(
                                                        mods = mutableListOf(),
                                                        count = subModi.count,
                                                        status = dishStatus,
                                                        guestId = this.seat,
                                                        openName = printAs,
                                                        discount = null,
                                                        changesPrice = componentDish.changesPrice
                                                    )
                                                )
                                            }
                                    }
                                    // A component takes its own discount and its count from the
                                    // DTO, defaulting to 0.0 when absent.
                                    val d = preOrderComboComponent?.discount?.toDiscount()
                                    componentDish.toOrderDish(
                                        mods = orderDishComboComponenSubModifiers,        //sub-modifiers
                                        count = preOrderComboComponent?.count ?: 0.0,
                                        status = dishStatus,
                                        guestId = this.seat,
                                        openName = "",
                                        discount = d,
                                        changesPrice = modiCombo.changesPrice
                                    )
                                }
                        orderDishComboComponen
                    }.filterNotNull() as MutableList<OrderDish>

            orderDishsComboComponents
        }


    // quantity is scaled by 1000, so 1500 becomes 1.5. A combo's own price is 0.0, so its cost
    // lies in the component lines.
    return OrderDish(
        id = 0L,
        modid = 0,
        modiSchemeId = parentDish.modiSchemeId,
        dish = parentDish,
        modifiers = orderModifiersOfOrderDish,
        status = dishStatus,
        session_guid = session.guid,
        session_isDraft = session.isDraft,
        session_remindTime = remindTimeFitted,
        session_startService = startServiceTimeFitted,
        session_printTime = printTimeFitted,
        line_guid = this.line_guid,
        count = this.quantity / 1000.0,
        price = if (this.isCombo) 0.0 else this.price,
        discount = discount?.toDiscount(),
        openName = "",
        priority = 0,
        guestId = this.seat,
        courseId = this.courseId,
        amount = this.amount,
        created = this.created,
        kdsState = this.kdsState)
}
