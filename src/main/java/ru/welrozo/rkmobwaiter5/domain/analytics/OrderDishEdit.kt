/*
 * Holds a restaurant, an order and an OrderDish; data-class equality compares all three fields.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderDishEdit(val restaurant: Restaurant, val order: Order, val orderDish: OrderDish) : AnalyticsEvent()
