/*
 * Holds one employee record decoded with kotlinx.serialization from a backend response, mapping
 * its capitalized keys to Kotlin properties.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a record missing any key still decodes;
 * codes and statuses stay strings.
 */
@Serializable
 data class RK7Employee(
    @SerialName("CardCode") var cardCode: String? = null,
    @SerialName("GUIDString") var guidString: String? = null,
    @SerialName("PassData") var passData: String? = null,
    @SerialName("Ident") var ident: String?       = null,
    @SerialName("Code") var code: String?         = null,
    @SerialName("Status") var status: String?     = null,
    @SerialName("AltName") var altName: String?   = null,
    @SerialName("MainParentIdent") var mainParentIdent: String? = null,
    @SerialName("ActiveHierarchy") var activeHierarchy: String?    = null,
    @SerialName("Name") var name: String? = null
)
