/*
 * The only AnalyticsEvent here without an order: it carries just a restaurant.
 */
package ru.welrozo.rkmobwaiter5.domain.analytics

import ru.welrozo.rkmobwaiter5.entities.Restaurant

data class SignInEvent(val restaurant: Restaurant) : AnalyticsEvent()
