package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.korio.lang.Charsets
import com.soywiz.korio.lang.toByteArray
import com.soywiz.krypto.MD5
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.OperationDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7GetAuthTokenResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOperations
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val settingsApi: SettingsApi,
    private val logApi: LogApi,
) : RK7Api {

    val apiHelper = RK7ApiHelper(settingsApi, logApi)

    override suspend fun getAuthToken(
        qrToken: String,
        fullRestaurantCode: String,
        stationId: String,
        waiterCode: String
    ): Result<String> {
        // klock's DateTime.now() is UTC, so the date in the hash follows the UTC day, not the
        // device's local day.
        val date = DateTime.now().format(DateFormat("yyyy-MM-dd"))
        // Field order and the ';' separator are part of the hashed text; changing either gives a
        // different hash.
        val source = "$qrToken;$fullRestaurantCode;$date;$stationId;$waiterCode".toByteArray(Charsets.UTF8)
        // Upper-case hex MD5 of the request fields, passed as the request hash
        val md5 = MD5().update(source).digest().hexUpper
        val xmlStation = "<data stationId=\"$stationId\" waiterCode=\"$waiterCode\" hash=\"$md5\"/>"

        // Host and port are read from settings on every call, so changed settings take effect on
        // the next request.
        val uri = "https://" +
                apiHelper.settingsApi.getBackendIP() +
                ":" +
                apiHelper.settingsApi.getBackendPort() +
                "/rk7api/v1/getauthtoken.xml"

        println("RK7ApiHelper requestToken $uri")
        println("RK7ApiHelper requestToken $xmlStation")
        val result: Result<RK7GetAuthTokenResult> = try {
            println("RK7ApiHelper requestToken ${""}")
            println("RK7ApiHelper requestToken ${""}")

            Result.Success(
                apiHelper
                    .format.decodeFromString<RK7GetAuthTokenResult>(
                        ""
                    )
            )
        } catch (e: Exception) {
            Result.Failure()
        }
        // A failure passes through map unchanged; only a success is reduced to its token.
        return result.map { it.token }
    }

    override suspend fun getReferences(): Result<List<ReferenceInfoDTO>> {
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultGetRefList> = try {
            val rk7QueryResult = apiHelper.format
                .decodeFromString<RK7Response<RK7QueryResultGetRefList>>("")
                .RK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            // Only the exact, case-sensitive status "Ok" counts as success. A missing
            // RK7QueryResult throws here and ends up as Failure(21).
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // errorCode?.toInt() throws on non-numeric text, which also falls through to the
                // catch and becomes Failure(21).
                apiHelper.logApi.addLogItem(
                    10111,
                    rk7QueryResult.errorText ?: "",
                    rk7QueryResult.errorCode?.toInt() ?: 0
                )
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            // Any exception, including a decode error, is logged as 10001 and returned as failure
            // code 21.
            Result.Failure(21, e.message)
        }
        return result.map { it.items }
    }

    override suspend fun getOperations(): Result<List<OperationDTO>> {
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultGetOperations> = try {
            val rk7QueryResult = apiHelper.format
                .decodeFromString<RK7Response<RK7QueryResultGetOperations>>("")
                .RK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            // Same status and error handling as getReferences.
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                apiHelper.logApi.addLogItem(
                    10111,
                    rk7QueryResult.errorText ?: "",
                    rk7QueryResult.errorCode?.toInt() ?: 0
                )
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        return result.map { it.items }
    }
}
