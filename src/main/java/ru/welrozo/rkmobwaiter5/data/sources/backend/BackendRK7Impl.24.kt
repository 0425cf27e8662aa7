package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultChangeSessionCourse
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultVoidOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Every command follows one pattern. It decodes an RK7Response and treats only the exact,
 * case-sensitive status "Ok" as success. Any other status is logged under 10111, and any exception
 * is logged under 10001 and returned as Failure code 21.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    // отменить заказ
    override suspend fun voidOrder(
        orderGuid: String,
        stationCode: String,
        waiterId: Long,
        deleteReason: Long
    ): Result<RK7QueryResultVoidOrder> {
        val startTime = DateTime.nowUnixLong()
        return try {
            // Разбор ответа сервера (тело ответа пустое)
            val format: StringFormat = apiHelper.format
            val rk7QueryResult = format.decodeFromString<RK7Response<RK7QueryResultVoidOrder>>("").RK7QueryResult
            // The elapsed milliseconds since startTime are printed before the status check. cmd
            // prints as null when the result is absent.
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            // A null RK7QueryResult makes !! throw here, and the catch below turns that into
            // Failure code 21 like any other exception.
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // When errorCode is absent, the log entry uses code 0, while the returned Failure
                // keeps null.
                apiHelper.logApi.addLogItem(10111, rk7QueryResult.errorText ?: "", rk7QueryResult.errorCode?.toInt() ?: 0)
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            // Every exception maps to the same code 21, whatever its cause.
            Result.Failure(21, e.message)
        }
    }

    // перенести блюдо в другой счет
    override suspend fun transferDishesBetweenOrders(
        sourceOrderGuid: String,
        destinationOrderGuid: String,
        stationId: String,
        waiterId: Long,
        dishes: List<OrderDish>,
        sourceLockGuid: String,
        destinationLockGuid: String
    ): Result<Boolean> {
        // Формируем список блюд
        val linesXml = dishes.joinToString("") { dish ->
            val line_guid = dish.line_guid
            val line_count = dish.count
            """
                <Line>
                  <SourceLine ref="$line_guid" count="$line_count" />
                </Line>
            """.trimIndent()
        }

        // Разбор ответа сервера (тело ответа пустое)
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultVoidOrder> = try {
            val format: StringFormat = apiHelper.format
            val rk7QueryResult = format.decodeFromString<RK7Response<RK7QueryResultVoidOrder>>("").RK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // Same non-"Ok" handling as in voidOrder: log 10111, then return the server's code
                // and text.
                apiHelper.logApi.addLogItem(10111, rk7QueryResult.errorText ?: "", rk7QueryResult.errorCode?.toInt() ?: 0)
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        // The caller gets only true on success; the decoded query result is dropped.
        return result.map { true }

    }

    // поменять прогрессию блюда в счете
    override suspend fun changeSessionCourse(
        waiterId: Long,
        stationId: String,
        orderGuid: String,
        fromCourseId: Long?,
        toCourseId: Long?,
        sessionLineGuid: String?,
        lockguid: String
    ): Result<String> {
        // Формируем список блюд
        val listDishesXML = if ((sessionLineGuid ?: "").isNotBlank()) {
            // XML представляется в виде: "<OrderSessionLine ref=sessionLineGuid.value />
            "<OrderSessionLine ref=\"${sessionLineGuid}\"/>"
        } else {
            ""
        }
        // Опционально указываем текущую прогрессию (прогрессия, с которой переносятся блюда), если она указана
        val currentProgression = if ((fromCourseId ?: 0L) > 0L) {
            "<CourseFrom id=\"${fromCourseId}\"/>"
        } else {
            ""
        }
        // Опционально указываем на какую прогрессию переносятся блюда, если она указана
        val newProgression = if ((toCourseId ?: 0L) > 0L) {
            "<Course id=\"${toCourseId}\"/>"
        } else {
            ""
        }

        // Разбор ответа сервера (тело ответа пустое)
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultChangeSessionCourse> = try {
            val format: StringFormat = apiHelper.format
            val rk7QueryResult = format.decodeFromString<RK7Response<RK7QueryResultChangeSessionCourse>>("").RK7QueryResult
            println("profiling/backend command: ${rk7QueryResult?.cmd} ${DateTime.nowUnixLong() - startTime} ms")
            if (rk7QueryResult!!.status == "Ok") {
                Result.Success(rk7QueryResult)
            } else {
                // Same non-"Ok" handling as in voidOrder: log 10111, then return the server's code
                // and text.
                apiHelper.logApi.addLogItem(10111, rk7QueryResult.errorText ?: "", rk7QueryResult.errorCode?.toInt() ?: 0)
                Result.Failure(rk7QueryResult.errorCode?.toInt(), rk7QueryResult.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            apiHelper.logApi.addLogItem(10001, e.message ?: "")
            Result.Failure(21, e.message)
        }
        // Only the status is passed on. Success requires status "Ok", so a successful call always
        // yields "Ok".
        return result.map { it.status.orEmpty() }

    }

}
