/*
 * Deserializes a command response holding error text, time strings, command name, status and an
 * RK7CreateOrderData order; each field is nullable, and any key missing from the JSON leaves its
 * field null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7GetFullOrderCommandResult (
  @SerialName("ErrorText") var errorText : String? = null,
  @SerialName("WorkTime") var workTime : String? = null,
  @SerialName("DateTime") var dateTime : String? = null,
  @SerialName("CMD") var cmd : String?= null,
  @SerialName("Status") var status : String?= null,
  @SerialName("Order") var order : RK7CreateOrderData?= null
)
