/*
 * Outer wrapper whose "Items" field holds an RK7HallplanTables object, so the tables sit two
 * levels deep under "Items" and then "Item".
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RK7HallplanTablesList(
    @SerialName("Items")
    var tableList: RK7HallplanTables? = null
)
