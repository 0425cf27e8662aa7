package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Result of the hall plans reference query. Every field defaults to null, so a response missing
 * any key still decodes.
 */
@Serializable
data class RK7QueryResultGetRefDataHallplans(
    @SerialName("RK7Reference") var hallplans: RK7ReferenceHallPlans? = null,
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
) : RK7BaseQueryResult
