/*
 * Bundles a restaurant, an order and the tableIdTo string into one AnalyticsEvent value.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class MoveOrderToTableEvent(val restaurant: Restaurant, val order: Order, val tableIdTo: String) : AnalyticsEvent()
