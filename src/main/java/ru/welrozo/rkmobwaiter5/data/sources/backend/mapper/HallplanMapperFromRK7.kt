/*
 * Turns an RK7 hallplans query result into hallplan DTOs, returning an empty list when any level
 * of the nested response is null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataHallplans

object HallplanMapperFromRK7 {
    internal fun RK7QueryResultGetRefDataHallplans.toHallplans(): List<HallplanDTO> =
        this.hallplans?.hallPlansList?.list?.map { it.toHallplan() }
        ?: emptyList<HallplanDTO>()
}
