/*
 * Read-only AnalyticsEvent of a restaurant plus an order; copy and equals use both.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderSendCourse(
    val restaurant: Restaurant,
    val order: Order
) : AnalyticsEvent()
