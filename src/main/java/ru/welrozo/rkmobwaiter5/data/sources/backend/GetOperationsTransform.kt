/*
 * Converts an RK7 operations query result into a list of OperationDTO by delegating to
 * OperationsMapperFromRK7's toOperationsDTO extension; the function object keeps no state between
 * calls.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.OperationDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOperations
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OperationsMapperFromRK7

internal object GetOperationsTransform : (RK7QueryResultGetOperations) -> List<OperationDTO> {
    override fun invoke(it: RK7QueryResultGetOperations): List<OperationDTO> {
        return with(OperationsMapperFromRK7) { it.toOperationsDTO() }
    }
}
