package ru.welrozo.rkmobwaiter5.stubs.pos

// Stand-in, not project code: the state and commands of the POS server stand-in (PosServer.kt).
// Reference data comes from posdata.xml; orders, visits, locks, payments, prechecks, waiter
// messages, the shift and the waiters registered on the station live in memory. An unknown
// waiter, order, table, dish, currency, card, message or command is answered with Status="Error",
// RK7ErrorN and ErrorText.

import java.io.File
import java.io.StringWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.UUID
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.w3c.dom.Element
import org.w3c.dom.Node

class PosError(val code: Int, text: String) : Exception(text)

class PosState(dataFile: File) {

    class Modi(val guid: String, val id: Long, val code: String, val name: String, val count: Int,
               val price: Long, val openName: String?)

    class Component(val guid: String, val id: Long, val code: String, val name: String, val count: Int,
                    val comboModi: String?, val modis: MutableList<Modi>)

    class Line(val guid: String, val uni: Int, val dishId: Long, val code: String, val name: String,
               var quantity: Long, val price: Long, var seat: Int, val isCombo: Boolean,
               val modis: MutableList<Modi>, val components: MutableList<Component>, val created: Long,
               var kdsState: String = "0") {
        val amount: Long get() = (price + modis.sumOf { it.price * it.count }) * quantity / 1000
    }

    class Pay(val guid: String, val currency: Element, val amount: Long, val seat: Int)
    class Check(val guid: String, val num: Int, val amount: Long, val seat: Int, var deleted: Boolean = false)

    class Session(val guid: String, val id: Int, val waiter: Element, var courseId: Long?,
                  val lines: MutableList<Line> = mutableListOf(), val pays: MutableList<Pay> = mutableListOf(),
                  val checks: MutableList<Check> = mutableListOf())

    class Order(val guid: String, val ident: Int, val visit: Int, var table: Element, val waiter: Element,
                var orderType: Element?, var guestType: Element?, val guests: MutableList<String>,
                val openTime: String) {
        val sessions = mutableListOf<Session>()
        var lockGuid: String? = null
        var comment = ""
        var version = 1
        var finished = false
        var discountPercent = 0L
        var discountName: String? = null
        val lines get() = sessions.flatMap { it.lines }
        val orderSum get() = lines.sumOf { it.amount }
        val discountSum get() = orderSum * discountPercent / 100
        val paidSum get() = sessions.sumOf { s -> s.pays.sumOf { it.amount } }
        val unpaidSum get() = maxOf(0L, orderSum - discountSum - paidSum)
    }

    private val data: Element = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(dataFile).documentElement
    private val system = child(data, "System")!!
    private val references: Map<String, Element> =
        children(child(data, "References")!!, "RK7Reference").associateBy { it.getAttribute("RefName") }
    private val orders = LinkedHashMap<String, Order>()
    private val messages = children(child(data, "Messages")!!, "Message").toMutableList()
    private var shiftNum = system.getAttribute("ShiftNum").toInt()
    private var shiftDate = system.getAttribute("ShiftDate")
    private var shiftStart = system.getAttribute("ShiftStartTime")
    private var counter = 0
    private val started = System.currentTimeMillis()

    val fullRestaurantCode: String get() = restaurant().getAttribute("FullRestaurantCode")

    private fun restaurant() = items("RESTAURANTS").first()

    fun employees(): List<Element> = descendants(restaurant(), "TEmployee")

    fun employeeByCode(code: String?): Element? = employees().firstOrNull { it.getAttribute("Code") == code }

    /** Codes of the waiters registered on the station: those not marked Registered="false", and those SelfRegister adds. */
    val registeredCodes: MutableSet<String> =
        employees().filter { it.getAttribute("Registered") != "false" }.map { it.getAttribute("Code") }.toMutableSet()

    /** Answers one request document (<RK7Query> holding RK7CMD elements). */
    @Synchronized
    fun execute(query: Element): String {
        val commands = children(query, "RK7CMD")
        if (query.getAttribute("Multi") == "1") {
            val sb = StringBuilder()
            var failure: PosError? = null
            var failedCmd = ""
            for (cmd in commands) {
                val name = cmd.getAttribute("CMD")
                try {
                    val (attrs, body) = command(cmd)
                    sb.append(el("CommandResult", listOf("CMD" to name, "Status" to "Ok") + attrs, body))
                } catch (e: PosError) {
                    if (failure == null) { failure = e; failedCmd = name }
                    sb.append(el("CommandResult", listOf("CMD" to name, "Status" to "Error",
                        "RK7ErrorN" to e.code, "ErrorText" to e.message), ""))
                }
            }
            return if (failure != null) errorResult(failedCmd, failure.code, failure.message ?: "", sb.toString())
            else result("", emptyList(), sb.toString())
        }
        val cmd = commands.singleOrNull() ?: return errorResult("", 2, "One RK7CMD expected")
        return try {
            val (attrs, body) = command(cmd)
            result(cmd.getAttribute("CMD"), attrs, body)
        } catch (e: PosError) {
            errorResult(cmd.getAttribute("CMD"), e.code, e.message ?: "")
        }
    }

    fun errorResult(cmd: String, code: Int, text: String, body: String = ""): String =
        XML_HEADER + el("RK7QueryResult", rootAttrs() + listOf("Status" to "Error", "CMD" to cmd,
            "RK7ErrorN" to code, "ErrorText" to text), body)

    private fun result(cmd: String, attrs: List<Pair<String, Any?>>, body: String): String =
        XML_HEADER + el("RK7QueryResult", rootAttrs() + listOf("Status" to "Ok", "CMD" to cmd) + attrs, body)

    private fun rootAttrs() = listOf(
        "ServerVersion" to system.getAttribute("ServerVersion"), "XmlVersion" to system.getAttribute("XmlVersion"),
        "NetName" to system.getAttribute("NetName"), "DateTime" to now(), "WorkTime" to "0", "Processed" to "1"
    )

    private fun command(cmd: Element): Pair<List<Pair<String, Any?>>, String> {
        val none = emptyList<Pair<String, Any?>>()
        return when (val name = cmd.getAttribute("CMD")) {
            "GetSystemInfo" -> none to systemInfo()
            "GetDishRests" -> none to children(child(data, "DishRests")!!, "DishRest").joinToString("") { serialize(it) }
            "GetRefList" -> none to refList()
            "GetRefData" -> none to refData(cmd.getAttribute("RefName"), cmd.getAttribute("RefItemKey"))
            "GetRestStationList" -> none to refData("CASHES", "")
            "GetMenuItem" -> none to refData("CLASSIFICATORGROUPS", "")
            "GetSchemeModiGroups" -> none to schemeModiGroups(cmd)
            "GetItemBlob" -> none to itemBlob(cmd)
            "GetParameter" -> none to el("CommandResult", listOf("CMD" to "GetParameter", "Status" to "Ok") + parameter(cmd.getAttribute("ParamName")), "")
            "GetEmployeeInfo" -> none to employeeInfo(cmd)
            "GetWaiterList" -> none to el("Waiters", none,
                employees().filter { it.getAttribute("Code") in registeredCodes }
                    .joinToString("") { el("waiter", listOf("ID" to it.getAttribute("Ident"), "Code" to it.getAttribute("Code")), "") })
            "SelfRegister" -> { registeredCodes += employee(cmd, "Code").getAttribute("Code"); none to "" }
            "GetOrderMenu" -> { employee(cmd, "WaiterID", "WaiterCode"); none to childNodes(child(data, "OrderMenu")!!) }
            "GetWaiterMessages" -> none to waiterMessages(cmd)
            "RemoveWaiterMessage" -> none to removeWaiterMessage(cmd)
            "GetOrderList" -> none to orderList(cmd)
            "GetOrder" -> none to orderXml(find(cmd))
            "CreateOrder" -> createOrder(cmd)
            "UpdateOrder" -> none to updateOrder(cmd)
            "LockOrder", "UnlockOrder" -> none to lock(cmd, name == "LockOrder")
            "SaveOrder" -> none to saveOrder(cmd)
            "TransferDishes" -> none to transferDishes(cmd)
            "ChangeSessionCourse" -> none to changeSessionCourse(cmd)
            "VoidOrder" -> none to voidOrder(cmd)
            "SetDishKDSState" -> none to setKdsState(cmd)
            "CalcOrder" -> none to calcOrder(cmd)
            "PrintBill", "UndoBill" -> none to bill(cmd, name == "PrintBill")
            "PayOrder" -> none to payOrder(cmd)
            "CloseSeat" -> { order(cmd); none to "" }
            "CloseVisit" -> none to closeVisit(cmd)
            "DeleteReceipt" -> none to voidOrder(cmd)
            "ApplyPersonalCard" -> none to applyCard(cmd)
            "GetCardInfo" -> none to cardInfo(cmd)
            "ParseMCR" -> none to parseMcr(cmd)
            "GetXMLLicenseInstance" -> throw PosError(40, "No licence instance for this anchor")
            "CloseCommonShift" -> none to closeShift(cmd)
            else -> throw PosError(1, "Unknown command $name")
        }
    }

    // ---- reference data and system

    private fun systemInfo(): String {
        val r = restaurant()
        return el("SystemInfo", listOf("RestCode" to system.getAttribute("RestCode"),
            "uptime" to ((System.currentTimeMillis() - started) / 1000), "ProcessId" to ProcessHandle.current().pid()),
            el("CashGroup", listOf("id" to system.getAttribute("CashGroupIdent"), "code" to system.getAttribute("CashGroupCode"),
                "name" to system.getAttribute("CashGroupName")), "") +
                el("CommonShift", listOf("ShiftDate" to shiftDate, "ShiftNum" to shiftNum, "ShiftStartTime" to shiftStart), "") +
                el("Restaurant", listOf("id" to r.getAttribute("Ident"), "code" to r.getAttribute("Code"), "name" to r.getAttribute("Name")), ""))
    }

    private fun refList(): String = el("RK7RefList", listOf("Count" to references.size),
        references.values.joinToString("") {
            el("RK7Reference", listOf("RefName" to it.getAttribute("RefName"),
                "Count" to (child(it, "Items")?.let { items -> children(items, "Item").size } ?: 0),
                "DataVersion" to it.getAttribute("DataVersion")), "")
        })

    /** The reference as stored; RefItemKey "Ident^N" keeps the item N only. */
    private fun refData(refName: String, key: String): String {
        val reference = references[refName] ?: throw PosError(10, "Unknown reference $refName")
        val copy = reference.cloneNode(true) as Element
        if (key.startsWith("Ident^")) {
            val items = child(copy, "Items")
            val wanted = key.substringAfter('^')
            items?.let { children(it, "Item").filter { item -> item.getAttribute("Ident") != wanted }.forEach { item -> it.removeChild(item) } }
            if (items == null || children(items, "Item").isEmpty()) throw PosError(11, "No item $wanted in $refName")
        }
        return serialize(copy)
    }

    private fun items(refName: String): List<Element> =
        references[refName]?.let { ref -> child(ref, "Items")?.let { children(it, "Item") } } ?: emptyList()

    private fun item(refName: String, ident: String?, what: String): Element =
        items(refName).firstOrNull { it.getAttribute("Ident") == ident } ?: throw PosError(12, "Unknown $what $ident")

    private fun schemeModiGroups(cmd: Element): String {
        val wanted = child(cmd, "SchemeModiGroupIdents")?.let { ids -> children(ids, "Ident").map { it.textContent.trim() } } ?: emptyList()
        val copy = references["SCHEMEMODIGROUPS"]!!.cloneNode(true) as Element
        val groups = child(copy, "RIChildItems")!!
        if (wanted.isNotEmpty()) children(groups, "TModiGroup").filter { it.getAttribute("Ident") !in wanted }.forEach { groups.removeChild(it) }
        return serialize(copy)
    }

    private fun itemBlob(cmd: Element): String {
        val image = children(child(data, "HallplanImages")!!, "Image").firstOrNull { it.getAttribute("Ident") == cmd.getAttribute("Ident") }
            ?: throw PosError(13, "No blob for ${cmd.getAttribute("RefName")} ${cmd.getAttribute("Ident")}")
        return el("CommandResult", listOf("CMD" to "GetItemBlob", "Status" to "Ok"), esc(image.textContent.trim()))
    }

    private fun parameter(name: String): List<Pair<String, Any?>> {
        val p = items("PARAMETERS").firstOrNull { it.getAttribute("Parameter") == name } ?: throw PosError(14, "Unknown parameter $name")
        return listOf("ParamName" to name, "Value" to p.getAttribute("StringValue"))
    }

    // ---- employees and messages

    private fun employee(cmd: Element, vararg keys: String): Element {
        for (key in keys) {
            val value = cmd.getAttribute(key)
            if (value.isEmpty()) continue
            val attribute = if (key.endsWith("Code")) "Code" else "Ident"
            return employees().firstOrNull { it.getAttribute(attribute) == value } ?: throw PosError(5, "Unknown employee $key=$value")
        }
        throw PosError(5, "No employee given")
    }

    private fun employeeInfo(cmd: Element): String {
        val employee = employee(cmd, "ID", "Code")
        val role = employee.parentNode.parentNode as Element
        return el("Tables", emptyList(), items("TABLES").joinToString("") { el("table", listOf("id" to it.getAttribute("Ident")), "") }) +
            serialize(child(role, "OpRights")!!)
    }

    private fun waiterMessages(cmd: Element): String {
        val waiter = employee(cmd, "WaiterID")
        return messages.filter { it.getAttribute("waiter") == waiter.getAttribute("Ident") }.joinToString("") {
            el("Message", listOf("id" to it.getAttribute("id"), "text" to it.getAttribute("text"), "createTime" to it.getAttribute("createTime"),
                "expireTime" to it.getAttribute("expireTime"), "messageType" to it.getAttribute("messageType")), "")
        }
    }

    private fun removeWaiterMessage(cmd: Element): String {
        val message = messages.firstOrNull { it.getAttribute("id") == cmd.getAttribute("MessageID") }
            ?: throw PosError(15, "Unknown message ${cmd.getAttribute("MessageID")}")
        messages.remove(message)
        return ""
    }

    // ---- orders

    /** The order the command names, open or closed. */
    private fun find(cmd: Element): Order {
        val guid = child(cmd, "Order")?.getAttribute("guid") ?: child(cmd, "xRefOrder")?.getAttribute("refOrder") ?: ""
        return orders[guid] ?: throw PosError(3, "Order $guid not found")
    }

    /** The open order the command names. */
    private fun order(cmd: Element): Order {
        val order = find(cmd)
        if (order.finished) throw PosError(6, "Order ${order.guid} is closed")
        return order
    }

    /** The order, checked against its lock: a change needs no lock or the lock's own guid. */
    private fun changeable(cmd: Element, element: String = "Order"): Order {
        val e = child(cmd, element) ?: throw PosError(3, "No $element given")
        val order = orders[e.getAttribute("guid")] ?: throw PosError(3, "Order ${e.getAttribute("guid")} not found")
        if (order.finished) throw PosError(6, "Order ${order.guid} is closed")
        val lock = order.lockGuid
        if (lock != null && lock != e.getAttribute("lockguid")) throw PosError(7, "Order ${order.guid} is locked by another station")
        return order
    }

    private fun orderList(cmd: Element): String {
        val onlyOpened = cmd.getAttribute("onlyOpened") == "1"
        return orders.values.filter { !onlyOpened || !it.finished }.groupBy { it.visit }.entries.joinToString("") { (visit, list) ->
            val guests = list.first().guests
            el("Visit", listOf("VisitID" to visit, "guid" to list.first().guid, "Finished" to flag(list.all { it.finished }),
                "GuestsCount" to guests.size),
                el("Orders", emptyList(), list.joinToString("") { o ->
                    el("Order", listOf("orderID" to o.ident, "guid" to o.guid, "orderName" to orderName(o), "version" to o.version,
                        "waiterCode" to o.waiter.getAttribute("Code"), "orderSum" to o.orderSum, "toPaySum" to o.unpaidSum,
                        "priceListSum" to o.orderSum, "totalPieces" to o.lines.sumOf { it.quantity } / 1000,
                        "finished" to flag(o.finished), "bill" to flag(o.sessions.any { s -> s.checks.any { !it.deleted } }),
                        "paid" to flag(o.paidSum > 0 && o.unpaidSum == 0L), "createTime" to o.openTime, "finishTime" to "",
                        "tableID" to o.table.getAttribute("Ident"), "tableCode" to o.table.getAttribute("Code"),
                        "orderTypeID" to o.orderType?.getAttribute("Ident"), "guestTypeID" to o.guestType?.getAttribute("Ident"),
                        "locked" to flag(o.lockGuid != null)), "")
                }) +
                    el("Guests", listOf("count" to guests.size), guests.joinToString("") { el("Guest", listOf("GuestLabel" to it), "") }))
        }
    }

    private fun orderName(o: Order) = "${o.table.getAttribute("Name")}/${o.ident}"

    private fun createOrder(cmd: Element): Pair<List<Pair<String, Any?>>, String> {
        val waiter = employee(cmd, "WaiterID")
        // An id of 0 or below names no type: the app's draft has 0, an order read back without one -1.
        child(cmd, "Order")?.let { o -> listOf("OrderType", "GuestType").mapNotNull { child(o, it) }
            .filter { (it.getAttribute("id").toLongOrNull() ?: 0) <= 0 }.forEach { o.removeChild(it) } }
        val spec = child(cmd, "Order") ?: throw PosError(2, "No Order given")
        val table = item("TABLES", child(spec, "Table")?.getAttribute("id"), "table")
        val orderType = child(spec, "OrderType")?.let { item("UNCHANGEABLEORDERTYPES", it.getAttribute("id"), "order type") }
        val guestType = child(spec, "GuestType")?.let { item("GUESTTYPES", it.getAttribute("id"), "guest type") }
        val guests = child(spec, "Guests")?.let { g -> children(g, "Guest").map { it.getAttribute("label") } } ?: emptyList()
        val ident = ++counter
        val order = Order(guid(), ident, 1000 + ident, table, waiter, orderType, guestType, guests.toMutableList(), now())
        orders[order.guid] = order
        return listOf("guid" to order.guid, "OrderID" to order.ident, "VisitID" to order.visit) to orderXml(order)
    }

    private fun updateOrder(cmd: Element): String {
        val order = changeable(cmd)
        child(cmd, "Order")!!.getAttribute("persistentComment").takeIf { child(cmd, "Order")!!.hasAttribute("persistentComment") }
            ?.let { order.comment = it }
        child(cmd, "OrderType")?.let { order.orderType = item("UNCHANGEABLEORDERTYPES", it.getAttribute("id"), "order type") }
        child(cmd, "GuestType")?.let { order.guestType = item("GUESTTYPES", it.getAttribute("id"), "guest type") }
        // The Guests element carries the order's whole guest list, not only the new guests.
        child(cmd, "Guests")?.let { g -> order.guests.clear(); order.guests.addAll(children(g, "Guest").map { it.getAttribute("label") }) }
        order.version++
        return orderXml(order)
    }

    private fun lock(cmd: Element, lock: Boolean): String {
        val e = child(cmd, "Order") ?: throw PosError(3, "No Order given")
        val order = order(cmd)
        val lockGuid = e.getAttribute("lockguid")
        if (order.lockGuid != null && order.lockGuid != lockGuid) throw PosError(7, "Order ${order.guid} is locked by another station")
        order.lockGuid = if (lock) lockGuid else null
        return el("CommandResult", listOf("CMD" to cmd.getAttribute("CMD"), "Status" to "Ok", "locked" to flag(lock)), "")
    }

    private fun saveOrder(cmd: Element): String {
        val order = changeable(cmd)
        if (child(cmd, "LicenseInfo") != null) throw PosError(40, "Licence not confirmed")
        val waiter = employee(cmd, "WaiterID")
        val spec = child(cmd, "Session") ?: throw PosError(2, "No Session given")
        val moves = children(spec, "Dish").filter { it.hasAttribute("line") }
        if (moves.isNotEmpty()) {
            for (move in moves) {
                val line = order.lines.firstOrNull { it.guid == move.getAttribute("line") } ?: throw PosError(4, "Unknown dish line ${move.getAttribute("line")}")
                val quantity = move.getAttribute("quantity").toLong()
                if (move.hasAttribute("voidReason")) {
                    item("ORDERVOIDS", move.getAttribute("voidReason"), "void reason")
                    line.quantity = maxOf(0L, line.quantity - quantity)
                    if (line.quantity == 0L) order.sessions.forEach { it.lines.remove(line) }
                } else {
                    val seat = move.getAttribute("seat").toInt()
                    if (quantity >= line.quantity) line.seat = seat else {
                        line.quantity -= quantity
                        val session = order.sessions.first { line in it.lines }
                        session.lines.add(Line(guid(), ++counter, line.dishId, line.code, line.name, quantity, line.price, seat,
                            line.isCombo, line.modis.toMutableList(), line.components.toMutableList(), System.currentTimeMillis() / 1000))
                    }
                }
            }
        } else {
            val added = mutableListOf<Session>()
            var session: Session? = null
            var courseId: Long? = null
            for (node in children(spec)) {
                when (node.tagName) {
                    "Course" -> {
                        courseId = item("KURSES", node.getAttribute("id"), "course").getAttribute("Ident").toLong()
                        session = null
                    }
                    "Dish", "Combo" -> {
                        val target = session ?: Session(guid(), order.sessions.size + added.size + 1, waiter, courseId)
                            .also { added.add(it); session = it }
                        target.lines.add(line(node))
                    }
                }
            }
            if (added.isEmpty()) throw PosError(4, "No dishes to save")
            order.sessions.addAll(added)
        }
        order.version++
        return el("CommandResult", listOf("CMD" to "SaveOrder", "Status" to "Ok", "locked" to flag(order.lockGuid != null)), "") + orderXml(order)
    }

    private fun line(node: Element): Line {
        val dish = item("MENUITEMS", node.getAttribute("id"), "dish")
        val quantity = node.getAttribute("quantity").toLongOrNull()?.takeIf { it > 0 } ?: throw PosError(4, "Bad quantity for dish ${node.getAttribute("id")}")
        val seat = node.getAttribute("seat").toIntOrNull() ?: 0
        val modis = children(node, "Modi").map { modi(it) }.toMutableList()
        val components = children(node, "Component").map { c ->
            val d = item("MENUITEMS", c.getAttribute("id"), "dish")
            Component(guid(), d.getAttribute("Ident").toLong(), d.getAttribute("Code"), d.getAttribute("Name"),
                c.getAttribute("count").toIntOrNull() ?: 1, child(c, "ComboModi")?.getAttribute("id"),
                children(c, "Modi").map { modi(it) }.toMutableList())
        }.toMutableList()
        return Line(guid(), ++counter, dish.getAttribute("Ident").toLong(), dish.getAttribute("Code"), dish.getAttribute("Name"),
            quantity, price("Dishes", dish.getAttribute("Ident")), seat, node.tagName == "Combo", modis, components,
            System.currentTimeMillis() / 1000)
    }

    private fun modi(node: Element): Modi {
        val m = item("MODIFIERS", node.getAttribute("id"), "modifier")
        return Modi(guid(), m.getAttribute("Ident").toLong(), m.getAttribute("Code"), m.getAttribute("Name"),
            node.getAttribute("count").toIntOrNull() ?: 1, price("Modifiers", m.getAttribute("Ident")),
            node.getAttribute("openName").takeIf { it.isNotEmpty() })
    }

    private fun price(section: String, ident: String): Long =
        child(child(data, "OrderMenu")!!, section)?.let { s -> children(s, "Item").firstOrNull { it.getAttribute("Ident") == ident } }
            ?.getAttribute("Price")?.toLongOrNull() ?: 0L

    private fun transferDishes(cmd: Element): String {
        val source = changeable(cmd)
        val destination = changeable(cmd, "DestinationOrder")
        val lines = children(cmd, "Line").map { l ->
            val ref = child(l, "SourceLine")?.getAttribute("ref")
            source.lines.firstOrNull { it.guid == ref } ?: throw PosError(4, "Unknown dish line $ref")
        }
        if (lines.isEmpty()) throw PosError(4, "No dishes to transfer")
        val session = Session(guid(), destination.sessions.size + 1, source.waiter, null)
        for (line in lines) {
            source.sessions.forEach { it.lines.remove(line) }
            session.lines.add(line)
        }
        destination.sessions.add(session)
        source.version++
        destination.version++
        return ""
    }

    private fun changeSessionCourse(cmd: Element): String {
        val order = changeable(cmd)
        val to = child(cmd, "Course")?.let { item("KURSES", it.getAttribute("id"), "course").getAttribute("Ident").toLong() }
        val from = child(cmd, "CourseFrom")?.getAttribute("id")?.toLongOrNull()
        val lineRef = child(cmd, "OrderSessionLine")?.getAttribute("ref")
        val sessions = order.sessions.filter { s ->
            (lineRef == null || s.guid == lineRef || s.lines.any { it.guid == lineRef }) && (from == null || s.courseId == from)
        }
        if (sessions.isEmpty()) throw PosError(4, "No session to change")
        sessions.forEach { it.courseId = to }
        order.version++
        return ""
    }

    private fun voidOrder(cmd: Element): String {
        val order = order(cmd)
        item("ORDERVOIDS", cmd.getAttribute("DeleteReason"), "void reason")
        if (order.paidSum > 0) throw PosError(8, "Order ${order.guid} has payments")
        orders.remove(order.guid)
        return ""
    }

    private fun setKdsState(cmd: Element): String {
        val dish = child(cmd, "Dish") ?: throw PosError(4, "No Dish given")
        val line = orders.values.flatMap { it.lines }.firstOrNull { it.guid == dish.getAttribute("line") }
            ?: throw PosError(4, "Unknown dish line ${dish.getAttribute("line")}")
        line.kdsState = dish.getAttribute("kdsState")
        return ""
    }

    private fun calcOrder(cmd: Element): String {
        val order = order(cmd)
        // Seat N > 0: what is left to pay for that guest's lines; seat 0: for the whole order.
        val seat = child(cmd, "Seat")?.getAttribute("num")?.toIntOrNull() ?: 0
        val seatSum = order.lines.filter { it.seat == seat }.sumOf { it.amount } * (100 - order.discountPercent) / 100
        val toPay = if (seat > 0) maxOf(0L, seatSum - order.sessions.sumOf { s -> s.pays.filter { it.seat == seat }.sumOf { it.amount } })
            else order.unpaidSum
        return orderXml(order, withSessions = false) + el("Payments", emptyList(), items("CURRENCIES").joinToString("") {
            el("Pay", listOf("id" to it.getAttribute("Ident"), "code" to it.getAttribute("Code"), "name" to it.getAttribute("Name"),
                "amount" to toPay, "guid" to guid()), "")
        })
    }

    private fun bill(cmd: Element, print: Boolean): String {
        val order = changeable(cmd)
        val seat = child(cmd, "Seat")?.getAttribute("num")?.toIntOrNull() ?: 0
        val session = order.sessions.lastOrNull() ?: throw PosError(9, "Order ${order.guid} has no dishes")
        if (print) session.checks.add(Check(guid(), ++counter, order.unpaidSum, seat))
        else (order.sessions.flatMap { it.checks }.lastOrNull { !it.deleted && it.seat == seat } ?: throw PosError(9, "No bill to undo")).deleted = true
        order.version++
        return ""
    }

    private fun payOrder(cmd: Element): String {
        val order = changeable(cmd)
        if (child(cmd, "LicenseInfo") != null) throw PosError(40, "Licence not confirmed")
        val payment = child(cmd, "Payment") ?: throw PosError(2, "No Payment given")
        val currency = item("CURRENCIES", payment.getAttribute("id"), "currency")
        val amount = payment.getAttribute("amount").toLongOrNull()?.takeIf { it > 0 } ?: throw PosError(2, "Bad amount")
        if (order.lines.isEmpty()) throw PosError(9, "Order ${order.guid} has no dishes")
        val seat = child(cmd, "Seat")?.getAttribute("num")?.toIntOrNull() ?: 0
        val pay = Pay(guid(), currency, amount, seat)
        order.sessions.last().pays.add(pay)
        val check = Check(guid(), ++counter, amount, seat)
        if (order.unpaidSum == 0L) {
            order.finished = true
            order.lockGuid = null
        }
        order.version++
        return el("PrintCheck", listOf("CheckNum" to check.num, "amount" to amount, "line_guid" to check.guid, "deleted" to "0",
            "state" to "1", "printTime" to now()), payXml(pay))
    }

    private fun closeVisit(cmd: Element): String {
        val visit = cmd.getAttribute("VisitID").toIntOrNull()
        val list = orders.values.filter { it.visit == visit }
        if (list.isEmpty()) throw PosError(3, "Visit $visit not found")
        if (list.any { !it.finished && it.lines.isNotEmpty() }) throw PosError(8, "Visit $visit has unpaid orders")
        list.forEach { it.finished = true }
        return ""
    }

    private fun card(code: String): Element =
        children(child(data, "Cards")!!, "Card").firstOrNull { it.getAttribute("cardCode") == code } ?: throw PosError(16, "Unknown card $code")

    private fun cardInfo(cmd: Element): String {
        val card = card(cmd.getAttribute("CardCode"))
        return el("CardInfo", listOf("holder" to card.getAttribute("holder"), "cardCode" to card.getAttribute("cardCode"),
            "amount" to card.getAttribute("amount"), "maxDisc" to card.getAttribute("discountPercent")),
            el("Discount", listOf("name" to card.getAttribute("discountName")), ""))
    }

    private fun applyCard(cmd: Element): String {
        val card = card(cmd.getAttribute("CardCode"))
        val order = order(cmd)
        order.discountPercent = card.getAttribute("discountPercent").toLong()
        order.discountName = card.getAttribute("discountName")
        order.version++
        return ""
    }

    private fun parseMcr(cmd: Element): String {
        val card = card(cmd.getAttribute("Data").trim())
        return el("Item", listOf("scope" to "Interface", "cardCode" to card.getAttribute("cardCode")),
            el("Object", listOf("id" to card.getAttribute("interfaceCode"), "code" to card.getAttribute("interfaceCode"),
                "name" to card.getAttribute("discountName")), ""))
    }

    private fun closeShift(cmd: Element): String {
        val manager = employee(cmd, "ManagerID")
        if (child(manager.parentNode.parentNode as Element, "OpRights")?.let { r -> children(r, "oper").any { it.getAttribute("id") == "9" } } != true) {
            throw PosError(17, "Employee ${manager.getAttribute("Code")} may not close the shift")
        }
        if (orders.values.any { !it.finished }) throw PosError(8, "There are open orders")
        shiftNum++
        shiftDate = SimpleDateFormat("yyyy-MM-dd").format(Date())
        shiftStart = now()
        return ""
    }

    private fun orderXml(o: Order, withSessions: Boolean = true): String {
        fun ref(name: String, e: Element?) = e?.let {
            el(name, listOf("id" to it.getAttribute("Ident"), "code" to it.getAttribute("Code"), "name" to it.getAttribute("Name")), "")
        } ?: ""
        val attrs = listOf("visit" to o.visit, "orderIdent" to o.ident, "guid" to o.guid, "orderName" to orderName(o),
            "version" to o.version, "orderSum" to o.orderSum, "unpaidSum" to o.unpaidSum, "discountSum" to o.discountSum,
            "totalPieces" to o.lines.sumOf { it.quantity } / 1000, "paid" to flag(o.paidSum > 0 && o.unpaidSum == 0L),
            "finished" to flag(o.finished), "persistentComment" to o.comment, "openTime" to o.openTime,
            "locked" to flag(o.lockGuid != null), "seqNumber" to o.version)
        if (!withSessions) return el("Order", attrs, "")
        val body = ref("Creator", o.waiter) + ref("Waiter", o.waiter) + ref("Table", o.table) + ref("OrderType", o.orderType) +
            ref("GuestType", o.guestType) +
            el("Guests", listOf("count" to o.guests.size), o.guests.joinToString("") { el("Guest", listOf("guestLabel" to it), "") }) +
            o.sessions.joinToString("") { s ->
                el("Session", listOf("uni" to s.id, "line_guid" to s.guid, "sessionID" to s.id, "isDraft" to "0", "state" to "1"),
                    ref("Creator", s.waiter) + ref("Author", s.waiter) +
                        (s.courseId?.let { c -> ref("Course", item("KURSES", c.toString(), "course")) } ?: "") +
                        s.lines.joinToString("") { l -> lineXml(l) } +
                        (if (o.discountPercent > 0) el("Discount", listOf("id" to "1", "code" to "1", "name" to o.discountName,
                            "amount" to -o.discountSum, "guid" to o.guid, "line_guid" to s.guid, "state" to "1"), "") else "") +
                        s.pays.joinToString("") { payXml(it) } +
                        s.checks.joinToString("") { c ->
                            el("PrintCheck", listOf("CheckNum" to c.num, "line_guid" to c.guid, "bill" to "1", "amount" to c.amount,
                                "deleted" to flag(c.deleted), "seat" to c.seat.takeIf { it > 0 }), "")
                        })
            }
        return el("Order", attrs, body)
    }

    private fun lineXml(l: Line): String {
        fun modiXml(m: Modi) = el("Modi", listOf("id" to m.id, "code" to m.code, "name" to m.name, "uni" to m.id, "line_guid" to m.guid,
            "count" to m.count, "price" to m.price, "openName" to m.openName, "state" to "1"), "")
        val body = l.modis.joinToString("") { modiXml(it) } + l.components.joinToString("") { c ->
            el("Component", listOf("id" to c.id, "code" to c.code, "name" to c.name, "count" to c.count, "line_guid" to c.guid),
                (c.comboModi?.let { el("ComboModi", listOf("id" to it), "") } ?: "") + c.modis.joinToString("") { modiXml(it) })
        }
        return el(if (l.isCombo) "Combo" else "Dish", listOf("id" to l.dishId, "code" to l.code, "name" to l.name, "uni" to l.uni,
            "line_guid" to l.guid, "state" to "1", "price" to l.price, "amount" to l.amount, "quantity" to l.quantity,
            "srcQuantity" to l.quantity, "seat" to l.seat, "kdsstate" to l.kdsState, "created" to l.created), body)
    }

    private fun payXml(p: Pay) = el("Pay", listOf("id" to p.currency.getAttribute("Ident"), "code" to p.currency.getAttribute("Code"),
        "name" to p.currency.getAttribute("Name"), "amount" to p.amount, "basicSum" to p.amount, "line_guid" to p.guid,
        "guid" to p.guid, "state" to "1", "seat" to p.seat), "")

    // ---- XML helpers

    private fun now(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date())

    private fun guid() = "{" + UUID.randomUUID().toString().uppercase() + "}"

    private fun flag(b: Boolean) = if (b) "1" else "0"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    private fun el(name: String, attrs: List<Pair<String, Any?>>, body: String): String {
        val sb = StringBuilder("<").append(name)
        for ((k, v) in attrs) if (v != null) sb.append(' ').append(k).append("=\"").append(esc(v.toString())).append('"')
        return if (body.isEmpty()) sb.append("/>").toString() else sb.append('>').append(body).append("</").append(name).append('>').toString()
    }

    private fun serialize(node: Node): String {
        val transformer = TransformerFactory.newInstance().newTransformer()
        transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes")
        return StringWriter().also { transformer.transform(DOMSource(node), StreamResult(it)) }.toString()
    }

    private fun childNodes(e: Element) = children(e).joinToString("") { serialize(it) }

    private fun children(e: Element, name: String? = null): List<Element> {
        val list = mutableListOf<Element>()
        val nodes = e.childNodes
        for (i in 0 until nodes.length) {
            val n = nodes.item(i)
            if (n is Element && (name == null || n.tagName == name)) list.add(n)
        }
        return list
    }

    private fun child(e: Element, name: String) = children(e, name).firstOrNull()

    private fun descendants(e: Element, name: String): List<Element> {
        val nodes = e.getElementsByTagName(name)
        return (0 until nodes.length).map { nodes.item(it) as Element }
    }

    companion object {
        const val XML_HEADER = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
    }
}
