/*
 * Records a restaurant and an order as an AnalyticsEvent, with no further payload.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderActionsClickEvent(val restaurant: Restaurant, val order: Order) : AnalyticsEvent()
