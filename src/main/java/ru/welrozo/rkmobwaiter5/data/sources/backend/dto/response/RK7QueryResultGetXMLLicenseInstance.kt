/*
 * Holds a deserialized query result whose payload arrives under the "LicenseInfo" key, while the
 * shared status, error and timing fields are filled through the overridden RK7BaseQueryResult
 * properties.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null except content, so with the default kotlinx.serialization setup
 * a response without a "content" key fails to decode.
 */
@Serializable
data class RK7QueryResultGetXMLLicenseInstance(
    @SerialName("LicenseInfo")
    var result: RK7LicenseInfo? = null,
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
) : RK7BaseQueryResult
