package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.GuestTypeMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderTypeMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.ParameterMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.GuestType
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.OrderType
import ru.welrozo.rkmobwaiter5.entities.Parameter
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) : MobwaiterRepository{


    override suspend fun addCommentToOrder(order: Order, comment: String) : Boolean{
        println("MobwaiterRepositoryImpl.addCommentToOrder(guid = ${order.guid} comment = ${order.comment} status = ${order.status})")
        val orderGuid = order.guid
        // Draft orders never reach the server, so this branch always succeeds.
        if(order.status==OrderStatus.DRAFT){
            //Черновик комментируем локально и все
            dbApi.addCommentToOrder(orderGuid,comment)
            return true
        }else{
            //Комментируем и ждем ответа от сервера
            val station = settingsApi.getStationCode() ?: ""
            // With no stored lock, an empty lock guid is still sent rather than skipping the
            // request.
            val lockGuid = dbApi.getLockGuid(orderGuid).firstOrNull()?.lockGuid ?: ""
            return when (val addCommentToOrderResponse =
                rk7BackendApi.addCommentToOrder(
                    stationCode = station,
                    orderGuid = orderGuid,
                    comment = comment,
                    lockGuid = lockGuid
                )
            ) {
                is Result.Success -> {
                    // The local copy changes only after the server accepts the comment. On failure
                    // the stored order stays as it was and false is returned.
                    dbApi.addCommentToOrder(orderGuid,comment)
                    true
                }
                else -> false
            }
        }
    }


    override suspend fun saveCourseOrderDishes(
        order: Order,
        dishes:List<OrderDish>,
        courseId: Long?
    ): Boolean {

        val courses = dbApi.getRestaurantCourses()

        // The course is written for every status, drafts included. Only the status change depends
        // on the order being non-draft.
        dbApi.setCourseOrderDishes(order.guid,dishes, courseId)

        if(order.status != OrderStatus.DRAFT) {
            if(courseId == null) //Если у нас для всех блюд не указан курс то если блюдо не черновик, то готовится
                // Draft dishes are excluded here and below, so they keep their DRAFT status.
                dbApi.setStatusOrderDishes(order.guid,dishes.filter { it.status!= DishStatus.DRAFT},DishStatus.COOKING)

            // If the course is unknown, a draft, or has delayed cooking, dish statuses stay
            // unchanged. The dishes still get the course assigned.
            courses.find { it.id == courseId && !it.draft && !it.delayCooking }?.let {//Если курс не черновик и не отложен, блюда готовятся
                dbApi.setStatusOrderDishes(order.guid,dishes.filter { it.status!= DishStatus.DRAFT},DishStatus.COOKING)
            }
        }
        dbApi.updateOrderModifyTime(order.guid)

        // Always true; any failure inside would surface as an exception instead.
        return true
    }

    private suspend fun getGuestTypes() : List<GuestType>{
        // A failed request and null data both give an empty list, so callers cannot tell them
        // apart.
        return when (val getGuestsTypesResponse = rk7BackendApi.getGuestsTypes()) {
            is Result.Success -> {
                getGuestsTypesResponse.data?.let {
                    GuestTypeMapperFromDTO.toGuestTypeList(it)
                } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    private suspend fun getOrderTypes(orderMenuDTO: OrderMenuDTO?):List<OrderType>{
        val orderMenuTypes = orderMenuDTO?.orderTypes ?: emptyList()

        val orderTypeList = mutableListOf<OrderType>()

        val result2 =      rk7BackendApi.getUnchangeableOrderTypes()
        val result3 =      rk7BackendApi.getChangeableOrderTypes()

        // A failed request only drops its own types; the other list is still used.
        if (result2 is Result.Success) {
            orderTypeList.addAll(
                result2.data?.let {
                    OrderTypeMapperFromDTO.toOrderTypeList(it)
                } ?: emptyList()
            )
        }

        if (result3 is Result.Success) {
            orderTypeList.addAll(
                result3.data?.let {
                    OrderTypeMapperFromDTO.toOrderTypeList(it)
                } ?: emptyList()
            )
        }

        // Only types listed in the order menu are kept. A null menu yields an empty list even if
        // both requests succeed.
        return orderTypeList.filter { orderType ->
            orderMenuTypes.contains(orderType.id)
        }
    }

    private suspend fun getParameters() : List<Parameter>{
        return when (val getParametersResponse = rk7BackendApi.getParameters()) {
            is Result.Success -> {
                getParametersResponse.data?.let {
                    ParameterMapperFromDTO.toParametersList(it)
                } ?: emptyList()
            }
            else -> emptyList()
        }
    }

    override suspend fun printOrderPreReceipt(orderGuid: String, orderDishes: List<OrderDish>) =
        printOrderPreReceiptForGuest(orderGuid = orderGuid, guestOrderDishes = orderDishes, guestId = 0)

    override suspend fun cancelOrderPreReceipt(orderGuid: String, orderDishes: List<OrderDish>) =
        cancelOrderPreReceiptForGuest(orderGuid = orderGuid, guestOrderDishes = orderDishes, guestId = 0)

}
