package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Currency element of an RK7 backend response.
 */

@Serializable
data class RK7Currency(

    @SerialName("VisualType_BColor")
    var visualTypeBColor: String? = null,

    @SerialName("RestrictChangeOnThisInPay")
    var restrictChangeOnThisInPay: String? = null,

    @SerialName("Ident")
    var ident: String? = null,

    @SerialName("AutoFillMode")
    var autoFillMode: String? = null,

    @SerialName("MainParentIdent")
    var mainParentIdent: String? = null,

    @SerialName("VisualType_TextColor")
    var visualTypeTextColor: String? = null,

    @SerialName("Flags")
    var flags: String? = null,

    @SerialName("Code")
    var code: String? = null,

    @SerialName("Name")
    var name: String? = null,

    @SerialName("MaxPercent")
    var maxPercent: String? = null,

    @SerialName("VisualType_Image")
    var visualTypeImage: String? = null,

    @SerialName("AltName")
    var altName: String? = null,

    @SerialName("BasicCurrency")
    var basicCurrency: String? = null,

    @SerialName("RestrictRecept")
    var restrictRecept: String? = null,

    @SerialName("ExtraInfoNeeded")
    var extraInfoNeeded: String? = null,

    @SerialName("ExtraInfoWithKB")
    var extraInfoWithKB: String? = null

)
