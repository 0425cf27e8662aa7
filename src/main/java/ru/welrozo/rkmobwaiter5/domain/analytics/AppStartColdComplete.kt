/*
 * Analytics event pairing a restaurant with a Long time value, of unstated unit.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class AppStartColdComplete(
    val restaurant: Restaurant,
    val time: Long
): AnalyticsEvent()
