/*
 * Carries the deserialized result of an operations query: raw content text, an optional reference
 * block, and the common status fields that RK7BaseQueryResult requires. All properties are
 * nullable and default to null, so any key missing from the payload leaves its property null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7QueryResultGetOperations(
    @SerialName("content")
    var content: String? = null,

    @SerialName("RK7Reference")
    var reference: RK7OperationsReference? = null,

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
): RK7BaseQueryResult
