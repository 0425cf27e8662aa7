package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import java.util.HashMap
import java.util.HashSet
import kotlinx.serialization.serializer
import kotlinx.serialization.StringFormat
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencies
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencyTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultPayOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Result

// RK7 API calls that read currency types and currencies, return a fixed currency value, and pay an order.
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper,
) : RK7Api {

    override suspend fun getCurrencyTypes(): Result<List<CurrencyTypeDTO>> {
        val result: Result<RK7QueryResultGetRefDataCurrencyTypes> = try {
            hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
            HashSet<String>()
            HashMap<String, String>()
            val start = DateTime.nowUnixLong()
            val format: StringFormat = apiHelper.format
            val rk7QueryResult = format.decodeFromString(
                format.serializersModule.serializer<RK7Response<RK7QueryResultGetRefDataCurrencyTypes>>(),
                ""
            ).RK7QueryResult
            // The timing covers only decoding, from start to this line, and is printed even when
            // the status is not "Ok".
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - start} ms")
            // The !! throws NullPointerException when the response has no RK7QueryResult; the
            // catch below turns that into Failure(21, ...), like a decode error.
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // Non-Ok status: log the server error and return it as a failure
                apiHelper.logApi.addLogItem(
                    10111,
                    rk7QueryResult.errorText ?: "",
                    rk7QueryResult.errorCode?.toInt() ?: 0
                )
                // When the server sends no error code, the log entry gets 0 but the returned
                // Failure keeps null, so callers can tell a missing code from a real one.
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            // Any exception in decoding or in the status check becomes code 21 with the exception
            // message; server-reported errors take the status branch above instead.
            Result.Failure(21, e.message)
        }
        // The conversion runs outside the try, so an exception thrown while building the DTO list
        // is not caught or logged here and reaches the caller.
        return result.map { queryResult -> queryResult.toCurrencyTypeDTOs() }
    }

    override suspend fun getCurrencies(): Result<List<CurrencyDTO>> {
        val result: Result<RK7QueryResultGetRefDataCurrencies> = try {
            hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
            HashSet<String>()
            HashMap<String, String>()
            val start = DateTime.nowUnixLong()
            val format: StringFormat = apiHelper.format
            val rk7QueryResult = format.decodeFromString(
                format.serializersModule.serializer<RK7Response<RK7QueryResultGetRefDataCurrencies>>(),
                ""
            ).RK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - start} ms")
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // Non-Ok status: log the server error and return it as a failure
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
        // As in getCurrencyTypes, the mapping is outside the try, so its exceptions are not
        // converted into Failure.
        return result.map { queryResult -> queryResult.toCurrencyDTOs() }
    }

    override suspend fun getCurrencyValues(): Result<String> {
        return Result.Success("")
    }

    override suspend fun payOrder(
        waiterId: Long,
        stationId: String,
        orderGuid: String,
        paymentId: Long,
        seat: Int,
        amount: Long,
        productGuid: String,
        restaurantCode: String,
        activeLicenseId: String,
        instanceGuid: String,
        sequenceNumber: Long,
        lockguid: String
    ): Result<RK7QueryResultPayOrder> {
        if (activeLicenseId.isNotBlank()){

        }
        return try {
            hashSetOf("/RK7QueryResult/PrintCheck", "/RK7QueryResult/PrintCheck/Pay")
            HashSet<String>()
            HashMap<String, String>()
            val start = DateTime.nowUnixLong()
            val format: StringFormat = apiHelper.format
            val rk7QueryResult = format.decodeFromString(
                format.serializersModule.serializer<RK7Response<RK7QueryResultPayOrder>>(),
                ""
            ).RK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - start} ms")
            // Only the exact, case-sensitive status "Ok" counts as success; any other value,
            // including an empty one, is a failure.
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // Non-Ok status: log the server error and return it as a failure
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
    }

}
