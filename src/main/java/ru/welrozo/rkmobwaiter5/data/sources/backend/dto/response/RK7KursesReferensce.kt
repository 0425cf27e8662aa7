/*
 * Holds one decoded reference response for kotlinx.serialization, mapping each serialized key
 * named in its SerialName annotation to a mutable property, with the nested Items entry decoded
 * into an RK7KursesList.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a response missing any key still decodes. The scalar
 * attributes stay as unparsed strings, and Items is exposed under the name kurses.
 */
@Serializable
data class RK7KursesReferensce (
        @SerialName( "XMLExport" )              var xmlExport: String? = null,
        @SerialName( "ViewRight" )              var viewRight: String? = null,
        @SerialName( "LeafCollectionCount" )    var leafCollectionCount: String? = null,
        @SerialName( "UpdateRight" )            var updateRight: String? = null,
        @SerialName( "Name" )                   var name: String? = null,
        @SerialName( "MinIdent" )               var minIdent: String? = null,
        @SerialName( "ClassName" )              var className: String? = null,
        @SerialName( "Items" )                  var kurses: RK7KursesList? = null,
        @SerialName( "DataVersion" )            var dataVersion: String? = null,
        @SerialName( "ChildRight" )             var childRight: String? = null,
        @SerialName( "MaxIdent" )               var maxIdent: String? = null,
        @SerialName( "DeleteRight" )            var deleteRight: String? = null,
        @SerialName( "XMLMask" )                var xmlMask: String? = null
)
