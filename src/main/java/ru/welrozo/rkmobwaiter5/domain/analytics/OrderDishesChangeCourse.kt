/*
 * Holds only a restaurant and an order, with no further field, as an AnalyticsEvent.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderDishesChangeCourse(val restaurant: Restaurant, val order: Order) : AnalyticsEvent()
