@file:JvmName("TableListMapperFromRK7Kt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7TableData

/**
 * A missing name becomes "unknown" and unparsable numbers become 0. Fields with no RK7 source are
 * fixed at 0.
 */
fun RK7TableData.toTable() = TableDTO(
    ident = this.ident?.toLongOrNull() ?: 0,
    name = this.name ?: "unknown",
    forwithbegin = 0,
    tablecolor = this.visualTypeTextColor?.toLongOrNull() ?: 0,
    hall = this.hall?.toLongOrNull() ?: 0,
    guid = this.code?.toLongOrNull() ?: 0,
    modiweight = 0,
    plangroup = 0,
    orderplan = 0,
    affectrev = 0,
    guestlimit = this.visualTypeImage?.toLongOrNull() ?: 0,
    maxguests = this.maxGuests?.toIntOrNull() ?: 0,
    reqschemeident = 0
)
