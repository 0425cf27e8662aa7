/*
 * Analytics event holding a restaurant and an order; as a data class, it compares by these two
 * values.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class AutoOpenDishEditEvent(
    val restaurant: Restaurant,
    val order: Order
): AnalyticsEvent()
