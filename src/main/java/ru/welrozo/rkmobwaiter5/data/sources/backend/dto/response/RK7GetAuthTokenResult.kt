/*
 * Deserializes a response whose "Data" key carries an RK7AuthToken; if the key is absent, data
 * stays null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7GetAuthTokenResult (
  @SerialName("Data") var data: RK7AuthToken? = null
)
