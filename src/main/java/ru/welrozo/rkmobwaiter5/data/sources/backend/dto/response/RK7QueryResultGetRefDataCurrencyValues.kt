/*
 * Describes a decoded backend query result: a currency-values reference plus the status, error,
 * timing and server metadata fields declared by RK7BaseQueryResult.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the input decodes as null instead of
 * failing; SerialName maps each serialized key to its property, such as RK7ErrorN onto errorCode.
 */
@Serializable
data class RK7QueryResultGetRefDataCurrencyValues(
    @SerialName("RK7Reference")
    var reference: RK7ReferenceCurrencyValues? = null,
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
    override var serverVersion: String? = null,
) : RK7BaseQueryResult
