/*
 * Carries a serialized reference response whose fields default to null when absent from the input.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serialized key Items fills currencyValues, while ClassName and DataVersion keep matching
 * names.
 */
@Serializable
data class RK7ReferenceCurrencyValues (
    @SerialName("ClassName")
    var className: String? = null,
    @SerialName("Items")
    var currencyValues: RK7CurrencyValuesList? = null,
    @SerialName("DataVersion")
    var dataVersion: String? = null
) {

}
