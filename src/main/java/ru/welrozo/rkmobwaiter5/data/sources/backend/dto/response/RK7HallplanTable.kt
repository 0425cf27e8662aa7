/*
 * Maps one backend response object onto nullable string properties, one for each key named in
 * SerialName.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so an absent key decodes as null; values such as Top, Left and
 * FontColor stay unparsed strings, so callers must do any conversion themselves.
 */
@Serializable
data class RK7HallplanTable(
    @SerialName("Ident")
    var ident: String? = null,
    @SerialName("Top")
    var top: String? = null,
    @SerialName("Synchronized")
    var synchronized: String? = null,
    @SerialName("TouchRange")
    var touchRange: String? = null,
    @SerialName("TextAlign")
    var textAlign: String? = null,
    @SerialName("FontColor")
    var fontColor: String? = null,
    @SerialName("ImageIndex")
    var imageIndex: String? = null,
    @SerialName("Text")
    var text: String? = null,
    @SerialName("FontType")
    var fontType: String? = null,
    @SerialName("Left")
    var left: String? = null
)
