/*
 * Backend response model for a hall plan, decoded by kotlinx.serialization, with its tables read
 * from the "Items" key.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Status has no default, so default Json decoding fails when its key is absent; any other missing
 * field becomes null.
 */
@Serializable
data class RK7HallPlan(
    var content: String? = null,

    @SerialName("Ident")
    var ident: String? = null,

    @SerialName("Code")
    var code: String? = null,

    @SerialName("Name")
    var name: String? = null,

    @SerialName("Status")
    val status: String?,

    @SerialName("ActiveHierarchy")
    var activeHierarchy: String? = null,

    @SerialName("Items")
    var tables: RK7HallplanTablesList? = null
)
