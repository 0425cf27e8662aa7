/*
 * A kotlinx.serialization model of the categories-list query response: the "CommandResult" element
 * holds the categories reference, and the remaining fields carry the shared result metadata that
 * RK7BaseQueryResult requires.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any element missing from the response decodes to null rather
 * than failing.
 */
@Serializable
data class RK7QueryResultGetCategoriesList(
    @SerialName("CommandResult")
    var reference: RK7CategoriesReference? = null,

    @SerialName("Processed")
    override var processed:String? = null,
    @SerialName("ErrorText")
    override var errorText:String? = null,
    @SerialName("WorkTime")
    override var workTime:String? = null,
    @SerialName("XmlVersion")
    override var xmlVersion:String? = null,
    @SerialName("NetName")
    override var netName:String? = null,
    @SerialName("DateTime")
    override var dateTime:String? = null,
    @SerialName("Status")
    override var status:String? = null,
    @SerialName("CMD")
    override var cmd:String? = null,
    @SerialName("RK7ErrorN")
    override var errorCode:String? = null,
    @SerialName("ServerVersion")
    override var serverVersion:String? = null
) : RK7BaseQueryResult
