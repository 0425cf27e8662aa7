/*
 * Serializable pair linking a reassignable order GUID to a fixed lock GUID.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class LockOrder (
    var orderGuid: String,
    val lockGuid: String
)
