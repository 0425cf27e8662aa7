/*
 * Describes a role record from the backend, mapping its JSON keys such as "RIChildItems" and
 * "OpRights" onto Kotlin properties through kotlinx.serialization.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property except opRights defaults to null, so those keys may be missing, but decoding
 * fails when "OpRights" is absent.
 */
@Serializable
data class RK7Role(
    @SerialName("RIChildItems")
    var employees: RK7RoleEmployees?  = null,
    @SerialName("Rights")
    var rights: RK7RoleRights?  = null,
    @SerialName("Ident")
    var ident: String?  = null,
    @SerialName("Code")
    var code: String?  = null,
    @SerialName("OpRights")
    var opRights: RK7RoleRights,
    @SerialName("AltName")
    var altName: String?  = null,
    @SerialName("MainParentIdent")
    var mainParentIdent: String?  = null,
    @SerialName("Status")
    var status: String?  = null,
    @SerialName("Name")
    var name: String?  = null,
    @SerialName("ActiveHierarchy")
    var activeHierarchy: String?  = null
)
