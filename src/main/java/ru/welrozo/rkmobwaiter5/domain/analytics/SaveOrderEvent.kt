/*
 * Data-class AnalyticsEvent storing one restaurant and one order as read-only properties.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class SaveOrderEvent(
    val restaurant: Restaurant,
    val order: Order
) : AnalyticsEvent()
