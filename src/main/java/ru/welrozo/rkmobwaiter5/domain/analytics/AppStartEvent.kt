/*
 * Singleton analytics event with no fields, so every use shares one object.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

object AppStartEvent: AnalyticsEvent()
