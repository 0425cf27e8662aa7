package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Fields without defaults must be present when decoding. The var fields count in equals and
 * hashCode, so changing one breaks lookup in hashed collections.
 */
@Serializable
data class Dish(
    val id: Long,
    var modiSchemeId: Long,
    var modifierId: Long = 0L,
    var modgroupId: Long = 0L,
    var categoryId: Long = 0L,
    val isCommonModifier: Boolean = false,
    val isFreeName: Boolean = false,
    val name: String,
    val code: Long,
    var price: Double = 0.0,
    val priceMode: DishPriceMode,
    val portionWeight: Long = 0L,
    val portionName: String = "",
    val precisionQuantity: Int,
    val imageURL: String? = null,
    val isCombo: Boolean = false,
    val description: String = "",
    val modifiers: List<Modifier> = emptyList(),
    val tags: List<Tag> = emptyList(),
    val quantity: Double,
    val changesPrice: Boolean = true,
    var mdMaxOneDish: Int = 0,
    var editAfterCreation: Boolean = false,
)
