package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Тут CommandResult в этой модели
 * попадает как Blob.
 *
 */
@Serializable
data class RK7QueryResultGetItemBlob(
    @SerialName("CommandResult")
    var data: RK7Blob? = null,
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
    /**
     * Код ошибки
     */
    @SerialName("RK7ErrorN")
    override var errorCode: String? = null,
    @SerialName("ServerVersion")
    override var serverVersion: String? = null
    ) : RK7BaseQueryResult
