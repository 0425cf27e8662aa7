/*
 * Immutable serializable currency record holding a parent id, payment restriction flags, a
 * maxPercent limit and extra-info flags.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class Currency (
    val id: Long,
    val name: String,
    val parentId: Long,
    val isBasicCurrency: Boolean,
    val restrictChangeOnThisInPay: Boolean,
    val maxPercent: Long,
    val restrictRecept: Boolean,
    val extraInfoNeeded: Boolean,
    val extraInfoWithKB: Boolean
)
