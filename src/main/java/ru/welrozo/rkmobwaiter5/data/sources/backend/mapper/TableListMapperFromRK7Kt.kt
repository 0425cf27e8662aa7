/*
 * Builds a TableDTO from one RK7 table record, parsing numeric strings with a 0 fallback and using
 * "unknown" for a missing name.
 */
@file:JvmName("TableListMapperFromRK7Kt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7TableData

/**
 * Alignment, font, touch range, position and the sync flag have no source here and are always 0.
 */
fun RK7TableData.toTable() = TableDTO(
    id = this.ident?.toLongOrNull() ?: 0,
    name = this.name ?: "unknown",
    textAlign = 0,
    textColor = this.visualTypeTextColor?.toLongOrNull() ?: 0,
    hall = this.hall?.toLongOrNull() ?: 0,
    code = this.code?.toLongOrNull() ?: 0,
    fontType = 0,
    touchRange = 0,
    left = 0,
    top = 0,
    imageId = this.visualTypeImage?.toLongOrNull() ?: 0,
    seats = this.maxGuests?.toIntOrNull() ?: 0,
    syncronized = 0
)
