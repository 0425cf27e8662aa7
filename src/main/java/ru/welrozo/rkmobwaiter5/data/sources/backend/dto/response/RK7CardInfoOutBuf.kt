package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <OutBuf> element of a card info answer; its text is under "content".
 */
@Serializable
data class RK7CardInfoOutBuf(
    var content: String? = null
)
