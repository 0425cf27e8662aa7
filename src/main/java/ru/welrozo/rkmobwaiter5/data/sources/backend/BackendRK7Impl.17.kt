package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultCheckUpdate
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOrderList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * RK7 backend: the requests that fetch the order list and the updates,
 * with their logging and error handling.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper = RK7ApiHelper(
        logApi = logApi,
    ),
) : RK7Api {

    override suspend fun getOrderList(onlyOpened: Boolean, waiterId: Long): Result<List<OrderDTO>> {
        val profiling: MutableSet<String> = HashSet()
        val profilingProcessingMap: MutableMap<String, String> = HashMap()
        val profilingStartTime = DateTime.nowUnixLong()
        val profilingPath = hashSetOf(
            "/RK7QueryResult/Visit",
            "/RK7QueryResult/Visit/Orders/Order",
            "/RK7QueryResult/Visit/Orders/Order/ExternalID",
            "/RK7QueryResult/Visit/Guests/Guest"
        )
        val result = try {
            val format = apiHelper.format as StringFormat
            val rk7QueryResult = format.decodeFromString<RK7Response<RK7QueryResultGetOrderList>>("").RK7QueryResult
            // Elapsed milliseconds since the start, including the decode. It is printed before the
            // status check, so failed replies are timed too.
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - profilingStartTime} ms")
            // A missing RK7QueryResult makes !! throw, and the catch below turns that into
            // Failure(21). Only the exact status "Ok" counts as success.
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // Errors reported by the backend are logged under 10111 and keep the backend's own
                // code, which may be null in the Failure. The log falls back to 0 and an empty
                // text.
                apiHelper.logApi.addLogItem(
                    10111,
                    rk7QueryResult.errorText ?: "",
                    rk7QueryResult.errorCode?.toInt() ?: 0
                )
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            // Every exception in this block, whether from the cast, the decode or the null result,
            // is logged under 10001 and returned as code 21, so callers cannot tell these causes
            // apart by code.
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        return result.map { it.toOrderDTOList() }
    }

    override suspend fun getUpdates(waiterId: Long, stationId: String): Result<BackendUpdatesDTO> {
        val profiling: MutableSet<String> = HashSet()
        val profilingProcessingMap: MutableMap<String, String> = HashMap()
        val profilingStartTime = DateTime.nowUnixLong()
        val profilingPath = hashSetOf(
            "/RK7QueryResult/CommandResult/Dishes/Item",
            "/RK7QueryResult/CommandResult/Modifiers/Item",
            "/RK7QueryResult/CommandResult/OrderTypes/Item",
            "/RK7QueryResult/CommandResult/Message"
        )
        val result = try {
            val format = apiHelper.format as StringFormat
            val rk7MultiQueryResultCheckUpdate =
                format.decodeFromString<RK7Response<RK7MultiQueryResultCheckUpdate>>("").RK7QueryResult
            println("profiling/backend command: ${rk7MultiQueryResultCheckUpdate?.cmd} ${DateTime.nowUnixLong() - profilingStartTime} ms")
            // Same rules as getOrderList: only "Ok" succeeds, and a null result throws and ends as
            // Failure(21).
            if (rk7MultiQueryResultCheckUpdate!!.status == "Ok") {
                Result.Success(rk7MultiQueryResultCheckUpdate)
            } else {
                apiHelper.logApi.addLogItem(
                    10111,
                    rk7MultiQueryResultCheckUpdate.errorText ?: "",
                    rk7MultiQueryResultCheckUpdate.errorCode?.toInt() ?: 0
                )
                Result.Failure(
                    rk7MultiQueryResultCheckUpdate.errorCode?.toInt(),
                    rk7MultiQueryResultCheckUpdate.errorText
                )
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        return result.map { it.toBackendUpdatesDTO() }
    }

}
