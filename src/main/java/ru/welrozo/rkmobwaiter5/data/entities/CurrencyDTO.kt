/*
 * Plain data class for a currency: ids, names, code, colors, a max percent and Int-coded settings.
 */
package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Its settings are Ints rather than Booleans, and its colors are Longs.
 */
data class CurrencyDTO (
    val id: Long,
    val parentId: Long,
    val name: String,
    val altName: String,
    val code: Long,
    val basicCurrency: Int,
    val restrictChangeOnThisInPay: Int,
    val restrictRecept: Int,
    val maxPercent: Long,
    val extraInfoNeeded: Int,
    val extraInfoWithKB: Int,
    val backgroundColor: Long,
    val textColor: Long
)
