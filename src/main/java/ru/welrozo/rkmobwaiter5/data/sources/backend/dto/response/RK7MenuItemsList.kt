package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Список блюд в "Справочнике блюд RK7"
 */
@Serializable
data class RK7MenuItemsList (
    @SerialName("Item")
    var list: List<RK7MenuItem>? = null
)
