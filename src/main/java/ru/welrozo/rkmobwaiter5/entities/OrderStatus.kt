/*
 * Nine serializable order states; kotlinx.serialization encodes each by its constant name.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
enum class OrderStatus {
    ACTIVE,
    PRECHEQUE_PRINTED,
    PARTIALLY_PRECHEQUE_PRINTED,
    PARTIALLY_PAID,
    PAID,
    DONE,
    DRAFT,
    RK7DRAFT,
    RK7DELAY,
}
