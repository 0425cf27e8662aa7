package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import java.util.HashMap
import java.util.HashSet
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetParamMaxDishCount
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultLockOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Result

// This file shows part of the class BackendRK7Impl: the suspend queries that lock and unlock
// an order and read the maximum dish count from the RK7 API, logging failed calls.
// Members used here, declared in other parts of the class:
//   private fun <From, To> Result<out From>.map(entityMapper: Function1<in From, out To>): Result<To>
class BackendRK7Impl(
    private val logApi:LogApi,
    private val apiHelper: RK7ApiHelper
):RK7Api {


    /**
     * Succeeds only when the decoded status equals "Ok" exactly. Other statuses are logged under
     * 10111, and any thrown exception is logged under 10001 and returned as code 21.
     */
    override suspend fun lockOrder(waiterId: Long, stationId: String, orderGuid: String, lockguid: String): Result<RK7QueryResultLockOrder> {
        HashSet<String>()
        HashSet<String>()
        HashMap<String, String>()
        // Start time in Unix milliseconds, used by the profiling line to print how long decoding
        // took.
        val start = DateTime.nowUnixLong()
        return try {
            val format: StringFormat = apiHelper.format
            val result = format.decodeFromString<RK7Response<RK7QueryResultLockOrder>>("").RK7QueryResult
            println("profiling/backend command: ${result?.cmd} ${DateTime.nowUnixLong() - start} ms")
            // A null RK7QueryResult makes this throw, so it ends in the catch below as code 21
            // rather than as a server error.
            if (result!!.status=="Ok") {
                Result.Success(result)
            } else {
                // The log entry needs non-null values, so it gets "" and 0 when text or code are
                // absent. The Failure keeps those as null.
                apiHelper.logApi.addLogItem(10111, text = result.errorText ?: "", code = result.errorCode?.toInt() ?: 0)
                Result.Failure(code = result.errorCode?.toInt(), message = result.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, text = e.message ?: "")
            Result.Failure(code = 21, message = e.message)
        }

    }

    /**
     * Same flow and error codes as lockOrder, with the same result type.
     */
    override suspend fun unlockOrder(waiterId:Long, stationId:String, orderGuid:String, lockguid:String):Result<RK7QueryResultLockOrder>{
        HashSet<String>()
        HashSet<String>()
        HashMap<String, String>()
        val start = DateTime.nowUnixLong()
        return try {
            val format: StringFormat = apiHelper.format
            val result = format.decodeFromString<RK7Response<RK7QueryResultLockOrder>>("").RK7QueryResult
            println("profiling/backend command: ${result?.cmd} ${DateTime.nowUnixLong() - start} ms")
            if (result!!.status=="Ok") {
                Result.Success(result)
            } else {
                apiHelper.logApi.addLogItem(10111, text = result.errorText ?: "", code = result.errorCode?.toInt() ?: 0)
                Result.Failure(code = result.errorCode?.toInt(), message = result.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, text = e.message ?: "")
            Result.Failure(code = 21, message = e.message)
        }

    }



    override suspend fun getParamMaxDishCount(): Result<Int> {
        HashSet<String>()
        HashSet<String>()
        HashMap<String, String>()
        val start = DateTime.nowUnixLong()
        // The raw query result is built first so that the one error path can serve it before it is
        // narrowed to an Int.
        val response: Result<RK7QueryResultGetParamMaxDishCount> = try {
            val format: StringFormat = apiHelper.format
            val result = format.decodeFromString<RK7Response<RK7QueryResultGetParamMaxDishCount>>("").RK7QueryResult
            println("profiling/backend command: ${result?.cmd} ${DateTime.nowUnixLong() - start} ms")
            if (result!!.status=="Ok") {
                Result.Success(result)
            } else {
                apiHelper.logApi.addLogItem(10111, text = result.errorText ?: "", code = result.errorCode?.toInt() ?: 0)
                Result.Failure(code = result.errorCode?.toInt(), message = result.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, text = e.message ?: "")
            Result.Failure(code = 21, message = e.message)
        }
        // Keeps only maxDishCount from the query result.
        return response.map { it.maxDishCount }

    }

}
