/*
 * Decoded categories response whose Items key holds a nested wrapper object.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Null defaults let absent keys decode without error.
 */
@Serializable
data class RK7Categories(
    @SerialName("DataVersion") var dataVersion: String? = null,
    @SerialName("Items") var categories: RK7CategoriesList? = null,
    @SerialName("ClassName") var className : String? = null
)
