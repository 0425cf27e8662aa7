/*
 * Maps a serialized command response onto a Kotlin object: the CommandResult key fills reference,
 * and the other keys fill the status, error and server strings that RK7BaseQueryResult declares.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every constructor parameter defaults to null, so the generated serializer leaves an absent key
 * as null instead of failing to decode, and callers must null-check each field, reference
 * included.
 */
@Serializable
class RK7SettingsBlobResult(
    @SerialName("CommandResult")
    var reference: RK7SettingsBlobDataReference? = null,

    @Suppress("unused")
    @SerialName("Processed")
    override var processed: String? = null,

    @Suppress("unused")
    @SerialName("ErrorText")
    override var errorText: String? = null,

    @Suppress("unused")
    @SerialName("WorkTime")
    override var workTime: String? = null,

    @Suppress("unused")
    @SerialName("XmlVersion")
    override var xmlVersion: String? = null,

    @Suppress("unused")
    @SerialName("NetName")
    override var netName: String? = null,

    @Suppress("unused")
    @SerialName("DateTime")
    override var dateTime: String? = null,

    @Suppress("unused")
    @SerialName("Status")
    override var status: String? = null,

    @SerialName("CMD")
    @Suppress("unused")
    override var cmd: String? = null,

    @SerialName("RK7ErrorN")
    @Suppress("unused")
    override var errorCode: String? = null,

    @Suppress("unused")
    @SerialName("ServerVersion")
    override var serverVersion: String? = null
) : RK7BaseQueryResult
