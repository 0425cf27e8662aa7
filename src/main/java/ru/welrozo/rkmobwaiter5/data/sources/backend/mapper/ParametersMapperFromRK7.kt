package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ParameterDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefParameters

/**
 * Маппинг сущности ответа из REST по абстрактному типу [RK7QueryResultGetRefParameters]
 * в DTO сущность типа [ParameterDTO].
 * @receiver Ответ на запрос параметров определенного справочника
 * @return список параметров справочника
 */
object ParametersMapperFromRK7 {
    /**
     * A missing reference, parameters or list yields an empty list, never null. Items keep the
     * response order.
     */
    internal fun RK7QueryResultGetRefParameters.toParametersList() =
        this.reference
        ?.parameters
        ?.list
        ?.map {
            it.toParameterDTO()
        } ?: listOf()
}
