package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun closeVisit(visitId: Long): Result<Boolean> {
        return apiHelper.doNetRequest<RK7CommonQueryResult>()
            .map { CloseVisitMapper(it) }
    }

    override suspend fun removeWaiterMessage(messageId: Long): Result<Boolean> {
        return apiHelper.doNetRequest<RK7CommonQueryResult>()
            .map { RemoveWaiterMessageMapper(it) }
    }

    override suspend fun createOrder(
        menudishes: List<Dish>,
        tableId: String,
        waiterId: Long,
        stationId: String,
        orderType: String,
        guestType: String,
        guestCount: Long
    ): Result<OrderDTO> {
        // The guest markup is built here but not used further
        "<Guests count=\"$guestCount\">"
        // Labels start at 1, so a count of 3 gives labels 1, 2, 3; zero or a negative count gives
        // an empty range and no guests.
        for (label in 1..guestCount) {
            "<Guest label=\"$label\"/>"
        }
        // Non-empty order and guest types must be numeric
        val ot = orderType.takeIf { it.isNotEmpty() }?.toInt()
        // Empty yields null rather than zero; any other non-numeric value throws
        // NumberFormatException before the request is made.
        val gt = guestType.takeIf { it.isNotEmpty() }?.toInt()

        return apiHelper.doNetRequest<RK7QueryResultOrder>(
            hashSetOf(
                "/RK7QueryResult/Order/Session",
                "/RK7QueryResult/Order/Session/Discount",
                "/RK7QueryResult/Order/Session/Dish",
                "/RK7QueryResult/Order/Session/Dish/Modi",
                "/RK7QueryResult/Order/Session/Combo",
                "/RK7QueryResult/Order/Session/Combo/Modi",
                "/RK7QueryResult/Order/Guests/Guest"
            )
        ).map {
            // The mapper is built per call with this order's dishes, then applied to the parsed
            // response.
            CreateOrderMapper(
                    menudishes = menudishes
                )(it)
        }
    }
}
