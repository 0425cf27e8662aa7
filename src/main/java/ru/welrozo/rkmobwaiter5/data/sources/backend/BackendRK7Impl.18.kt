package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.Result.Failure
import ru.welrozo.rkmobwaiter5.entities.Result.Success

// RK7 backend client: loads a full order list and a single order from the RK7 query API,
// logs failed queries and maps the result to order entities.
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {
    override suspend fun getFullOrderList(orderGuids: List<String>, menudishes: List<Dish> ): Result<List<OrderDTO>> {
        // An empty GUID list returns an empty success without calling the backend.
        if (orderGuids.isEmpty()){
            return Success(emptyList())
        }
        val xOrderGuids = orderGuids.map {
            "<xRefOrder refOrder=\"$it\" refService=\"$DEF_REFSERVICE_ORDER\"/>"
        }

        val pathsTarget = hashSetOf(
            "/RK7QueryResult/CommandResult",
            "/RK7QueryResult/CommandResult/Order/Session",
            "/RK7QueryResult/CommandResult/Order/Guests/Guest",
            "/RK7QueryResult/CommandResult/Order/Session/Discount",
            "/RK7QueryResult/CommandResult/Order/Session/Dish",
            "/RK7QueryResult/CommandResult/Order/Session/Pay",
            "/RK7QueryResult/CommandResult/Order/Session/Dish/Modi",
            "/RK7QueryResult/CommandResult/Order/Session/PrintCheck",
            "/RK7QueryResult/CommandResult/Order/Session/Combo",
            "/RK7QueryResult/CommandResult/Order/Session/Combo/Component",
            "/RK7QueryResult/CommandResult/Order/Session/Combo/Component/Modi"
        )

        val startTime = DateTime.nowUnixLong()

        val result: Result<RK7BaseQueryResult> = try {
            val response = apiHelper.parse<RK7MultiQueryResultOrder>("").rk7QueryResult

            // The elapsed milliseconds cover only the query and parse, not the status handling or
            // mapping.
            println("profiling/backend command: ${response?.cmd} ${DateTime.nowUnixLong() - startTime} ms")

            // A null result throws here. The catch below turns that into Failure(21, ...) logged
            // under 10001, the same as any transport or parse exception.
            val res = response!!
            // Only the status "Ok" counts as success. Any other status is logged under 10111 and
            // returned as a failure carrying the backend's own code and text.
            when (res.status) {
                "Ok" -> {
                    Success(res)
                }
                else -> {
                    // The log entry needs non-null values, so missing text is logged as "" and a
                    // missing code as 0. The returned Failure keeps them nullable.
                    apiHelper.logApi.addLogItem(
                        10111,
                        res.errorText ?: "",
                        res.errorCode?.toInt() ?: 0
                    )
                    Result.Failure(res.errorCode?.toInt(), res.errorText)
                }
            }
        }
        //TODO: обработать ошибку типа SocketTimeout.
        catch (e: Exception) {
            e.printStackTrace()
            println("RK7ApiHelper, Exception $Unit")
            apiHelper.logApi.addLogItem(
                10001,
                e.message ?: ""
            )
            // Code 21 marks a local exception, so callers can tell it apart from backend error
            // codes.
            Failure(21, e.message)
        }

        return map(result) { FullOrderListMapper(menudishes).map(it) }
    }

    override suspend fun getOrder(orderGuid: String, menudishes: List<Dish>): Result<OrderDTO> {
        val pathsTarget = hashSetOf(
            "/RK7QueryResult/Order/Session",
            "/RK7QueryResult/Order/Session/Discount",
            "/RK7QueryResult/Order/Session/Dish",
            "/RK7QueryResult/Order/Session/Dish/Modi",
            "/RK7QueryResult/Order/Session/PrintCheck",
            "/RK7QueryResult/Order/Session/Combo",
            "/RK7QueryResult/Order/Session/Combo/Component",
            "/RK7QueryResult/Order/Session/Combo/Component/Modi",
            "/RK7QueryResult/Order/Guests/Guest",
            "/RK7QueryResult/Order/Session/Pay"
        )

        val startTime = DateTime.nowUnixLong()

        val result: Result<RK7BaseQueryResult> = try {
            val response = apiHelper.parse<RK7QueryResultOrder>("").rk7QueryResult

            println("profiling/backend command: ${response?.cmd} ${DateTime.nowUnixLong() - startTime} ms")

            // The same null and status rules apply as for the full order list: null becomes
            // Failure(21), and a non-"Ok" status is logged under 10111.
            val res = response!!
            when (res.status) {
                "Ok" -> {
                    Success(res)
                }
                else -> {
                    apiHelper.logApi.addLogItem(
                        10111,
                        res.errorText ?: "",
                        res.errorCode?.toInt() ?: 0
                    )
                    Result.Failure(res.errorCode?.toInt(), res.errorText)
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
            println("RK7ApiHelper, Exception $Unit")
            apiHelper.logApi.addLogItem(
                10001,
                e.message ?: ""
            )
            Failure(21, e.message)
        }

        return map(result) { OrderMapper(menudishes).map(it) }
    }

}
