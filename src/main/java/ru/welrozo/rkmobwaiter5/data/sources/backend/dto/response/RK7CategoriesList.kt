/*
 * Wraps the category array found under the Item key; null when absent.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7CategoriesList(
    @SerialName("Item") var list: List<RK7Category>? = null
)
