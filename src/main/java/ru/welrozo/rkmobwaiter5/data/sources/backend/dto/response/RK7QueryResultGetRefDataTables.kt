/*
 * Models the decoded reply to a query for reference data tables, pairing a raw content string and
 * an RK7Reference object with the shared status and error fields that RK7BaseQueryResult declares.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Under default Json settings the content and reference keys must be present, though either may be
 * null, because they have no default; the other fields override the base interface as mutable vars
 * and become null when their key is missing.
 */
@Serializable
data class RK7QueryResultGetRefDataTables(val content: String?,
                                          @SerialName("RK7Reference") val reference: RK7TablesReference?,
                                          @SerialName("Processed") override var processed: String? = null,
                                          @SerialName ("ErrorText") override var errorText: String? = null,
                                          @SerialName ("WorkTime") override var workTime: String? = null,
                                          @SerialName ("XmlVersion") override var xmlVersion: String? = null,
                                          @SerialName ("NetName") override var netName: String? = null,
                                          @SerialName ("DateTime") override var dateTime: String? = null,
                                          @SerialName ("Status") override var status: String? = null,
                                          @SerialName ("CMD") override var cmd: String? = null,
                                          @SerialName ("RK7ErrorN") override var errorCode: String? = null,
        @SerialName ("ServerVersion") override var serverVersion: String? = null
) : RK7BaseQueryResult
