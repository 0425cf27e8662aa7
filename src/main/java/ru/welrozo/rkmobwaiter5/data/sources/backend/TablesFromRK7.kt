/*
 * Mapper for getTables that converts the decoded TABLES reference into TableDTO items with
 * TableListMapperFromRK7's toTableList extension.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataTables
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.TableListMapperFromRK7

internal object TablesFromRK7 :
    (RK7QueryResultGetRefDataTables) -> List<TableDTO> {

    override fun invoke(response: RK7QueryResultGetRefDataTables): List<TableDTO> {
        return with(TableListMapperFromRK7) { response.toTableList() }
    }
}
