/*
 * Holds a restaurant, an order and two integer guest ids, source first, then target.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class MoveDishToGuestEvent(
    val restaurant: Restaurant,
    val order: Order,
    val guestIdFrom: Int,
    val guestIdTo: Int,
) : AnalyticsEvent()
