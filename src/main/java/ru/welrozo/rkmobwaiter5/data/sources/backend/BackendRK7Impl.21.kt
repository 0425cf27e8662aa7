package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.GuestTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataGuestTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataHallplans
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Implements RK7Api for reference data. Each method decodes an RK7Response, prints how long that
 * took, and checks the status. Only a successful result is converted to DTOs.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    // Decodes the RK7 reference response; a non-"Ok" status is logged (10111) and returned as a
    // failure, any exception is logged (10001) and returned as failure code 21.
    override suspend fun getHallplans(): Result<out List<HallplanDTO>> {
        val members = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item",
            "/RK7QueryResult/RK7Reference/Items/Item/Items/Items/Item"
        )
        val required: MutableSet<String?> = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item/Items/Items")

        val fileStructField: HashMap<String?, String> = hashMapOf()

        // Both timestamps are Unix milliseconds, so the printed figure is the decode time. For
        // example, 1000 and then 1042 prints "42 ms".
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultGetRefDataHallplans> = try {
            val format = apiHelper.format
            val queryResult = format.decodeFromString<RK7Response<RK7QueryResultGetRefDataHallplans>>("").RK7QueryResult
            println("profiling/backend command: ${queryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            // A null RK7QueryResult makes `!!` throw NullPointerException. The catch below turns
            // that into failure 21 instead of letting it escape.
            if (queryResult!!.status == "Ok") {
                Result.Success(queryResult)
            } else {
                // The log entry gets 0 when errorCode is absent, while the returned Failure
                // carries null.
                apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            // Any exception from decoding, the null check or the status branch ends here as code
            // 21 with the exception message.
            Result.Failure(21, e.message)
        }
        return result.map { it.toDTO() }
    }

    /**
     * Same contract as getHallplans: a non-"Ok" status logs 10111 and returns the server's code
     * and text. Exceptions log 10001 and return 21.
     */
    override suspend fun getGuestsTypes(): Result<out List<GuestTypeDTO>> {
        val members = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item"
        )
        val required: MutableSet<String?> = hashSetOf()

        val fileStructField: HashMap<String?, String> = hashMapOf()

        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultGetRefDataGuestTypes> = try {
            val format = apiHelper.format
            val queryResult = format.decodeFromString<RK7Response<RK7QueryResultGetRefDataGuestTypes>>("").RK7QueryResult
            println("profiling/backend command: ${queryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            if (queryResult!!.status == "Ok") {
                Result.Success(queryResult)
            } else {
                apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        return result.map { it.toDTO() }
    }

    /**
     * Same contract as getHallplans: a non-"Ok" status logs 10111, and exceptions log 10001 and
     * return 21.
     */
    override suspend fun getUnchangeableOrderTypes(): Result<out List<OrderTypeDTO>> {
        val members = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item"
        )
        val required: MutableSet<String?> = hashSetOf()

        val fileStructField: HashMap<String?, String> = hashMapOf()

        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultGetRefDataOrderTypes> = try {
            val format = apiHelper.format
            val queryResult = format.decodeFromString<RK7Response<RK7QueryResultGetRefDataOrderTypes>>("").RK7QueryResult
            println("profiling/backend command: ${queryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            if (queryResult!!.status == "Ok") {
                Result.Success(queryResult)
            } else {
                apiHelper.logApi.addLogItem(10111, queryResult.errorText ?: "", queryResult.errorCode?.toInt() ?: 0)
                Result.Failure(queryResult.errorCode?.toInt(), queryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        return result.map { it.toDTO() }
    }
}
