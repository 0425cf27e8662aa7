/*
 * Holds one modifier item of a modifier-group scheme, decoded with kotlinx.serialization from
 * capitalised keys such as Ident and Code.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is a nullable string defaulting to null, so a missing key still decodes;
 * numeric-looking values such as SortNum arrive as text and must be parsed wherever a number is
 * needed.
 */
@Serializable
data class RK7SchemeModiGroupsModiItem(
    @SerialName("Ident") val ident: String? = null,
    @SerialName("Code") val code: String? = null,
    @SerialName("Name") val name: String? = null,
    @SerialName("SortNum") val sortnum: String? = null,
    @SerialName("MaxOneDish") val maxonedish: String? = null,
    @SerialName("Dish") val dish: String? = null,
    @SerialName("AddMenuItemPrice") val addmenuitemprice: String? = null,
    @SerialName("UseLimitedQnt") val uselimitedqnt: String? = null,
    @SerialName("GUIDString") val guid: String? = null,
    @SerialName("SaveInCheck") val saveincheck: String? = null,
)
