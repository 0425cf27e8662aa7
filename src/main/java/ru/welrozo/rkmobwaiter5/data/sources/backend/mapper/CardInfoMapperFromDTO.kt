package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CardInfoDTO
import ru.welrozo.rkmobwaiter5.entities.CardInfo

// Mapper из DTO, полученной с backend сервера, в бизнес-класс CardInfo
internal object CardInfoMapperFromDTO {
    /**
     * Из DTO с данными карты лояльности создаем бизнес-класс с данными скидочной карты
     */
    internal fun CardInfoDTO.toCardInfo() = CardInfo(
        holder = holder,
        cardCode = cardCode,
        maxAmount = maxAmount,
        amount = amount,
        maxDiscount = maxDiscount,
        discountName = discountName,
        dopInfo = dopInfo,
        screenMessage = screenMessage,
        printMessage = printMessage,
    )
}
