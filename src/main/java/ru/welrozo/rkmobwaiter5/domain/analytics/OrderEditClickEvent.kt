/*
 * Has the same two fields as OrderActionsClickEvent, but data-class equality keeps instances of
 * the two types unequal.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class OrderEditClickEvent(val restaurant: Restaurant, val order: Order) : AnalyticsEvent()
