/*
 * Function object used by BackendRK7Impl.parseMCR that turns a decoded RK7QueryResultParseMCR into
 * MCRDataDTO items via the toMCRDataList extension of MCRDataMapperFromRK7.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.MCRDataDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultParseMCR
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MCRDataMapperFromRK7

internal object MCRDataFromRK7 :
    (RK7QueryResultParseMCR) -> List<MCRDataDTO> {

    override fun invoke(response: RK7QueryResultParseMCR): List<MCRDataDTO> {
        return with(MCRDataMapperFromRK7) { response.toMCRDataList() }
    }
}
