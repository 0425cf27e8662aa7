/*
 * Holds a restaurant, the source order, one integer guest id and the target Order.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class MoveGuestToOrder(
    val restaurant: Restaurant,
    val order: Order,
    val guestId: Int,
    val orderTo: Order
) : AnalyticsEvent()
