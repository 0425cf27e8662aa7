/*
 * Converts currency DTOs to domain entities, turning integer flag fields into booleans and copying
 * the remaining fields as they are.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CurrencyDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyValueDTO
import ru.welrozo.rkmobwaiter5.entities.Currency
import ru.welrozo.rkmobwaiter5.entities.CurrencyValue

internal object CurrencyMapperFromDTO{

    internal fun CurrencyDTO.toCurrency() : Currency {
        // Each flag is true only when its field equals exactly 1, so a value of 0, 2 or anything
        // else gives false. For example, basicCurrency 2 means the currency is not basic.
        return Currency(
            id = id,
            parentId = parentId,
            name = name,
            isBasicCurrency = basicCurrency == 1,
            restrictChangeOnThisInPay = restrictChangeOnThisInPay == 1,
            maxPercent = maxPercent,
            restrictRecept = restrictRecept == 1,
            extraInfoNeeded = extraInfoNeeded == 1,
            extraInfoWithKB = extraInfoWithKB == 1,
        )
    }

    /**
     * Unlike toCurrency, this copies only id, name and parentId and converts no flags.
     */
    internal fun CurrencyValueDTO.toCurrencyValue() : CurrencyValue {
        return CurrencyValue(
            id = id,
            name = name,
            parentId =  parentId,
        )
    }
}
