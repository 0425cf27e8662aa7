/*
 * Like MoveGuestToOrder, but the target is a table given by a String id.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class MoveGuestToTable(
    val restaurant: Restaurant,
    val order: Order,
    val guestId: Int,
    val tableIdTo: String
) : AnalyticsEvent()
