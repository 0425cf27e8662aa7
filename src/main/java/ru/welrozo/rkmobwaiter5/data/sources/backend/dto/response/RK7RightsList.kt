/*
 * Rights response: the JSON array "oper" decodes into rights as RK7Right entries, beside a
 * nullable content field.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7RightsList(
    val content: String?,
    @SerialName("oper")
    val rights: List<RK7Right>
)
