/*
 * Converts a card-info query result into a CardInfoDTO. It calls the toCardInfo extension of
 * CardInfoMapperFromRK7, which `with` brings into scope.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.CardInfoDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCardInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CardInfoMapperFromRK7

internal object GetCardInfoMapper: (RK7QueryResultGetCardInfo) -> CardInfoDTO {
    override fun invoke(rk7QueryResultGetCardInfo: RK7QueryResultGetCardInfo) = with(CardInfoMapperFromRK7) { rk7QueryResultGetCardInfo.toCardInfo() }
}
