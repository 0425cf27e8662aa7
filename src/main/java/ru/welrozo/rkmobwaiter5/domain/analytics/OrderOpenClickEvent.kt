/*
 * AnalyticsEvent holding a restaurant and an order, with value-based equality over both.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderOpenClickEvent(
    val restaurant: Restaurant,
    val order: Order
) : AnalyticsEvent()
