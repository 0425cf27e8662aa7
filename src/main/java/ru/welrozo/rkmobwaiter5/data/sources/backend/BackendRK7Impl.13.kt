package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultUpdateOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Each command turns the RK7 reply into Result<Boolean>: a non-"Ok" status is logged under 10111,
 * any exception under 10001 and reported as failure 21.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun addGuestsToOrder(stationId: String, orderGuid: String, guests: List<Guest>, lockguid: String): Result<Boolean> {
        val sb = StringBuilder()
        // The count attribute is one less than the list size, e.g. 3 guests give count="2".
        sb.append("<Guests count=\"").append(guests.size - 1).append("\">")
        // Only guests with a positive id pass this filter.
        guests.filter { it.id > 0 }.forEach { guest ->
            guest.name
        }

        // Decode the RK7 response, log a failed status or exception and wrap the outcome
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7BaseQueryResult> = try {
            val queryResult: RK7BaseQueryResult? =
                apiHelper.format.decodeFromString<RK7Response<RK7QueryResultUpdateOrder>>("").RK7QueryResult
            // The timer starts just before decoding, so the figure covers only the decode; cmd is
            // read null-safely because the null check comes later.
            println("profiling/backend command: ${queryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            // The !! turns a missing RK7QueryResult into an exception, so it ends in the catch as
            // failure 21 rather than escaping.
            if (queryResult!!.status != "Ok") {
                // Only the exact status "Ok" succeeds; a missing error code is logged as 0 but
                // passed to Failure as null.
                apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
            } else {
                Result.Success(queryResult)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            // Decoding errors, a null result and anything else thrown here all collapse into code
            // 21 with the exception message.
            Result.Failure(21, e.message)
        }
        return result.map { true }
    }

    override suspend fun setOrderType(stationId: String, orderGuid: String, orderType: Long, lockguid: String): Result<Boolean> {
        // Decode the RK7 response, log a failed status or exception and wrap the outcome
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7BaseQueryResult> = try {
            val queryResult: RK7BaseQueryResult? =
                apiHelper.format.decodeFromString<RK7Response<RK7QueryResultUpdateOrder>>("").RK7QueryResult
            println("profiling/backend command: ${queryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            // Same status check and failure mapping as addGuestsToOrder.
            if (queryResult!!.status != "Ok") {
                apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
            } else {
                Result.Success(queryResult)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        return result.map { true }
    }

    override suspend fun setGuestType(stationId: String, orderGuid: String, guestType: Long, lockguid: String): Result<Boolean> {
        // Decode the RK7 response, log a failed status or exception and wrap the outcome
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7BaseQueryResult> = try {
            val queryResult: RK7BaseQueryResult? =
                apiHelper.format.decodeFromString<RK7Response<RK7QueryResultUpdateOrder>>("").RK7QueryResult
            println("profiling/backend command: ${queryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            // Same status check and failure mapping as addGuestsToOrder.
            if (queryResult!!.status != "Ok") {
                apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
            } else {
                Result.Success(queryResult)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        return result.map { true }
    }

}
