/*
 * Sealed root for analytics events, so a when over it can be exhaustive without an else branch.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

sealed class AnalyticsEvent()
