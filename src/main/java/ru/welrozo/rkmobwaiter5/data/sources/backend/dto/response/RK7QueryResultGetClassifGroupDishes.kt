/*
 * Models a decoded RK7 classification-group dishes query response: the "CommandResult" payload
 * lands in reference, while the other keys fill the status fields shared through
 * RK7BaseQueryResult.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response missing any listed key still decodes, with that
 * field left null.
 */
@Serializable
data class RK7QueryResultGetClassifGroupDishes(
    @SerialName("CommandResult")
    val reference: RK7ClassifGroupDishesReference? = null,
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
)  : RK7BaseQueryResult
