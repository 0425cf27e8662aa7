/*
 * Maps one visit entry of a backend order response between JSON and Kotlin using
 * kotlinx.serialization, tying keys such as "Orders", "Guests" and "VisitID" to properties.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so keys missing from a payload decode without
 * error. Counts, IDs and the finished flag stay strings, leaving any parsing to callers.
 */
@Serializable
data class RK7OrderVisit(@SerialName("Orders")
                         var orders: RK7OrderList? = null,
                         @SerialName("Guests")
                         var guests: RK7OrderListGuests? = null,
                         @SerialName("GuestTypeCode")
                         var guestTypeCode: String? = null,
                         @SerialName("GuestTypeID")
                         var guestTypeID: String? = null,
                         @SerialName("guid")
                         var guid: String? = null,
                         @SerialName("Finished")
                         var finished: String? = null,
                         @SerialName("GuestsCount")
                         var guestsCount: String? = null,
                         @SerialName("VisitID")
                         var visitID: String? = null)
