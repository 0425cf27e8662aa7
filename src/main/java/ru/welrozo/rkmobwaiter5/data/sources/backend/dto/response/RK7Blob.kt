/*
 * Describes a backend response as nullable strings for error text, work time, date-time, command,
 * status and content, decoded with kotlinx.serialization.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so absent keys decode as null; content has no SerialName, so it
 * maps to the key "content".
 */
@Serializable
data class RK7Blob(

        @SerialName("ErrorText")
        var errorText: String? = null,
        @SerialName("WorkTime")
        var workTime: String? = null,
        @SerialName("DateTime")
        var dateTime: String? = null,
        @SerialName("CMD")
        var cmd: String? = null,
        @SerialName("Status")
        var status: String? = null,
        var content: String? = null
)
