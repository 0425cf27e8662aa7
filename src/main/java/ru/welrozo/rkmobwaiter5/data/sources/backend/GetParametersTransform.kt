/*
 * Converts the RK7 reference-parameters query result into a list of ParameterDTO by delegating to
 * ParametersMapperFromRK7's toParametersList extension, as a stateless function object usable as a
 * response transform.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.ParameterDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefParameters
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.ParametersMapperFromRK7

internal object GetParametersTransform : (RK7QueryResultGetRefParameters) -> List<ParameterDTO> {
    override fun invoke(it: RK7QueryResultGetRefParameters): List<ParameterDTO> {
        return with(ParametersMapperFromRK7) { it.toParametersList() }
    }
}
