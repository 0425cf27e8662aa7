package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One detail of a modifier scheme. Flags stay text, e.g. "true".
 */
@Serializable
data class RK7ModiSchemeDetail(
    @SerialName("Ident") var ident: String? = null,
    @SerialName("ModiGroup") var modiGroup: String? = null,
    @SerialName("UseUpLimit") var useUpLimit: String? = null,
    @SerialName("UseDownLimit") var useDownLimit: String? = null,
    @SerialName("UpLimit") var upLimit: String? = null,
    @SerialName("DownLimit") var downLimit: String? = null,
    @SerialName("DefaultModifier") var defaultModifier: String? = null,
    @SerialName("ReplaceDefModifier") var replaceDefModifier: String? = null,
    @SerialName("ChangesPrice") var changesPrice: String? = null,
    @SerialName("FreeCount") var freeCount: String? = null
)
