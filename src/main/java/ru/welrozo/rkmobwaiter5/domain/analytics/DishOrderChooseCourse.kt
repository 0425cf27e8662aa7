/*
 * Holds a restaurant and an order; only its type separates it from DeleteGuestEvent.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class DishOrderChooseCourse(
    val restaurant: Restaurant,
    val order: Order
) : AnalyticsEvent()
