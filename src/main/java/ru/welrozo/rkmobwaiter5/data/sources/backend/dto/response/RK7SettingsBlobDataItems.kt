/*
 * Serializable model mapping PascalCase keys to a data version, class name and nested item list;
 * absent keys decode to null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7SettingsBlobDataItems(
    @SerialName("DataVersion")
    var dataVersion: String? = null,
    @SerialName("Items")
    var categories: RK7SettingsBlobDataList? = null,
    @SerialName("ClassName")
    var className: String? = null
)
