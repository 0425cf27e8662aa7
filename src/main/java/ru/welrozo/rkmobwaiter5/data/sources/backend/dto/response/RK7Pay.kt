/*
 * Decodes an RK7Pay record from JSON; with no defaults or SerialName, each property name is a
 * required key.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7Pay (
    var id:     String,
    var code:   String,
    var name:   String,
    var amount: String,

    var guid:       String
)
