/*
 * Mapper for getWaiterMessages that converts the decoded Message entries into WaiterMessageDTO
 * items with WaiterMessagesMapperFromRK7's toWaiterMessages extension.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterMessages
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.WaiterMessagesMapperFromRK7

internal object WaiterMessagesFromRK7 :
    (RK7QueryResultWaiterMessages) -> List<WaiterMessageDTO> {

    override fun invoke(response: RK7QueryResultWaiterMessages): List<WaiterMessageDTO> {
        return with(WaiterMessagesMapperFromRK7) { response.toWaiterMessages() }
    }
}
