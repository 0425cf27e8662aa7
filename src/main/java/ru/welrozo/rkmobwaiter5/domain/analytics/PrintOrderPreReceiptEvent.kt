/*
 * AnalyticsEvent carrying a restaurant and an order, with generated equals, hashCode and toString.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class PrintOrderPreReceiptEvent(
    val restaurant: Restaurant,
    val order: Order
) : AnalyticsEvent()
