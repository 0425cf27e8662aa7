package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One cash station of the stations reference; absent keys stay null.
 */
@Serializable
data class RK7CashItem(
    @SerialName("Ident") var ident: String? = null,
    @SerialName("ItemIdent") var itemIdent: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("Code") var code: String? = null
)
