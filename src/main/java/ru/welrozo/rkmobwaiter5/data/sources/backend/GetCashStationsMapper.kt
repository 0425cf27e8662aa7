/*
 * Turns a cashes query result into a list of cash station DTOs. It calls toCashStationListDTO from
 * CashStationsMapperFromRK7, which `with` places in scope for the call.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.CashStationDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCashes
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CashStationsMapperFromRK7

internal object GetCashStationsMapper: (RK7QueryResultGetCashes) -> List<CashStationDTO> {
    override fun invoke(rk7QueryResultGetCashes: RK7QueryResultGetCashes) = with(CashStationsMapperFromRK7) { rk7QueryResultGetCashes.toCashStationListDTO() }
}
