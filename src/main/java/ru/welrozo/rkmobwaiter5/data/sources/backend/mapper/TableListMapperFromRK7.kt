/*
 * Maps every table in the RK7 tables reference reply to a TableDTO via toTable.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataTables

object TableListMapperFromRK7 {
    /**
     * Any missing level yields an empty list.
     */
    internal fun RK7QueryResultGetRefDataTables.toTableList(): List<TableDTO> {
        return this.reference?.tables?.tableList?.map {
            it.toTable()
        } ?: emptyList()
    }
}
