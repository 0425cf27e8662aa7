/*
 * Models the server's reply to the guest-type parameter query: a command result (typed as the
 * max-dish-count result), a content string, an arrival time, and the common result fields required
 * by RK7BaseQueryResult, all kept as nullable strings.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each key is matched by its SerialName; content has none, so it is read from the lowercase key
 * content. Because content has no default, decoding fails under the default Json settings when
 * that key is absent.
 */
@Serializable
data class RK7QueryResultGetParamUseGuestsType(
    @SerialName("CommandResult") var commandResult: RK7GetParamMaxDishCountCommandResult? = null,
    val content: String?,
    @SerialName("ArrivalDateTime") var arrivalDateTime: String? = null,
    @SerialName("Processed") override var processed: String? = null,
    @SerialName("ErrorText") override var errorText: String? = null,
    @SerialName("WorkTime") override var workTime: String? = null,
    @SerialName("XmlVersion") override var xmlVersion: String? = null,
    @SerialName("NetName") override var netName: String? = null,
    @SerialName("DateTime") override var dateTime: String? = null,
    @SerialName("Status") override var status: String? = null,
    @SerialName("CMD") override var cmd: String? = null,
    @SerialName("RK7ErrorN") override var errorCode: String? = null,
    @SerialName("ServerVersion") override var serverVersion: String? = null
): RK7BaseQueryResult
