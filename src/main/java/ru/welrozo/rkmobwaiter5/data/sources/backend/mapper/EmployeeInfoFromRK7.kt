/*
 * Builds an EmployeeInfoDTO from an RK7 employee-info response by collecting right ids as Ints and
 * table ids as Longs.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetEmployeeInfo

object EmployeeInfoFromRK7 {

    internal fun RK7QueryResultGetEmployeeInfo.toEmployeeInfoDTO(): EmployeeInfoDTO {
        // A null or non-numeric id becomes 0 rather than being skipped, so the list keeps one
        // entry per right. A null rightsList or rights gives an empty list.
        val roleList = this.rightsList?.rights?.map { it.id?.toIntOrNull() ?: 0 } ?: emptyList()
        val tablesList = this.tablesList?.tables?.map { it.id?.toLongOrNull() ?: 0L } ?: emptyList()
        // Here orders is always an empty list.
        val rolesList = emptyList<String>()
        return EmployeeInfoDTO(
            rights = roleList,
            tables = tablesList,
            orders = rolesList
        )
    }
}
