/*
 * Immutable AnalyticsEvent carrying a restaurant, an order and a guest id, compared by value.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderGuestActionsClickEvent(
    val restaurant: Restaurant,
    val order: Order,
    val guestId: Int
) : AnalyticsEvent()
