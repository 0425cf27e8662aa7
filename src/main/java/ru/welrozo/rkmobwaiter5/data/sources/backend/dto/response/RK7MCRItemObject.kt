/*
 * Nullable id, code and name triple used for both nested objects of RK7MCRItem.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
data class RK7MCRItemObject(
    var id: String? = null,
    var code: String? = null,
    var name: String? = null
)
