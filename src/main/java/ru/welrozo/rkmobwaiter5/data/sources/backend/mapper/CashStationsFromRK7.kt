/*
 * Maps one RK7 cash item to CashStationDTO, with null strings becoming empty and a missing or
 * non-numeric code becoming 0.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CashStationDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CashItem

internal fun RK7CashItem.toCashStationDTO() = CashStationDTO(
    ident = ident.orEmpty(),
    itemIdent = itemIdent.orEmpty(),
    name = name.orEmpty(),
    code = code?.toLongOrNull() ?: 0L,
)
