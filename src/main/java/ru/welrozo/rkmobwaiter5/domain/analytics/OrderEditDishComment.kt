/*
 * Holds a restaurant, an order and a comment string as one AnalyticsEvent value.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderEditDishComment(val restaurant: Restaurant, val order: Order, val comment: String) : AnalyticsEvent()
