/*
 * Declares one suspending operation that records a single AnalyticsEvent.
 */
package ru.welrozo.rkmobwaiter5.domain

import ru.welrozo.rkmobwaiter5.domain.analytics.AnalyticsEvent

interface AnalyticsRepository {

    suspend fun logEvent(event: AnalyticsEvent)
}
