/*
 * Describes one combo component through its identifiers, amount, price, states, name and count.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class ComboComponentDTO(
    val id: Long,
    val uni: Long,
    val code: Long,
    val amount: Long,
    val isDefault: Boolean,
    val price: Long,
    val kdsState: String,
    val state: Int,
    val line_guid: String,
    val guid: String,
    val name: String,
    val count: Double,
    val discount: DiscountDTO?,
    val comboModifier: ComboModifierDTO?,

    val modifiers: List<OrderModifierDTO>
)
