package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CashStationDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCashes

// Mapper из ответа backend-сервера в DTO рабочих мест (касс)
object CashStationsMapperFromRK7 {
    /**
     * Распарсить элементы справочника касс в List<CashStationDTO>
     */
    internal fun RK7QueryResultGetCashes.toCashStationListDTO(): List<CashStationDTO> {
        // A missing reference, items or list gives an empty list, never null, and the server's
        // item order is kept.
        return reference?.items?.list?.map { it.toCashStationDTO() } ?: emptyList() // Список доступных рабочих мест
    }
}
