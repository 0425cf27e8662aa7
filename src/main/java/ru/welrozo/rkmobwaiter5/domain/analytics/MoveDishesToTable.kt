/*
 * Like MoveDishesToOrder, but the target is a table named by a String id rather than an Order.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class MoveDishesToTable(
    val restaurant: Restaurant,
    val order: Order,
    val dishes: List<OrderDish>,
    val tableIdTo: String
): AnalyticsEvent()
