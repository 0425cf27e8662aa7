package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One table of the tables reference; every value stays text.
 */
@Serializable
data class RK7TableData(
    @SerialName("Ident") var ident: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("VisualType_TextColor") var visualTypeTextColor: String? = null,
    @SerialName("Hall") var hall: String? = null,
    @SerialName("Code") var code: String? = null,
    @SerialName("VisualType_Image") var visualTypeImage: String? = null,
    @SerialName("MaxGuests") var maxGuests: String? = null
)
