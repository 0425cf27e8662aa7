/*
 * Models the Items object, whose Item key holds the entry list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing Item key leaves list null, not empty.
 */
@Serializable
data class RK7GuestTypesList (
    @SerialName("Item") var list: List<RK7GuestType>? = null
)
