/*
 * Maps a CurrencyTypeDTO to the domain CurrencyType, keeping id, name, parentId and currencyFormat
 * and dropping altName, code and the colors.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CurrencyTypeDTO
import ru.welrozo.rkmobwaiter5.entities.CurrencyType

object CurrencyTypeMapperFromDTO {

    internal fun CurrencyTypeDTO.toCurrencyType(): CurrencyType {
        return CurrencyType(
            id = this.id,
            name = this.name,
            parentId = this.parentId,
            currencyFormat = this.currencyFormat
        )
    }
}
