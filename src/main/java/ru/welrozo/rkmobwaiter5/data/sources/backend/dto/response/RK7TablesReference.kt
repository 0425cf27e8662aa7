/*
 * Holds one decoded reference response: kotlinx.serialization maps each capitalized JSON key onto
 * a nullable property, with the table entries nested under "Items".
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a missing key decodes as null instead of failing; identifier
 * bounds and version stay strings.
 */
@Serializable
data class RK7TablesReference(
    @SerialName("DeleteRight")
    var deleteRight: String? = null,
    @SerialName("DataVersion")
    var dataVersion: String? = null,
    @SerialName("Items")
    var tables: RK7TableList? = null,
    @SerialName("ClassName")
    var className: String? = null,
    @SerialName("ChildRight")
    var childRight: String? = null,
    @SerialName("MinIdent")
    var minIdent: String? = null,
    @SerialName("ViewRight")
    var viewRight: String? = null,
    @SerialName("XMLMask")
    var xmlMask: String? = null,
    @SerialName("XMLExport")
    var xmlExport: String? = null,
    @SerialName("UpdateRight")
    var updateRight: String? = null,
    @SerialName("MaxIdent")
    var maxIdent: String? = null,
    @SerialName("Name")
    var name: String? = null,
)
