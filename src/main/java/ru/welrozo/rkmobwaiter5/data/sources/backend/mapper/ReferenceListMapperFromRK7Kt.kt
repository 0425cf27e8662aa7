@file:JvmName("ReferenceListMapperFromRK7Kt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7ReferenceInfo

/**
 * Маппинг сущности ответа из REST по абстрактному типу [RK7ReferenceInfo]
 * в DTO сущность типа [ReferenceInfoDTO].
 * @receiver Ответ на запрос информации об одном из справочников
 * @return Информация по справочнику
 */
fun RK7ReferenceInfo.toReferenceInfoDTO() =
    ReferenceInfoDTO(
        name = refName ?: "UNKNOWN",
        count = count?.toLongOrNull() ?: -1L,
        version = dataVersion?.toLongOrNull() ?: -1L
    )
