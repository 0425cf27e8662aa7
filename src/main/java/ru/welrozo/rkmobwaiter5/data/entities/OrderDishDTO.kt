/*
 * Carries one dish line of an order as immutable data, with its modifiers, combo components and a
 * nullable discount nested inside.
 */
package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Equality covers every field, including the nested lists, so lines that differ only in created
 * compare unequal.
 */
data class OrderDishDTO(
    val id: Long,
    val modiSchemeId: Long,
    val name: String,
    val code: Long,
    val uni: Long,
    val line_guid: String,
    val state: Int,
    val seat: Int,
    val kdsState: String,
    val guid: String,
    val price: Double,
    val amount: Double,
    val quantity: Int,
    val srcQuantity: Int,
    val isCombo: Boolean,
    val discount: DiscountDTO?,
    val modifiers: List<OrderModifierDTO>,
    val comboComponents: List<ComboComponentDTO>,
    val courseId: Long?,
    val created: Long
)
