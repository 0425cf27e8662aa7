/*
 * Maps "ChildIdent" and "IsTerminal" to nullable strings, with IsTerminal kept as text; absent
 * keys stay null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7ModiGroupChild(
  @SerialName("ChildIdent") var childIdent: String? = null,
  @SerialName("IsTerminal") var isTerminal: String? = null,
)
