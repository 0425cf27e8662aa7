@file:JvmName("OrderTypeMapperFromRK7Kt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7OrderTypeItem

/**
 * Маппинг сущности ответа из REST по абстрактному типу [RK7OrderTypeItem]
 * в DTO сущность типа [OrderTypeDTO].
 * @receiver Ответ на запрос типов заказа
 * @return типы заказа
 * @param changeable признак возможности редактирования для данного заказа
 */
fun RK7OrderTypeItem.toOrderType(changeable: Boolean) =
    OrderTypeDTO(
        id = ident?.toLongOrNull() ?: 0L,
        code = code?.toLongOrNull() ?: 0L,
        name = name ?: "unknown",
        changeable = changeable,
        preset = ucsPreset?.toIntOrNull() ?: 0
    )
