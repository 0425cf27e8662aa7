/*
 * Holds the decoded reply to a modi-groups query: an RK7ModiGroupsReference payload plus the
 * status, error and server fields that RK7BaseQueryResult requires.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property reads the key named in its SerialName. Under default settings, the reference key
 * must be present, though it may be null, because it has no default. Every other field is null
 * when its key is absent.
 */
@Serializable
data class RK7QueryResultGetModiGroups(

    @SerialName("RK7Reference")
    val reference: RK7ModiGroupsReference?,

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

): RK7BaseQueryResult
