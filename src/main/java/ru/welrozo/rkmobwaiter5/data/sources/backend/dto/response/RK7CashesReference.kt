/*
 * Holds one reference-data response with cash entries, decoded by kotlinx.serialization from a
 * JSON object whose PascalCase keys map through SerialName; the entries themselves sit nested
 * under Items.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so any key absent from the input decodes to null rather than
 * failing, and counts or identifier bounds such as MaxIdent stay as text that callers must parse.
 */
@Serializable
data class RK7CashesReference(
    @SerialName("DataVersion") var dataVersion: String? = null,
    @SerialName("Items") var items: RK7CashesReferenceItems? = null,
    @SerialName("ViewRight") var viewRight: String? = null,
    @SerialName("ChildRight") var childRight: String? = null,
    @SerialName("XMLExport") var xmlExport: String? = null,
    @SerialName("XMLMask") var xmlMask: String? = null,
    @SerialName("MaxIdent") var maxIdent: String? = null,
    @SerialName("DeleteRight") var deleteRight: String? = null,
    @SerialName("ClassName") var className: String? = null,
    @SerialName("MinIdent") var minIdent: String? = null,
    @SerialName("UpdateRight") var updateRight: String? = null,
    @SerialName("LeafCollectionCount") var leafCollectionCount: String? = null,
    @SerialName("Name") var name: String? = null,
)
