/*
 * Maps an RK7 employee-info query result to an EmployeeInfoDTO through EmployeeInfoFromRK7's
 * toEmployeeInfoDTO extension, exposed as a stateless function object that callers can pass
 * wherever a transform is expected.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetEmployeeInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.EmployeeInfoFromRK7

internal object GetEmployeeInfoTransform : (RK7QueryResultGetEmployeeInfo) -> EmployeeInfoDTO {
    override fun invoke(it: RK7QueryResultGetEmployeeInfo): EmployeeInfoDTO {
        return with(EmployeeInfoFromRK7) { it.toEmployeeInfoDTO() }
    }
}
