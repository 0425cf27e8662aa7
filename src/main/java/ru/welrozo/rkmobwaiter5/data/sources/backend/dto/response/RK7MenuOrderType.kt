/*
 * Holds a response's "Ident" value; a missing key leaves ident null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7MenuOrderType(@SerialName("Ident") var ident: String? = null)
