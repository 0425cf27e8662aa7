/*
 * Converts GuestTypeDTO items into domain GuestType objects in the same order, keeping only id and
 * name. An empty input gives an empty list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.GuestTypeDTO
import ru.welrozo.rkmobwaiter5.entities.GuestType

object GuestTypeMapperFromDTO {

    internal fun List<GuestTypeDTO>.toGuestTypeList(): List<GuestType> {
        return this.map {
            GuestType(
                id = it.id,
                name = it.name
            )
        }
    }
}
