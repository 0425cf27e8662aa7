/*
 * Analytics event with a restaurant, an order that may be null, and the id and name of an order
 * type.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class ChangeOrderType(
    val restaurant: Restaurant,
    val order: Order?,
    val orderTypeId: Long,
    val orderTypeName: String
): AnalyticsEvent()
