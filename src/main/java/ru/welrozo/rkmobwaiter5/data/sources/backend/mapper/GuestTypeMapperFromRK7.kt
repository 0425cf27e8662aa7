/*
 * Reaches the guest-type list through four nullable levels and converts each entry with the
 * top-level RK7GuestType.toGuestType. A null at any level yields an empty list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.GuestTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataGuestTypes

object GuestTypeMapperFromRK7 {

    internal fun RK7QueryResultGetRefDataGuestTypes.toGuestTypeList(): List<GuestTypeDTO> {
        return reference?.guestTypes?.guestTypesList?.list?.map { guestType ->
            guestType.toGuestType()
        } ?: emptyList()
    }
}
