/*
 * Analytics event with a restaurant, an order and a dishes count; nothing here limits the count's
 * range.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class DeleteDishesEvent(
    val restaurant: Restaurant,
    val order: Order,
    val dishesCount: Int
): AnalyticsEvent()
