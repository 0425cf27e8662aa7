package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.ParameterDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderVoids
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefParameters
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.VoidReason

/*
 * Suspending calls that read reference data from the RK7 backend, log failures and map the results.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun getParameters(): Result<out List<ParameterDTO>> {
        // Reference items are always read as a list
        val backendResult = apiHelper.getQueryResult<RK7QueryResultGetRefParameters>(
            fileName = "",
            arrayElements = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
        )
        // The conversion is handed to map rather than called directly, so it only sees what
        // backendResult carries. Order types and void reasons below follow the same pattern.
        return map(backendResult) { queryResult -> queryResult.toParameters() }
    }

    override suspend fun getChangeableOrderTypes(): Result<out List<OrderTypeDTO>> {
        // Reference items are always read as a list
        val backendResult = apiHelper.getQueryResult<RK7QueryResultGetRefDataOrderTypes>(
            fileName = "",
            arrayElements = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
        )
        return map(backendResult) { queryResult -> queryResult.toOrderTypes() }
    }

    override suspend fun getRefDataOrdervoids(): Result<out List<VoidReason>> {
        // Unlike the other two queries, no arrayElements set is passed here, so no path in this
        // result is declared as one to read as a list.
        val backendResult = apiHelper.getQueryResult<RK7QueryResultGetRefDataOrderVoids>(fileName = "")
        return map(backendResult) { queryResult -> queryResult.toVoidReasons() }
    }

}
