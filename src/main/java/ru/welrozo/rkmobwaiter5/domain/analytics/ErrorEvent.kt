/*
 * Pairs a restaurant with a free-text error message as an AnalyticsEvent.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class ErrorEvent(
    val restaurant: Restaurant,
    val errorMessage: String
) : AnalyticsEvent()
