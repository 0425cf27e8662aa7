/*
 * Converts the RK7 reference-data result for guest types into a list of GuestTypeDTO by handing
 * the whole result to GuestTypeMapperFromRK7's toGuestTypeList extension inside a with block.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.GuestTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataGuestTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.GuestTypeMapperFromRK7

internal object GetGuestsTypesTransform : (RK7QueryResultGetRefDataGuestTypes) -> List<GuestTypeDTO> {
    override fun invoke(it: RK7QueryResultGetRefDataGuestTypes): List<GuestTypeDTO> {
        return with(GuestTypeMapperFromRK7) { it.toGuestTypeList() }
    }
}
