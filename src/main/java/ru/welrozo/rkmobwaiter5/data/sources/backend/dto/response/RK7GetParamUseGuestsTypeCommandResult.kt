/*
 * Maps a JSON object with capitalized keys such as Status and Value onto seven nullable string
 * fields via kotlinx serialization.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field defaults to null, so a payload missing any key still decodes, leaving that field
 * null.
 */
@Serializable
data class RK7GetParamUseGuestsTypeCommandResult (

    @SerialName("Status"    ) var status    : String? = null,
    @SerialName("CMD"       ) var cmd       : String? = null,
    @SerialName("ErrorText" ) var errorText : String? = null,
    @SerialName("WorkTime"  ) var workTime  : String? = null,
    @SerialName("DateTime"  ) var dateTime  : String? = null,
    @SerialName("ParamName" ) var paramName : String? = null,
    @SerialName("Value"     ) var value     : String? = null

)
