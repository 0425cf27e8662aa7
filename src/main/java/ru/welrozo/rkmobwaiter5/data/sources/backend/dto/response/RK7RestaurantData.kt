/*
 * Holds one restaurant record from a backend response, decoded with kotlinx.serialization; each
 * property binds to a JSON key through @SerialName, so Kotlin names can differ from wire names, as
 * with RIChildItems feeding rolesList.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a response that omits any key still decodes
 * and leaves that property null; Code and RightLvl are kept as strings.
 */
@Serializable
data class RK7RestaurantData(
    @SerialName("RIChildItems")
    var rolesList: RK7RolesList? = null,
    @SerialName("GUIDString")
    var guidString: String? = null,
    @SerialName("ItemIdent")
    var itemIdent: String? = null,
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("Code")
    var code: String? = null,
    @SerialName("MainParentIdent")
    var mainParentIdent: String? = null,
    @SerialName("AltName")
    var altName: String? = null,
    @SerialName("ActiveHierarchy")
    var activeHierarchy: String? = null,
    @SerialName("Name")
    var name: String? = null,
    @SerialName("Concept")
    var concept: String? = null,
    @SerialName("Region")
    var region: String? = null,
    @SerialName("BasicCurrency")
    var basicCurrency: String? = null,
    @SerialName("NationalCurrency")
    var nationalCurrency: String? = null,
    @SerialName("Address")
    var address: String? = null,
    @SerialName("FullRestaurantCode")
    var fullRestaurantCode: String? = null,
    @SerialName("RightLvl")
    var rightLevel: String? = null
)
