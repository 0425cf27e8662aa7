/*
 * Serializable receipt record holding an id and a whole-number sum.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Receipt(
    val id: Long,
    val sum: Long,
)
