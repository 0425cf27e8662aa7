/*
 * Converts an RK7 multi-query update result into BackendUpdatesDTO. Each positional JSON element
 * is decoded into its typed query result and then handed to the matching RK7 mapper. Each decoding
 * extension builds a fresh Json that ignores unknown keys, so extra fields in the response do not
 * fail decoding. A structurally mismatched element still throws a SerializationException, which
 * reaches the caller of toBackendUpdatesDTO.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement
import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultCheckUpdate
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenu
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterMessages

// Общая обработка обновлений
object BackendUpdatesMapperFromRK7 {
    /**
     * Формирует из обновлений по справочникам, заказам и сообщениям DTO-обновления с backend-сервера
     */
    internal fun RK7MultiQueryResultCheckUpdate.toBackendUpdatesDTO(): BackendUpdatesDTO {
        // Results are read by position: 0 is references, 1 is orders, 2 is waiter messages. A
        // missing entry gives an empty list, but the order menu stays null.
        return BackendUpdatesDTO(
            references = commandResult?.getOrNull(0)?.toReferences().orEmpty(),
            orderMenu = commandResult?.getOrNull(1)?.toOrderMenu(),
            waiterMessages = commandResult?.getOrNull(2)?.toWaiterMessages().orEmpty(),
        )
    }

    /**
     * Decodes the element as a reference-list query result and converts it with
     * ReferenceListMapperFromRK7.
     */
    internal fun JsonElement.toReferences(): List<ReferenceInfoDTO> =
        Json { ignoreUnknownKeys = true }.decodeFromJsonElement<RK7QueryResultGetRefList>(this)
            .let { with(ReferenceListMapperFromRK7) { it.toReferenceInfoDTOList() } }

    /**
     * Decodes the element as an order-menu query result and converts it with MenuMapperFromRK7.
     * Unlike the two list results, this one has no empty fallback.
     */
    internal fun JsonElement.toOrderMenu(): OrderMenuDTO =
        Json { ignoreUnknownKeys = true }.decodeFromJsonElement<RK7QueryResultOrderMenu>(this)
            .let { with(MenuMapperFromRK7) { it.toOrderMenu() } }

    /**
     * Decodes the element as a waiter-messages query result and converts it with
     * WaiterMessagesMapperFromRK7.
     */
    internal fun JsonElement.toWaiterMessages(): List<WaiterMessageDTO> =
        Json { ignoreUnknownKeys = true }.decodeFromJsonElement<RK7QueryResultWaiterMessages>(this)
            .let { with(WaiterMessagesMapperFromRK7) { it.toWaiterMessages() } }
}
