/*
 * Describes one order entry decoded from a backend response with kotlinx.serialization.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null, and the JSON key orderIdent fills ident.
 */
@Serializable
data class RK7EmployeeOrder(
    var visit: String? = null,
    @SerialName("orderIdent")
    var ident: String? = null,
    var guid: String? = null,
    var own_order: String? = null,
)
