package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import com.soywiz.klock.DateFormat
import com.soywiz.klock.parseUtc
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CreateOrderData
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.entities.Dish

object OrderMapperFromRK7 {
    internal fun RK7MultiQueryResultOrder.toOrderList(menudishes: List<Dish>): List<OrderDTO> {
        return mutableListOf<OrderDTO>().apply {
            // A null commandResult gives an empty list, and results without an order are skipped,
            // so the output can be shorter than commandResult.
            commandResult?.forEach { it.order?.let { order -> add(order.toOrderDTO(menudishes)) } }
        }
    }

    internal fun RK7QueryResultOrder.toOrderDTO(menudishes: List<Dish>): OrderDTO? {
        return order?.toOrderDTO(menudishes)
    }

    internal fun RK7CreateOrderData.toOrderDTO(menudishes: List<Dish>): OrderDTO {

        // Blocked is true if any session passes checkOrderPrecheck; missing or empty sessions give
        // false.
        val blocked = this.sessions?.let { sessions ->
            !sessions.none { checkOrderPrecheck(it) }
        } ?: false

        val df = DateFormat("yyyy-MM-ddTHH:mm:ss")
        // Seconds elapsed since 1899-12-30
        var durationSeconds = 0L
        if (duration != null) {
            val orderDateTime = df.parseUtc(duration!!)
            val endTime = df.parseUtc("1899-12-30T00:00:00")
            // Each side is truncated to whole seconds before subtracting, e.g.
            // "1899-12-31T00:30:00" gives 86400 + 1800 = 88200. A null duration leaves 0.
            durationSeconds =
                orderDateTime.unixMillisLong / 1000 - endTime.unixMillisLong / 1000
        }

        // Unparsable numbers fall back to 0, except guestType, which falls back to -1. Flags are
        // true only for the exact value "1".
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
            hasIikoDiscount = (reserve?.toIntOrNull() ?: 0) == 1,
            closeTime = durationSeconds
        )
    }
}
