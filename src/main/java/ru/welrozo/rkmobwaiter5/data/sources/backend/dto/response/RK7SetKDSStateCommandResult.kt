/*
 * Holds a backend command result's status, error text and timing fields as nullable strings.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null; locked has no SerialName, so its JSON key is lowercase locked.
 */
@Serializable
data class RK7SetKDSStateCommandResult(

  @SerialName("Status") var status: String? = null,
  var locked: String? = null,
  @SerialName("CMD") var cmd: String? = null,
  @SerialName("ErrorText") var errorText: String? = null,
  @SerialName("WorkTime") var workTime: String? = null,
  @SerialName("DateTime") var dateTime: String? = null
)
