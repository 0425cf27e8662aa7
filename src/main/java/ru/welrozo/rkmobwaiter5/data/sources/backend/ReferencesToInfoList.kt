/*
 * Mapper that getReferences applies to the decoded CMD_GETREFLIST reply. It converts each
 * reference into a ReferenceInfoDTO through ReferenceListMapperFromRK7's toReferenceInfoDTOList
 * extension.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefList
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.ReferenceListMapperFromRK7

internal object ReferencesToInfoList :
    (RK7QueryResultGetRefList) -> List<ReferenceInfoDTO> {

    override fun invoke(response: RK7QueryResultGetRefList): List<ReferenceInfoDTO> {
        return with(ReferenceListMapperFromRK7) { response.toReferenceInfoDTOList() }
    }
}
