/*
 * Holds a restaurant and a hall id string together as an AnalyticsEvent subtype.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class NewOrderClickEvent(val restaurant: Restaurant, val hallId: String) : AnalyticsEvent()
