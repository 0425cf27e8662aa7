/*
 * Converts RK7 hall plan and table responses, whose fields arrive as nullable strings, into DTOs
 * by parsing numbers and falling back to 0, an empty name or "unknown" when a value is missing or
 * unparsable.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7HallPlan
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7HallplanTable

fun RK7HallPlan.toHallplan(): HallplanDTO =
    HallplanDTO(
        id = ident?.toLongOrNull() ?: 0L,
        code = code?.toLongOrNull() ?: 0L,
        name = name ?: "unknown",
        tables =  this.tables?.tableList?.list?.map { it.toTable() }?.toMutableList() ?: mutableListOf()
    )

/**
 * Code, hall and seats are not read from the response and are always 0.
 */
fun RK7HallplanTable.toTable(): TableDTO = TableDTO(
    id = this.ident?.toLongOrNull() ?: 0L,
    name = this.text ?: "",
    code = 0L,
    hall = 0L,
    textAlign = this.textAlign?.toIntOrNull() ?: 0,
    textColor = this.fontColor?.toLongOrNull() ?: 0L,
    fontType = this.fontType?.toIntOrNull() ?: 0,
    touchRange = this.touchRange?.toIntOrNull() ?: 0,
    left = this.left?.toIntOrNull() ?: 0,
    top = this.top?.toIntOrNull() ?: 0,
    imageId = this.imageIndex?.toLongOrNull() ?: 0L,
    seats = 0,
    syncronized = this.synchronized?.toIntOrNull() ?: 0
)
