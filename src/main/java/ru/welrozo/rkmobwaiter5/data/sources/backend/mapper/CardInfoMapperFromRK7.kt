package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CardInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCardInfo

// Mapper из XML ответа в DTO, полученной с backend сервера
internal object CardInfoMapperFromRK7 {
    /**
     * Из результата запроса с информацией о скидочной карте формируем DTO с данными по карте
     */
    internal fun RK7QueryResultGetCardInfo.toCardInfo() = CardInfoDTO(
        holder = cardInfo?.holder.orEmpty(),
        cardCode = cardInfo?.cardCode.orEmpty(),
        maxAmount = cardInfo?.maxAmount?.toLongOrNull() ?: 0L,
        amount = cardInfo?.amount?.toLongOrNull() ?: 0L,
        maxDiscount = cardInfo?.maxDisc?.toLongOrNull() ?: 0L,
        discountName = cardInfo?.discount?.name.orEmpty(),
        dopInfo = cardInfo?.dopInfo.orEmpty(),
        screenMessage = cardInfo?.message.orEmpty(),
        printMessage = cardInfo?.printMessage.orEmpty(),
    )
}
