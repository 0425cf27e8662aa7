/*
 * Holds a decoded multi-query server reply: the shared status fields required by
 * RK7BaseQueryResult, plus a command-result list kept as raw JSON.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
data class RK7MultiQueryResultSystemInfo(
    @SerialName("CommandResult")
    var commandResult: List<JsonElement>? = null,

    @SerialName("Processed")
    override var processed: String? = null,

    @SerialName("ErrorText")
    override var errorText: String? = null,

    @SerialName("WorkTime")
    override var workTime: String? = null,

    @SerialName("XmlVersion")
    override var xmlVersion: String? = null,

    @SerialName("NetName")
    override var netName: String? = null,

    @SerialName("DateTime")
    override var dateTime: String? = null,

    @SerialName("Status")
    override var status: String? = null,

    @SerialName("CMD")
    override var cmd: String? = null,

    @SerialName("RK7ErrorN")
    override var errorCode: String? = null,

    @SerialName("ServerVersion")
    override var serverVersion: String? = null
) : RK7BaseQueryResult
