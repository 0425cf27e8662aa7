/*
 * Maps a reference reply whose Items key fills currencies, beside a class name and data version
 * held as strings.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so kotlinx.serialization treats each key as optional.
 */
@Serializable
data class RK7ReferenceCurrencies(
    @SerialName("ClassName")
    var className: String? = null,
    @SerialName("Items")
    var currencies: RK7CurrenciesList? = null,
    @SerialName("DataVersion")
    var dataVersion: String? = null
)
