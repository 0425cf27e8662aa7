/*
 * AnalyticsEvent holding a restaurant and a list of order dishes rather than an order.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class SaveOrderDishesEvent(
    val restaurant: Restaurant,
    val dishes: List<OrderDish>
) : AnalyticsEvent()
