/*
 * Holds a restaurant, the source order, a list of order dishes and the target order as one
 * AnalyticsEvent.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class MoveDishesToOrder(
    val restaurant: Restaurant,
    val order: Order,
    val dishes: List<OrderDish>,
    val orderTo: Order
): AnalyticsEvent()
