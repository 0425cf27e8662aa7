/*
 * Converts an RK7 waiter message query result into WaiterMessageDTO objects, turning the text date
 * fields into Unix seconds read as UTC and replacing missing fields with defaults.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import com.soywiz.klock.DateFormat
import com.soywiz.klock.parseUtc

import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterMessages
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7WaiterMessage

object WaiterMessagesMapperFromRK7 {
    internal fun RK7QueryResultWaiterMessages.toWaiterMessages(): List<WaiterMessageDTO> {
        val messages = this.messages

        // A null message list gives an empty list, not null.
        return messages?.map {
            it.toWaiterMessageDTO()
        } ?: listOf()
    }

    internal fun RK7WaiterMessage.toWaiterMessageDTO(): WaiterMessageDTO {
        // A new format object is built for each message, and the same pattern parses both dates.
        val dateTimeFormat = DateFormat("yyyy-MM-ddTHH:mm:ss")
        // A null time falls back to the epoch string, which gives 0, and dividing by 1000 keeps
        // whole seconds: 1500 ms becomes 1.
        val timestampCreateTime = dateTimeFormat.parseUtc(
            this.createTime ?: "1970-01-01T00:00:00"
        ).unixMillisLong / 1000
        val timestampExpireTime = dateTimeFormat.parseUtc(
            this.expireTime ?: "1970-01-01T00:00:00"
        ).unixMillisLong / 1000

        // A null or non-numeric id becomes 0, so several bad rows can share id 0.
        return WaiterMessageDTO(
            this.id?.toLongOrNull() ?: 0,
            this.text ?: "",
            timestampCreateTime,
            timestampExpireTime,
            this.messageType ?: ""
        )
    }
}
