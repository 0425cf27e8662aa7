package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.OrderPaymentDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultCalcOrder2
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    /**
     * Each call names the response element paths it needs from RK7ApiHelper.doCommand. This one
     * asks only for the reference Items/Item entries.
     */
    override suspend fun getMakets(): Result<RK7CommonQueryResult?>? {
        val result = apiHelper.doCommand<RK7CommonQueryResult>(
            map = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item"
            )
        )

        return result
    }

    override suspend fun calcOrder2(
        stationId: String,
        cashierId: Long,
        orderGuid: String,
        seat: Int
    ): Result<List<OrderPaymentDTO>?>? {
        // Every nested level, such as Session, Session/Dish and Session/Dish/Modi, is listed as
        // its own path. The entries are in a hash set, so their order carries no meaning.
        val result = apiHelper.doCommand<RK7QueryResultCalcOrder2>(
            map = hashSetOf(
                "/RK7QueryResult/Payments/Pay",
                "/RK7QueryResult/Order/Session",
                "/RK7QueryResult/Order/Session/Discount",
                "/RK7QueryResult/Order/Session/Dish",
                "/RK7QueryResult/Order/Session/Dish/Modi",
                "/RK7QueryResult/Order/Session/Combo",
                "/RK7QueryResult/Order/Session/Combo/Component",
                "/RK7QueryResult/Order/Session/Combo/Component/Modi",
                "/RK7QueryResult/Order/Session/PrintCheck"
            ),
            collapse = hashSetOf("/RK7QueryResult/Payments")
        )

        // The parsed response goes through map, which turns it into a payment list with
        // toOrderPaymentDTOList.
        return map<RK7QueryResultCalcOrder2, List<OrderPaymentDTO>>(
            result,
            entityMapper = { calcOrder2Result -> calcOrder2Result.toOrderPaymentDTOList() }
        )
    }

    override suspend fun printBill(
        stationId: String,
        cashierId: Long,
        maketCode: Int?,
        orderGuid: String,
        seat: Int,
        lockguid: String
    ): Result<Boolean?>? {
        val result = apiHelper.doCommand<RK7CommonQueryResult>(
            map = hashSetOf(
            ),
            collapse = hashSetOf()
        )

        // A successful response means the bill was printed
        return map<RK7CommonQueryResult, Boolean>(
            result,
            entityMapper = { true }
        )
    }
}
