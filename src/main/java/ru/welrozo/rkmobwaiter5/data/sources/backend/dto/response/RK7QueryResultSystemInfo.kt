/*
 * Holds a decoded query response that pairs a SystemInfo payload with the shared status and error
 * fields required by RK7BaseQueryResult, each read from its capitalized key.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Shared fields default to null, so absent keys decode as null; content and systemInfo have no
 * default, so under default Json settings their keys must appear, though either value may be null.
 */
@Serializable
data class RK7QueryResultSystemInfo(
    val content: String?,
    @SerialName(value = "SystemInfo") val systemInfo: RK7SystemInfo?,
    @SerialName(value = "Processed") override var processed: String? = null,
    @SerialName(value = "ErrorText") override var errorText: String? = null,
    @SerialName(value = "WorkTime") override var workTime: String? = null,
    @SerialName(value = "XmlVersion") override var xmlVersion: String? = null,
    @SerialName(value = "NetName") override var netName: String? = null,
    @SerialName(value = "DateTime") override var dateTime: String? = null,
    @SerialName(value = "Status") override var status: String? = null,
    @SerialName(value = "CMD") override var cmd: String? = null,
    @SerialName(value = "RK7ErrorN") override var errorCode: String? = null,
    @SerialName(value = "ServerVersion") override var serverVersion: String? = null,
) : RK7BaseQueryResult
