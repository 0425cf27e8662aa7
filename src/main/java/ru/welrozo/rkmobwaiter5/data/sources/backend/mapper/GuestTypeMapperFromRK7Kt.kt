/*
 * Converts one RK7GuestType to a GuestTypeDTO. The JvmName annotation fixes the JVM class name
 * that holds this function.
 */
@file:JvmName("GuestTypeMapperFromRK7Kt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.GuestTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7GuestType

/**
 * A missing or unparseable ident or code becomes 0. A missing name becomes "unknown", not an empty
 * string.
 */
fun RK7GuestType.toGuestType(): GuestTypeDTO {
    return GuestTypeDTO(
        id = this.ident?.toLongOrNull() ?: 0L,
        code = this.code?.toLongOrNull() ?: 0L,
        name = this.name ?: "unknown"
    )
}
