package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import java.util.HashMap
import java.util.HashSet
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSaveOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultUpdateOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result

// RK7 order calls that decode a query result, log any failure and turn the outcome into a Result.
class BackendRK7Impl(private val logApi: LogApi, private val apiHelper: RK7ApiHelper) : RK7Api {
    public override suspend fun moveOrderDishToGuest(stationId: String, waiterId: Long, orderGuid: String, orderDish: OrderDish, dishCount: Double, guestId: Int, productGuid: String?, restaurantCode: String?, activeLicenseId: String, instanceGuid: String?, sequenceNumber: Long, lockguid: String?): Result<Boolean> {
        // Only a positive course id is kept; null, zero or a negative id all become null.
        val courseId = if (orderDish.courseId != null && orderDish.courseId!! > 0L) orderDish.courseId!! else null
        activeLicenseId.isBlank()
        orderDish.session_guid
        orderDish.line_guid
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val beforeRequest = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultSaveOrder> = try {
            val format = helper.format
            val opResult = format.decodeFromString<RK7Response<RK7QueryResultSaveOrder>>("").RK7QueryResult
            // Elapsed time since beforeRequest in milliseconds, e.g. started at 1000 and now 1250
            // prints "250 ms".
            println("profiling/backend command: " + opResult?.cmd + " " + (DateTime.nowUnixLong() - beforeRequest) + " ms")
            // A null query result fails the !! with an exception and so ends as failure 21, not as
            // a server error. Only the exact status "Ok" counts as success.
            if (opResult!!.status == "Ok") {
                Result.Success(opResult)
            } else {
                // Server-side refusals are logged under 10111 with the server's text, and 0 as the
                // code when none came back.
                helper.logApi.addLogItem(10111, opResult.errorText ?: "", opResult.errorCode?.toInt() ?: 0)
                Result.Failure(opResult.errorCode?.toInt(), opResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception " + e.printStackTrace())
            // Any exception is logged under 10001 and reported as code 21, which keeps local
            // failures apart from codes sent by the server.
            helper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        // Callers learn only success or failure; the decoded order is dropped.
        return result.map { true }
    }
    public override suspend fun addCommentToOrder(stationId: String, orderGuid: String, comment: String?, lockguid: String?): Result<Boolean> {
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val beforeRequest = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultUpdateOrder> = try {
            val format = helper.format
            val opResult = format.decodeFromString<RK7Response<RK7QueryResultUpdateOrder>>("").RK7QueryResult
            println("profiling/backend command: " + opResult?.cmd + " " + (DateTime.nowUnixLong() - beforeRequest) + " ms")
            if (opResult!!.status == "Ok") {
                Result.Success(opResult)
            } else {
                helper.logApi.addLogItem(10111, opResult.errorText ?: "", opResult.errorCode?.toInt() ?: 0)
                Result.Failure(opResult.errorCode?.toInt(), opResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception " + e.printStackTrace())
            helper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        // As in moveOrderDishToGuest, only success or failure is passed on.
        return result.map { true }
    }
    public override suspend fun deleteReceipt(stationId: String, managerCode: Long, orderGuid: String, deleteReason: Long): Result<RK7CommonQueryResult> {
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val beforeRequest = DateTime.nowUnixLong()
        // Unlike the two order calls, the decoded result itself goes back to the caller.
        return try {
            val format = helper.format
            val opResult = format.decodeFromString<RK7Response<RK7CommonQueryResult>>("").RK7QueryResult
            println("profiling/backend command: " + opResult?.cmd + " " + (DateTime.nowUnixLong() - beforeRequest) + " ms")
            if (opResult!!.status == "Ok") {
                Result.Success(opResult)
            } else {
                helper.logApi.addLogItem(10111, opResult.errorText ?: "", opResult.errorCode?.toInt() ?: 0)
                Result.Failure(opResult.errorCode?.toInt(), opResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception " + e.printStackTrace())
            helper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
    }
    /**
     * Always succeeds with an empty string and sends nothing.
     */
    public override suspend fun deleteWaiterMessage(messageId: Long): Result<String> = Result.Success("")
}
