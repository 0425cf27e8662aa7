/*
 * Analytics event holding a restaurant and an order, one case of the sealed AnalyticsEvent
 * hierarchy.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class AddGuestEvent (
    val restaurant: Restaurant,
    val order: Order
): AnalyticsEvent()
