/*
 * The operations sit two levels down in the payload, under "Items" and then "Item".
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only operationsList has no default value, so Kotlin code constructing this class must pass it
 * explicitly.
 */
@Serializable
data class RK7OperationsReference(

    @SerialName("DataVersion")
    var dataVersion: String? = null,

    @SerialName("Items")
    var operationsList: RK7OperationsList?,

    @SerialName("ClassName")
    var className: String? = null
)
