package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import java.util.HashMap
import java.util.HashSet
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * RK7Api implementation where each command follows the same path: parse the response, log timing,
 * and check the status.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
): RK7Api {


    /**
     * Undoes a bill and returns the mapped result of the RK7 query.
     */
    override suspend fun undoBill(stationId: String, cashierId: Long, maketCode: Int?, orderGuid: String, seat: Int, lockguid: String): Result<Boolean> {

        val busyStations = HashSet<Long>()
        val busyPersons = HashSet<Long>()
        val knownWaiters = HashMap<Long, List<Long>>()

        // Start time for the profiling line; elapsed time is the difference in milliseconds, e.g.
        // begin 1000 and now 1042 gives 42 ms.
        val profiling_Begin = DateTime.nowUnixLong()

        val result: Result<RK7BaseQueryResult> =
            try
            {
                // Parses the RK7 response wrapper and takes its query result
                val queryResult: RK7CommonQueryResult? =
                    (apiHelper.format as StringFormat).decodeFromString<RK7Response<RK7CommonQueryResult>>("").RK7QueryResult

                // The command name is read with a safe call, so the timing line is still printed,
                // showing "null", before the null check below throws.
                val profiling_Result = queryResult?.cmd
                val profiling_Time = DateTime.nowUnixLong() - profiling_Begin
                println("profiling/backend command: $profiling_Result ${profiling_Time} ms")

                // Throws when the wrapper has no query result; the catch below turns that into a
                // failure with code 21.
                queryResult!!

                // The comparison is case-sensitive: only exactly "Ok" counts as success, and any
                // other or null status takes the error branch.
                if (queryResult.status == "Ok")
                {
                    Result.Success(queryResult)
                }
                else
                {
                    // Logged under code 10111 with an empty text and code 0 when the server omits
                    // them; the failure itself keeps the nulls.
                    apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                    Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
                }

            }
            catch (ex: Exception)
            {
                ex.printStackTrace()
                println("RK7ApiHelper, Exception ${Unit}")
                apiHelper.logApi.addLogItem(10001, ex.message ?: "")
                // Every exception, including parse errors and the missing result above, ends here
                // as code 21 with the exception message.
                Result.Failure(21, ex.message)
            }

        return map(result, ::undoBillMapper)

    }


    /**
     * Closes a seat and returns the mapped result of the RK7 query.
     */
    override suspend fun closeSeat(stationId: String, cashierId: Long, orderGuid: String, seat: Int): Result<Boolean> {

        val busyStations = HashSet<Long>()
        val busyPersons = HashSet<Long>()
        val knownWaiters = HashMap<Long, List<Long>>()

        val profiling_Begin = DateTime.nowUnixLong()

        val result: Result<RK7BaseQueryResult> =
            try
            {
                // Parses the RK7 response wrapper and takes its query result
                val queryResult: RK7CommonQueryResult? =
                    (apiHelper.format as StringFormat).decodeFromString<RK7Response<RK7CommonQueryResult>>("").RK7QueryResult

                val profiling_Result = queryResult?.cmd
                val profiling_Time = DateTime.nowUnixLong() - profiling_Begin
                println("profiling/backend command: $profiling_Result ${profiling_Time} ms")

                queryResult!!

                if (queryResult.status == "Ok")
                {
                    Result.Success(queryResult)
                }
                else
                {
                    apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                    Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
                }

            }
            catch (ex: Exception)
            {
                ex.printStackTrace()
                println("RK7ApiHelper, Exception ${Unit}")
                apiHelper.logApi.addLogItem(10001, ex.message ?: "")
                Result.Failure(21, ex.message)
            }

        return map(result, ::closeSeatMapper)

    }


    /**
     * Applies a personal card to an order seat and returns the mapped result of the RK7 query.
     */
    override suspend fun applyPersonalCard(stationId: Long, managerId: Long, cardCode: String, interfaceCode: String, orderGuid: String, seat: Int): Result<Boolean> {

        val busyStations = HashSet<Long>()
        val busyPersons = HashSet<Long>()
        val knownWaiters = HashMap<Long, List<Long>>()

        val profiling_Begin = DateTime.nowUnixLong()

        val result: Result<RK7BaseQueryResult> =
            try
            {
                // Parses the RK7 response wrapper and takes its query result
                val queryResult: RK7CommonQueryResult? =
                    (apiHelper.format as StringFormat).decodeFromString<RK7Response<RK7CommonQueryResult>>("").RK7QueryResult

                val profiling_Result = queryResult?.cmd
                val profiling_Time = DateTime.nowUnixLong() - profiling_Begin
                println("profiling/backend command: $profiling_Result ${profiling_Time} ms")

                queryResult!!

                if (queryResult.status == "Ok")
                {
                    Result.Success(queryResult)
                }
                else
                {
                    apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                    Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
                }

            }
            catch (ex: Exception)
            {
                ex.printStackTrace()
                println("RK7ApiHelper, Exception ${Unit}")
                apiHelper.logApi.addLogItem(10001, ex.message ?: "")
                Result.Failure(21, ex.message)
            }

        return map(result, ::applyPersonalCardMapper)

    }


}
