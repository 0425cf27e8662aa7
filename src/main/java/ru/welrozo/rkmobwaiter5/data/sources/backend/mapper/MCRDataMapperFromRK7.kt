/*
 * Maps each item of an RK7 MCR parse result to an MCRDataDTO; missing scope, card code or object
 * code become empty strings, and no items yields an empty list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.MCRDataDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultParseMCR

object MCRDataMapperFromRK7 {
    internal fun RK7QueryResultParseMCR.toMCRDataList(): List<MCRDataDTO> =
        this.mcrItem?.map {
            MCRDataDTO(
                scope = it.scope ?:"",
                cardCode = it.cardCode ?:"",
                interfaceObjectCode = it.itemObject?.code ?:""
            )
        } ?: emptyList()
}
