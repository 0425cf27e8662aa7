/*
 * Models a backend reference response carrying a class name, a list of parameters and a data
 * version, all decoded from JSON.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any absent JSON key decodes as null.
 */
@Serializable
data class RK7ParametersReference (
    @SerialName("ClassName")
    var className:  String? = null,
    @SerialName("Items")
    var parameters: RK7ParametersList? = null,
    @SerialName("DataVersion")
    var dataVersion: String? = null
)
