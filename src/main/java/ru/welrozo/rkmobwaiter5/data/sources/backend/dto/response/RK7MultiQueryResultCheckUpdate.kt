/*
 * Models a multi-query response decoded with kotlinx.serialization, keeping each command's result
 * as an undecoded JsonElement in commandResult and mapping the shared status fields onto
 * RK7BaseQueryResult properties by their @SerialName keys.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property defaults to null, so a key absent from the JSON leaves it null instead of failing
 * decoding; Processed and RK7ErrorN stay raw strings.
 */
@Serializable
data class RK7MultiQueryResultCheckUpdate(
    @SerialName("CommandResult")
    var commandResult: List<JsonElement>? = null,

    // common response
    override @SerialName("Processed")
    var processed: String? = null,
    override @SerialName("ErrorText")
    var errorText: String? = null,
    override @SerialName("WorkTime")
    var workTime: String? = null,
    override @SerialName("XmlVersion")
    var xmlVersion: String? = null,
    override @SerialName("NetName")
    var netName: String? = null,
    override @SerialName("DateTime")
    var dateTime: String? = null,
    override @SerialName("Status")
    var status: String? = null,
    override @SerialName("CMD")
    var cmd: String? = null,
    override @SerialName("RK7ErrorN")
    var errorCode: String? = null,
    override @SerialName("ServerVersion")
    var serverVersion: String? = null,
) : RK7BaseQueryResult
