package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.entities.SystemInfo2
import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultSystemInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataRestaurant
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterMessages
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper,
) : RK7Api {

    override suspend fun getRestaurant(restaurantId: Long): Result<RestaurantDTO> {
        // The path set covers each nesting level separately: item, its child roles, and the
        // employees under each role.
        return apiHelper.rk7query<RK7QueryResultGetRefDataRestaurant>(
            hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TRole",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TRole/RIChildItems/TEmployee"
            )
        ).map { getRestaurantMapper(it) }
    }

    override suspend fun getSystemInfo2(): Result<SystemInfo2> {
        // Both the command result and its nested DishRest elements are listed, so the mapper
        // receives both levels.
        val sysinfo2 = apiHelper.rk7query<RK7MultiQueryResultSystemInfo>(
            hashSetOf(
                "/RK7QueryResult/CommandResult",
                "/RK7QueryResult/CommandResult/DishRest"
            )
        ).map { getSystemInfo2Mapper(it) }
        if(sysinfo2 is Result.Success){
            return Result.Success(sysinfo2.data)
        } else {
            // Any failure from the query or the mapper is replaced by code -1 and a fixed message,
            // so the caller never sees the original failure details.
            return Result.Failure(-1, "error getSystemInfo2")
        }
    }

    override suspend fun getWaiterMessages(waiterId: Long, stationId: Long): Result<List<WaiterMessageDTO>> {
        return apiHelper.rk7query<RK7QueryResultWaiterMessages>(
            hashSetOf("/RK7QueryResult/Message")
        ).map { getWaiterMessagesMapper(it) }
    }
    
    override suspend fun getOrderBindings(orderGuid: String, stationId: Long, cashierCode: Long): Result<String> {
        return Result.Success("")
    }
    
}
