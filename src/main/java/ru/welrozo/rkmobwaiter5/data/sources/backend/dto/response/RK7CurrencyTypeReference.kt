/*
 * Models a currency type reference reply: class name, wrapped item list and data version, each
 * null when its key is absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7CurrencyTypeReference(
    @SerialName("ClassName") var className: String? = null,
    @SerialName("Items") var currencyTypes: RK7CurrencyTypeItems? = null,
    @SerialName("DataVersion") var dataVersion: String? = null
)
