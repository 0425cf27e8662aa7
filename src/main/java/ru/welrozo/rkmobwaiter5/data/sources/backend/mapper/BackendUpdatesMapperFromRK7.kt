package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultCheckUpdate

// Общая обработка обновлений
object BackendUpdatesMapperFromRK7 {
    /**
     * Формирует из обновлений по справочникам, заказам и сообщениям DTO-обновления с backend-сервера
     */
    internal fun RK7MultiQueryResultCheckUpdate.toBackendUpdatesDTO(): BackendUpdatesDTO {
        // Results are read by position: 0 is references, 1 is orders, 2 is waiter messages. A
        // missing entry gives an empty list, but orders stay null.
        return BackendUpdatesDTO(
            references = commandResult?.getOrNull(0)?.toReferences().orEmpty(),
            orders = commandResult?.getOrNull(1)?.toOrderMenu(),
            waiterMessages = commandResult?.getOrNull(2)?.toWaiterMessages().orEmpty(),
        )
    }
}
