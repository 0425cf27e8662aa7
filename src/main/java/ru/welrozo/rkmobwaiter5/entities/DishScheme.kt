/*
 * Serializable data holder pairing a scheme id with its list of detail entries.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

@Serializable
data class DishScheme(
    val scheme_id: Long,

    val details: List<DishSchemeDetail>
)
