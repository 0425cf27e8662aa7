@file:JvmName("ParametersMapperFromRK7Kt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ParameterDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Parameter

/**
 * Маппинг сущности ответа из REST по абстрактному типу [RK7Parameter]
 * в DTO сущность типа [ParameterDTO].
 * @receiver Ответ на запрос конкретного параметра конкретного справочника
 * @return параметр справочника
 */
fun RK7Parameter.toParameterDTO() = ParameterDTO(
    id = this.ident?.toLongOrNull() ?: 0L,
    name = this.parameter ?: "unknown",
    parameterString = this.stringValue ?: "",
    parameterBool = this.boolValue?.toBooleanStrictOrNull() ?: false,
    parameterShort = this.shortValue?.toIntOrNull() ?: 0,
    min = this.minValue?.toLongOrNull() ?: 0L,
    max = this.maxValue?.toLongOrNull() ?: 0L,
)
