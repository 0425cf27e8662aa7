/*
 * Holds a restaurant and an order as an AnalyticsEvent subtype, compared by value.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class DeleteGuestEvent(
    val restaurant: Restaurant,
    val order: Order
) : AnalyticsEvent()
