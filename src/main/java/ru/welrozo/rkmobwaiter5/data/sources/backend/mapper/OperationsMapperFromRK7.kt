package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OperationDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOperations

internal object OperationsMapperFromRK7 {
    /**
     * A null at reference, operationsList or list yields an empty list, never null.
     */
    internal fun RK7QueryResultGetOperations.toOperationsDTO(): List<OperationDTO> {
        return this.reference?.operationsList?.list?.map {
            it.toOperationDTO()
        } ?: listOf()
    }
}
