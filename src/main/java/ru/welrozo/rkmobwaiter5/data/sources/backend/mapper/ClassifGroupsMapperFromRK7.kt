/*
 * Maps the RK7 reply that lists dish groups to ClassifGroupDTO objects, one per group in order. It
 * returns an empty list when any level of the reply is missing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7ClassifGroup
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetClassifGroups

/*
    Преобразование данных для запроса о списках групп блюд
 */

object ClassifGroupsMapperFromRK7 {
    internal fun RK7QueryResultGetClassifGroups.toClassifGroupDTOList(): List<ClassifGroupDTO> {
        return reference?.classifgroups?.list?.map { it.toClassifGroupDTO() } ?: emptyList()
    }

    internal fun RK7ClassifGroup.toClassifGroupDTO(): ClassifGroupDTO {
        // Bad fields never fail the mapping. Missing or non-numeric numbers become 0, so parent
        // "abc" gives 0L, and missing text becomes "Unknown".
        return ClassifGroupDTO(
            ident = ident?.toLongOrNull() ?: 0L,
            parent = parent?.toLongOrNull() ?: 0L,
            name = name ?: "Unknown",
            GUID = GUID ?: "Unknown",
            modiScheme = modiScheme?.toLongOrNull() ?: 0L
        )
    }
}
