/*
 * Converts the RK7 reference-data result for hall plans into a list of HallplanDTO through
 * HallplanMapperFromRK7's toHallplans extension, as a stateless function object usable as a
 * response transform.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataHallplans
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.HallplanMapperFromRK7

internal object GetHallplansTransform : (RK7QueryResultGetRefDataHallplans) -> List<HallplanDTO> {
    override fun invoke(it: RK7QueryResultGetRefDataHallplans): List<HallplanDTO> {
        return with(HallplanMapperFromRK7) { it.toHallplans() }
    }
}
