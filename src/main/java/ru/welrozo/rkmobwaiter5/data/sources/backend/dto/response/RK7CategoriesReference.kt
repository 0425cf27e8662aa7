/*
 * Serializable response model that maps the "RK7Reference" key to a categories object next to the
 * error, timing, command and status text fields.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the payload decode as null rather than
 * failing.
 */
@Serializable
data class RK7CategoriesReference(
    @SerialName("RK7Reference")
    var categoriesList: RK7Categories? = null,
    @SerialName("ErrorText")
    var errorText: String? = null,
    @SerialName("WorkTime")
    var workTime: String? = null,
    @SerialName("DateTime")
    var dateTime: String? = null,
    @SerialName("CMD")
    var cmd: String? = null,
    @SerialName("Status")
    var status: String? = null,
)
