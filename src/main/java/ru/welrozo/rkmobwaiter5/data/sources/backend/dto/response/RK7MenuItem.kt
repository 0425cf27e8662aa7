package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One dish of the menu items reference. The trade group arrives under the key the request renames
 * TRADEGROUPS-n to ("tradegroup").
 */
@Serializable
data class RK7MenuItem(
    @SerialName("Ident") var ident: String? = null,
    @SerialName("Name") var name: String? = null,
    @SerialName("Code") var code: String? = null,
    @SerialName("VisualType_BColor") var visualTypeBColor: String? = null,
    @SerialName("VisualType_TextColor") var visualTypeTextColor: String? = null,
    @SerialName("ModiScheme") var modiScheme: String? = null,
    @SerialName("MainParentIdent") var mainParentIdent: String? = null,
    @SerialName("SaleObjectType") var saleObjectType: String? = null,
    @SerialName("UseStartSale") var useStartSale: String? = null,
    @SerialName("UseStopSale") var useStopSale: String? = null,
    @SerialName("SalesTerms_StartSale") var salesTermsStartSale: String? = null,
    @SerialName("SalesTerms_StopSale") var salesTermsStopSale: String? = null,
    @SerialName("tradegroup") var tradegroup: String? = null,
    @SerialName("PortionWeight") var portionWeight: String? = null,
    @SerialName("PortionName") var portionName: String? = null,
    @SerialName("QntDecDigits") var qntDECDigits: String? = null,
    @SerialName("PriceMode") var priceMode: String? = null,
    @SerialName("RightLvl") var rightLvl: String? = null
)
