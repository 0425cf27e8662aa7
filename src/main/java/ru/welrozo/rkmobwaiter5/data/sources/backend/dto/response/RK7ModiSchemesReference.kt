/*
 * Maps a JSON object with DataVersion, Items and ClassName keys onto nullable properties, each
 * left null when its key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ModiSchemesReference(

    @SerialName("DataVersion")
    var dataVersion: String? = null,

    @SerialName("Items")
    var modiSchemesList: RK7ModiSchemesList? = null,

    @SerialName("ClassName")
    var className: String? = null

)
