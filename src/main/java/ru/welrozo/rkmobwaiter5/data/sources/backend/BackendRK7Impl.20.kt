package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetEmployeeInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterList
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Each call builds two sets of response paths and a parameter map, then passes them to
 * apiHelper.doRequestTest with the expected result type.
 */
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun getEmployeeInfoByCode(waiterCode: Long, stationId: String): Result<EmployeeInfoDTO> {
        val xmlTags = hashSetOf("/RK7QueryResult/Tables")
        val xmlTags2 = hashSetOf(
            "/RK7QueryResult/OpRights/oper",
            "/RK7QueryResult/ObjRights/Item",
            "/RK7QueryResult/Tables/table",
            "/RK7QueryResult/Orders/Order"
        )
        val params = hashMapOf<String, Any>()
        // The parsed response is converted to EmployeeInfoDTO inside the Result, so callers get
        // the DTO, not the raw query result.
        return apiHelper.doRequestTest<RK7QueryResultGetEmployeeInfo>(xmlTags, xmlTags2, params)
            .map { it.toEmployeeInfoDTO() }
    }

    override suspend fun sefRegister(waiterCode: Long, stationId: Long): Result<RK7CommonQueryResult>
    {

        val xmlTags = hashSetOf<String>()
        val xmlTags2 = hashSetOf<String>()
        val params = hashMapOf<String, Any>()

        return apiHelper.doRequestTest<RK7CommonQueryResult>(xmlTags, xmlTags2, params)
    }

    override suspend fun getWaiterList(): Result<RK7QueryResultWaiterList>
    {
        val xmlTags = hashSetOf("/RK7QueryResult/Waiters/waiter")
        // Here the waiter element goes in the first set and its parent Waiters in the second.
        val xmlTags2 = hashSetOf("/RK7QueryResult/Waiters")
        val params = hashMapOf<String, Any>()

        return apiHelper.doRequestTest<RK7QueryResultWaiterList>(xmlTags, xmlTags2, params)
    }

}
