/*
 * Packs a restaurant, an order and an OrderDish into one AnalyticsEvent value, compared field by
 * field.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OpenEditDishFromMenuEvent(val restaurant: Restaurant, val order: Order, val orderDish: OrderDish) : AnalyticsEvent()
