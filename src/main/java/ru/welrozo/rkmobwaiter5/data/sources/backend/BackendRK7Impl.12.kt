package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import kotlinx.serialization.decodeFromString
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSaveOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl internal constructor(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun saveOrder(
        waiterId: Long,
        stationId: String?,
        orderGuid: String?,
        dishes: List<OrderDish>,
        productGuid: String?,
        restaurantCode: String?,
        activeLicenseId: String,
        instanceGuid: String?,
        sequenceNumber: Long,
        lockguid: String?
    ): Result<RK7QueryResultSaveOrder> {
        for (d in dishes) {
            println("BackendRK7Impl.saveOrder(), *** *** dish = ${d.dish?.name}")
            for (md in d.modifiers) {
                println("BackendRK7Impl.saveOrder(), mod = ${md.dish?.modifierId}")
            }
        }
        val licenseToken = activeLicenseId
        val sbOrderXml: StringBuilder = StringBuilder().apply {
            if (!licenseToken.isBlank()) {
                // The license block is written only when a non-blank token is given.
                append("<LicenseInfo anchor=\"6:$productGuid#$restaurantCode/17\" licenseToken=\"$licenseToken\">")
                append("<LicenseInstance guid=\"$instanceGuid\" seqNumber=\"$sequenceNumber\"/>")
            }
        }
        // блюда сгруппированные по курсам:
        // <Course id="1"/><Dish ... /><Dish ... />
        // <Course id="2"/><Combo..../>
        // <Dish ... /> просто блюдо, само по себе
        // список курсов: все курсы + значение null для блюд без курса.
        val sbDishesXml: StringBuilder = StringBuilder().apply {
            // The distinct() call keeps the order in which each course id first appears, so
            // courses are written in the order of the dish list.
            val courseList: List<Long?> = dishes.map { it.courseId }.distinct()
            for (courseId: Long? in courseList) {
                // A null or non-positive course id writes no Course tag, but its dishes are still
                // written, so they follow whatever course tag came before.
                if ((courseId ?: -1L) > 0L) {
                    append("<Course id=\"$courseId\"/>")
                }
                // The equality check also matches null to null, so dishes without a course are
                // grouped together under the null entry.
                val coursedishes: List<OrderDish> = dishes.filter { it.courseId == courseId }
                append(buildDishesXml(coursedishes))
            }
        }
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val start = DateTime.nowUnixLong()
        try {
            val r = helper.format
                .decodeFromString<RK7Response<RK7QueryResultSaveOrder>>("")
                .rK7QueryResult
            println("profiling/backend command: ${r?.cmd} ${DateTime.nowUnixLong() - start} ms")
            // The status must equal "Ok" exactly. A null query result throws at r!! and is caught
            // below.
            return if (r!!.status == "Ok") {
                Result.Success(r)
            } else {
                helper.logApi.addLogItem(10111, r.errorText ?: "", r.errorCode?.toInt() ?: 0)
                Result.Failure(r.errorCode?.toInt(), r.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            helper.logApi.addLogItem(10001, e.message ?: "")
            // Every exception, including that null, is reported as failure code 21.
            return Result.Failure(21, e.message)
        }
    }

    private fun buildDishesXml(dishes: List<OrderDish>): String {
        val sb = StringBuilder()
        // Lines with a count of zero or less are left out of the output entirely.
        val weirdDishes = dishes.filter { it.count > 0.0 }
        for (dish in weirdDishes) {
            // A negative guest id means no seat attribute is written.
            val guest = if (dish.guestId < 0) "" else "seat = \"${dish.guestId}\""

            // A dish that is null goes to the Combo branch, not only a dish marked as a combo.
            if (dish.dish != null && dish.dish?.isCombo == false) {
                // Quantity is sent in thousandths and truncated. For example, a count of 1.5
                // becomes 1500, and 0.0015 becomes 1.
                sb.append("<Dish id=\"${dish.dish?.id}\" quantity=\"${(dish.count * 1000).toLong()}\" $guest>")
                for (modifier in dish.modifiers) {
                    val openName = modifier.openName?.let {
                        if (it.isNotBlank()) """openName="$it"""" else ""
                    } ?: ""
                    // When the modifier has no dish, its modid is used as the id.
                    sb.append("<Modi id=\"${if (modifier.dish != null) modifier.dish?.id else modifier.modid}\" $openName count=\"${modifier.count.toInt()}\"/>")
                }
                sb.append("</Dish>")
            } else {
                sb.append("<Combo id=\"${dish.dish?.id}\" quantity=\"${(dish.count * 1000).toLong()}\" $guest>")

                if(dish.modifiers.size > 1)
                    // This sorts the caller's modifier list in place, so the order of the order
                    // entity changes too.
                    dish.modifiers.sortWith(ModifierComparator())

                for (component in dish.modifiers) {
                    sb.append("<Component id=\"${component.dish?.id}\" count=\"${component.count.toInt()}\">")
                    val nestedModifiers = component.modifiers

                    val openName = component.openName?.let {
                        if (it.isNotBlank()) """ openName="$it"""" else ""
                    } ?: ""
                    sb.append("<ComboModi id=\"${component.dish?.modifierId}\"$openName/>")
                    // The sortedWith() call returns a sorted copy, so the nested modifier list
                    // keeps its original order.
                    nestedModifiers.sortedWith(NestedModifierComparator()).forEach { nestedModifier ->
                        val openName1 = nestedModifier.openName?.let {
                            if (it.isNotBlank()) """ openName="$it"""" else ""
                        } ?: ""
                        sb.append("<Modi id=\"${nestedModifier.dish?.id}\" count=\"${nestedModifier.count.toInt()}\"$openName1/>")
                    }
                    sb.append("</Component>")
                }
                sb.append("</Combo>")
            }
        }
        return sb.toString()
    }

    override suspend fun deleteSavedDish(
        stationId: String?,
        orderGuid: String?,
        waiterId: Long,
        orderDish: OrderDish,
        voidReasonCode: Long,
        productGuid: String?,
        restaurantCode: String?,
        activeLicenseId: String,
        instanceGuid: String?,
        sequenceNumber: Long,
        lockguid: String?
    ): Result<RK7QueryResultSaveOrder> {
        activeLicenseId.isBlank()
        val helper = apiHelper
        orderDish.session_guid
        orderDish.session_isDraft.toString()
        orderDish.line_guid
        orderDish.count
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val start = DateTime.nowUnixLong()
        try {
            val r = helper.format
                .decodeFromString<RK7Response<RK7QueryResultSaveOrder>>("")
                .rK7QueryResult
            println("profiling/backend command: ${r?.cmd} ${DateTime.nowUnixLong() - start} ms")
            return if (r!!.status == "Ok") {
                Result.Success(r)
            } else {
                helper.logApi.addLogItem(10111, r.errorText ?: "", r.errorCode?.toInt() ?: 0)
                Result.Failure(r.errorCode?.toInt(), r.errorText)
            }
        } catch (e: Exception) {
            println("RK7ApiHelper, Exception ${e.printStackTrace()}")
            helper.logApi.addLogItem(10001, e.message ?: "")
            return Result.Failure(21, e.message)
        }
    }
}
