/*
 * Holds an ID and Code pair read by kotlinx.serialization.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a reply missing either key still decodes.
 */
@Serializable
data class RK7Waiter (
    @SerialName("ID")
    val id: String? = null,
    @SerialName("Code")
    val code: String? = null
        )
