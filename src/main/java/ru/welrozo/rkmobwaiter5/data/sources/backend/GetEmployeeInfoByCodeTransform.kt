/*
 * Converts an employee-info query result from the RK7 backend into an EmployeeInfoDTO by calling
 * the toEmployeeInfoDTO extension that with(EmployeeInfoFromRK7) brings into scope; the object
 * holds no state.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetEmployeeInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.EmployeeInfoFromRK7

internal object GetEmployeeInfoByCodeTransform : (RK7QueryResultGetEmployeeInfo) -> EmployeeInfoDTO {
    override fun invoke(it: RK7QueryResultGetEmployeeInfo): EmployeeInfoDTO {
        return with(EmployeeInfoFromRK7) { it.toEmployeeInfoDTO() }
    }
}
