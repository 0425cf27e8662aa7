/*
 * Holds an order's menu, where dishes and modifiers share MenuItemDTO, alongside pricing context
 * and order type ids.
 */
package ru.welrozo.rkmobwaiter5.data.entities

data class OrderMenuDTO(
    val tradeGroup: TradeGroupDTO,
    val priceScale: PriceScaleDTO,
    val dishes: List<MenuItemDTO>,
    val modificators: List<MenuItemDTO>,
    val orderTypes: List<Long>
)
