package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Тип цены позиции
 */
@Serializable
enum class DishPriceMode {
    /**
     * Штучное блюдо
     */
    UNIT,
    /**
     * Порционное блюдо стоимость в зависимости от количества
     */
    PORTION_BY_UNIT,
    /**
     * Порционное блюдо, стоимость в зависимости от веоичины порции
     */
    PORTION_BY_WEIGHT,
    /**
     * Жидкая кухня
     */
    LIQUID
}
