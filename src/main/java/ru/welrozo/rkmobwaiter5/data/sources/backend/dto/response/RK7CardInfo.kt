/*
 * Holds a card lookup response decoded with kotlinx.serialization, with flat text fields plus
 * nested discount, bonus type, defaulter and output-buffer objects.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the payload decode as null. Unannotated
 * properties match keys spelled exactly like them, such as "holder". Annotated ones map
 * capitalized keys, such as "Message". Amounts stay strings, not numbers.
 */
@Serializable
data class RK7CardInfo(
    var holder: String? = null,
    var amount: String? = null,
    var maxDisc: String? = null,
    @SerialName("InternalCardCode") var internalCardCode: String? = null,
    @SerialName("Message") var message: String? = null,
    @SerialName("PrintMessage") var printMessage: String? = null,
    var cardCode: String? = null,
    @SerialName("DopInfo") var dopInfo: String? = null,
    var maxAmount: String? = null,
    @SerialName("Discount") var discount: RK7CardInfoDiscount? = null,
    @SerialName("BonusType") val bonusType: RK7CardInfoBonusType? = null,
    @SerialName("Defaulter") var defaulter: RK7CardInfoDefaulter? = null,
    @SerialName("OutBuf") var outBuf: RK7CardInfoOutBuf? = null
)
