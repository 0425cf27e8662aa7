package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefList

/**
 * Маппинг сущности ответа из REST по абстрактному типу [RK7QueryResultGetRefList]
 * в DTO сущность типа [ReferenceInfoDTO].
 * @receiver Ответ на запрос списка справочников
 * @return список справочников
 */
object ReferenceListMapperFromRK7 {
    /**
     * A missing rk7RefList or rk7Reference yields an empty list, never null.
     */
    internal fun RK7QueryResultGetRefList.toReferenceInfoDTOList() =
        this.rk7RefList
        ?.rk7Reference
        ?.map {
            // Absent or non-numeric count and dataVersion become -1 here.
            it.toReferenceInfoDTO()
        } ?: listOf()
}
