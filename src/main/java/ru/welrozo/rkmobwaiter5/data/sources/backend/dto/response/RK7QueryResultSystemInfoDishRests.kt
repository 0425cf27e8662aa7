/*
 * Serializable query result holding an optional DishRest list of RK7DishRest entries plus the
 * status, error and server fields that RK7BaseQueryResult requires.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only content lacks a default, so every constructor call must pass it; dishrests defaults to null
 * rather than an empty list, so readers must handle both null and empty.
 */
@Serializable
data class RK7QueryResultSystemInfoDishRests(
    val content: String?,
    @SerialName("DishRest")
    var dishrests: MutableList<RK7DishRest>? =null,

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
) :RK7BaseQueryResult
