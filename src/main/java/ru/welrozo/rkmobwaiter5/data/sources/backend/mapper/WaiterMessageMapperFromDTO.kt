/*
 * Converts backend waiter message DTOs into WaiterMessage entities, one by one, keeping their id,
 * text and both timestamps.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

object WaiterMessageMapperFromDTO {
    internal fun List<WaiterMessageDTO>.toWaiterMessageList(): List<WaiterMessage> {
        return map { it.toWaiterMessage() }
    }

    internal fun WaiterMessageDTO.toWaiterMessage(): WaiterMessage {
        // The fifth argument is always 0 here, and the DTO's message type string is not carried
        // over.
        return WaiterMessage(
            this.id,
            this.text,
            this.createTime,
            this.expireTime,
            0
        )
    }
}
