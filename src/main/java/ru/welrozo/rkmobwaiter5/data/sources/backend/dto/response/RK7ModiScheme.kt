/*
 * Holds one RK7ModiScheme record decoded from a backend response, with each JSON key bound to a
 * nullable property. The Childs and RIChildItems keys decode into their own DTO types. Every other
 * value, flags and colors included, stays a raw string for callers to parse.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property defaults to null, so a key missing from the payload decodes to null instead of
 * failing. SerialName keeps the exact key spelling, which lets keys such as SELECTORGROUPS-2, not
 * valid Kotlin names, bind to ordinary properties. The properties are var, so they can be changed
 * after decoding.
 */
@Serializable
data class RK7ModiScheme(
    @SerialName("GUIDString")
    var guidString: String? = null,
    @SerialName("ModiSchemeType")
    var modiSchemeType: String? = null,
    @SerialName("AssignChildsOnServer")
    var assignChildsOnServer: String? = null,
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("ItemIdent")
    var itemIdent: String? = null,
    @SerialName("Flags")
    var flags: String? = null,
    @SerialName("AltName")
    var altName: String? = null,
    @SerialName("MainParentIdent")
    var mainParentIdent: String? = null,
    @SerialName("Status")
    var status: String? = null,
    @SerialName("VisualType_Image")
    var visualTypeImage: String? = null,
    @SerialName("ActiveHierarchy")
    var activeHierarchy: String? = null,
    @SerialName("Childs")
    var childs: RK7ModiSchemeChilds? = null,
    @SerialName("SourceIdent")
    var sourceIdent: String? = null,
    @SerialName("RIChildItems")
    var riChildItems: RK7ModiSchemeRiChildItems? = null,
    @SerialName("IgnoreDefaultForKitchen")
    var ignoreDefaultForKitchen: String? = null,
    @SerialName("SELECTORGROUPS-2")
    var selectorgroups2: String? = null,
    @SerialName("AutoOpen")
    var autoOpen: String? = null,
    @SerialName("EditRight")
    var editRight: String? = null,
    @SerialName("VisualType_Flags")
    var visualTypeFlags: String? = null,
    @SerialName("VisualType_BColor")
    var visualTypeBColor: String? = null,
    @SerialName("Code")
    var code: String? = null,
    @SerialName("SELECTORGROUPS-0")
    var selectorgroups0: String? = null,
    @SerialName("VisualType_TextColor")
    var visualTypeTextColor: String? = null,
    @SerialName("Parent")
    var parent: String? = null,
    @SerialName("Name")
    var name: String? = null,
)
