/*
 * AnalyticsEvent pairing a restaurant with an order; two instances match when both fields match.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class ShowCoursesSwipe(
    val restaurant: Restaurant,
    val order: Order
) : AnalyticsEvent()
