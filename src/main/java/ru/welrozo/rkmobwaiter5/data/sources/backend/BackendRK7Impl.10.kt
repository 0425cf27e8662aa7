package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.CardInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.MCRDataDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCardInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultParseMCR
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Each call runs the same steps: decode the response, turn status "Ok" into Success, and log and
 * return any other status or any exception as Failure.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    /**
     * The cast below matches the type decoded here, so a Success always holds
     * RK7QueryResultParseMCR.
     */
    override suspend fun parseMCR(data: String, deviceType: String): Result<List<MCRDataDTO>> {

        deviceType.isBlank()

        val xPathQueryList = hashSetOf("/RK7QueryResult/Item")
        val cacheSet = HashSet<String>()
        val cacheMap = HashMap<String, String>()

        // The time is taken before decoding so the printed duration in ms covers the whole
        // exchange.
        val tProfilingStart = DateTime.nowUnixLong()

        // Обработка исключений
        val result: Result<RK7BaseQueryResult> =
        try {

            val rkRawData: RK7BaseQueryResult? =
                apiHelper.format.decodeFromString<RK7Response<RK7QueryResultParseMCR>>("").rK7QueryResult

            // Длительность обмена с RK7; можно отфильтровать подстрокой "profiling/"
            println("profiling/backend command: ${rkRawData?.cmd} ${DateTime.nowUnixLong() - tProfilingStart} ms")

            // A null result makes !! throw, and the catch below turns that into Failure 21. The
            // status match is exact and case-sensitive, so any other spelling counts as an error.
            when (rkRawData!!.status) {
                "Ok" -> { Result.Success(rkRawData) }
                else -> {
                    // Code 10111 marks a server-reported error. A missing text is logged as "" and
                    // a missing code as 0, but the Failure keeps them null.
                    apiHelper.logApi.addLogItem(
                        10111,
                        rkRawData.errorText ?: "",
                        rkRawData.errorCode?.toInt() ?: 0
                    )
                    Result.Failure(
                        rkRawData.errorCode?.toInt(),
                        rkRawData.errorText
                    )
                }
            }
        } catch (e: Exception) {

            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(
                10001,
                e.message ?: ""
            )
            // Every exception maps to code 21 with its message, whatever the cause, after being
            // logged under 10001.
            Result.Failure<RK7BaseQueryResult>(
                21,
                e.message
            )
        }

        // Обработка результата и преобразование полученной информации при необходимости
        return result.map { rkResult -> (rkResult as RK7QueryResultParseMCR).toDTO() }
    }

    /**
     * Uses the same status and exception mapping as parseMCR; the decoded type is
     * RK7QueryResultGetCardInfo, which matches the cast at the end.
     */
    override suspend fun getCardInfo(
        stationId: Long,
        orderGuid: String,
        cardCode: String,
        interfaceCode: String
    ): Result<CardInfoDTO> {

        val xPathQueryList = HashSet<String>()
        val cacheSet = HashSet<String>()
        val cacheMap = HashMap<String, String>()

        val tProfilingStart = DateTime.nowUnixLong()

        // Обработка исключений
        val result: Result<RK7BaseQueryResult> =
            try {

                val rkRawData: RK7BaseQueryResult? =
                    apiHelper.format.decodeFromString<RK7Response<RK7QueryResultGetCardInfo>>("").rK7QueryResult

                // Длительность обмена с RK7; можно отфильтровать подстрокой "profiling/"
                println("profiling/backend command: ${rkRawData?.cmd} ${DateTime.nowUnixLong() - tProfilingStart} ms")

                when (rkRawData!!.status) {
                    "Ok" -> { Result.Success(rkRawData) }
                    else -> {
                        apiHelper.logApi.addLogItem(
                            10111,
                            rkRawData.errorText ?: "",
                            rkRawData.errorCode?.toInt() ?: 0
                        )
                        Result.Failure(
                            rkRawData.errorCode?.toInt(),
                            rkRawData.errorText
                        )
                    }
                }

            } catch (e: Exception) {
                println("RK7ApiHelper, Exception ${e.printStackTrace()}")

                apiHelper.logApi.addLogItem(
                    10001,
                    e.message ?: ""
                )

                Result.Failure<RK7BaseQueryResult>(
                    21,
                    e.message
                )
            }


        // Обработка результата и преобразование полученной информации при необходимости
        return result.map { rkResult -> (rkResult as RK7QueryResultGetCardInfo).toDTO() }

    }

    /**
     * Only the status matters here. On success the decoded content is dropped and true is
     * returned, so Success never carries false.
     */
    override suspend fun closeCommonShift(stationId: Long, managerId: Long): Result<Boolean> {

        val xPathQueryList = HashSet<String>()
        val cacheSet = HashSet<String>()
        val cacheMap = HashMap<String, String>()

        val tProfilingStart = DateTime.nowUnixLong()

        // Обработка исключений
        val result: Result<RK7BaseQueryResult> =
            try {

                val rkRawData: RK7BaseQueryResult? =
                    apiHelper.format.decodeFromString<RK7Response<RK7CommonQueryResult>>("").rK7QueryResult

                // Длительность обмена с RK7; можно отфильтровать подстрокой "profiling/"
                println("profiling/backend command: ${rkRawData?.cmd} ${DateTime.nowUnixLong() - tProfilingStart} ms")

                when (rkRawData!!.status) {
                    "Ok" -> { Result.Success(rkRawData) }
                    else -> {
                        apiHelper.logApi.addLogItem(
                            10111,
                            rkRawData.errorText ?: "",
                            rkRawData.errorCode?.toInt() ?: 0
                        )
                        Result.Failure(
                            rkRawData.errorCode?.toInt(),
                            rkRawData.errorText
                        )
                    }
                }

            } catch (e: Exception) {
                println("RK7ApiHelper, Exception ${e.printStackTrace()}")

                apiHelper.logApi.addLogItem(
                    10001,
                    e.message ?: ""
                )

                Result.Failure<RK7BaseQueryResult>(
                    21,
                    e.message
                )
            }


        // Обработка результата и преобразование полученной информации при необходимости
        return result.map { true }

    }


}
