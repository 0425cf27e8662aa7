package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCategoriesList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetItemBlob
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Each call decodes an RK7 response, logs a non-"Ok" status under code 10111 and any exception
 * under 10001, and turns both into Result.Failure.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun getSettingsBlob(): Result<String> {

        val xPathExpression = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item/BlobData/CONFIGRAWXML"
        )
        val addCommand: Set<String> = hashSetOf()
        val extraProperties: Map<String, String> = hashMapOf()

        // Wall-clock start in Unix milliseconds; the printed duration covers only the decode step.
        val startProfile = DateTime.nowUnixLong()

        val result = try {
            val rk7QueryResult: RK7BaseQueryResult? = apiHelper.format.decodeFromString<RK7Response<RK7QueryResultGetCategoriesList>>("").rK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${(DateTime.nowUnixLong()-startProfile)} ms" )

            // A null query result makes `!!` throw, which the catch below turns into Failure code
            // 21 rather than letting it escape.
            when (rk7QueryResult!!.status) {
                "Ok" -> {
                    Result.Success(rk7QueryResult as RK7BaseQueryResult)
                }
                else -> {
                    // When the error code is missing, the log entry gets 0 while the returned
                    // Failure carries null.
                    apiHelper.logApi.addLogItem(10111,  rk7QueryResult.errorText ?: "", rk7QueryResult.errorCode?.toInt() ?: 0)
                    Result.Failure(code = rk7QueryResult.errorCode?.toInt(), detail = rk7QueryResult.errorText)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            println("RK7ApiHelper, Exception " + Unit)
            apiHelper.logApi.addLogItem(10001,  e.message ?: "")
            Result.Failure(
                code = 21,
                detail = e.message
            )
        }

        return result.map {
            settingsBlobMapper(it)
        }
    }

    override suspend fun getHallplan(hallPlanId: Long): Result<String> {

        val xPathExpression: Set<String> = hashSetOf()
        val addCommand: Set<String> = hashSetOf()
        val extraProperties: Map<String, String> = hashMapOf()

        val startProfile = DateTime.nowUnixLong()

        val result = try {
            val rk7QueryResult: RK7BaseQueryResult? = apiHelper.format.decodeFromString<RK7Response<RK7QueryResultGetItemBlob>>("").rK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${(DateTime.nowUnixLong()-startProfile)} ms" )

            // This follows the same status rule as getSettingsBlob, written as an if expression.
            val blobResult = if(rk7QueryResult!!.status == "Ok")
            {
                Result.Success(rk7QueryResult as RK7BaseQueryResult)
            }
            else {
                apiHelper.logApi.addLogItem(10111,  rk7QueryResult.errorText ?: "", rk7QueryResult.errorCode?.toInt() ?: 0)
                Result.Failure(code = rk7QueryResult.errorCode?.toInt(), detail = rk7QueryResult.errorText)
            }
            blobResult
        } catch (e: Exception) {
            e.printStackTrace()
            println("RK7ApiHelper, Exception " + Unit)
            apiHelper.logApi.addLogItem(10001,  e.message ?: "")
            Result.Failure(
                code = 21,
                detail = e.message
            )
        }

        return result.map {
            hallplanMapper(it)
        }
    }

    override suspend fun getSystemInfo(): Result<String> {

        val xPathExpression: Set<String> = hashSetOf()
        val addCommand: Set<String> = hashSetOf()
        val extraProperties: Map<String, String> = hashMapOf()

        val startProfile = DateTime.nowUnixLong()

        // The query result is only logged; the caller always receives an empty string.
        val result = try {
            val rk7QueryResult: RK7BaseQueryResult? = apiHelper.format.decodeFromString<RK7Response<RK7CommonQueryResult>>("").rK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${(DateTime.nowUnixLong()-startProfile)} ms" )

            when (rk7QueryResult!!.status) {
                "Ok" -> {
                    Result.Success(rk7QueryResult as RK7BaseQueryResult)
                }
                else -> {
                    apiHelper.logApi.addLogItem(10111,  rk7QueryResult.errorText ?: "", rk7QueryResult.errorCode?.toInt() ?: 0)
                    Result.Failure(
                        code = rk7QueryResult.errorCode?.toInt(),
                        detail = rk7QueryResult.errorText
                    )
                }
            }
        } catch (e: Exception) {
            // A failure here is only logged and printed; the method still returns Success("")
            // below.
            e.printStackTrace()
            println("RK7ApiHelper, Exception " + Unit)
            apiHelper.logApi.addLogItem(10001,  e.message ?: "")
            Result.Failure(
                code = 21,
                detail = e.message
            )
        }
        return Result.Success("")

    }
}
