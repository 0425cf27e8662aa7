package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Справочник блюд RK7
 */
@Serializable
data class RK7MenuItemsReference (
    @SerialName("DataVersion")
    var dataVersion : String? = null,
    @SerialName("Items")
    var menuItemsList : RK7MenuItemsList? = null,
    @SerialName("ClassName")
    var className: String? = null
)
