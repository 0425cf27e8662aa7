/*
 * Decodes a backend query response with kotlinx.serialization, pairing the
 * RK7SchemeModiGroupsReference payload with the shared status fields that RK7BaseQueryResult
 * declares.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Reference has no default, so the RK7Reference key must be present, though its value may be null;
 * each status field falls back to null when its key is absent.
 */
@Serializable
data class RK7QueryResultGetSchemeModiGroups(

    @SerialName("RK7Reference")
    val reference: RK7SchemeModiGroupsReference?,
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
