/*
 * Converts RK7 reference-data responses for currencies, currency types and currency values into
 * data-layer DTOs. Each list function walks reference, then the nested container, then its list,
 * and passes every element to the matching single-item converter. The single-item converters parse
 * string fields into numbers, so a missing or unparseable value becomes 0, and a missing name or
 * altName becomes an empty string.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CurrencyDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyValueDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Currency
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CurrencyType
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CurrencyValue
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencies
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencyTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencyValues

object CurrencyMapperFromRK7 {

    /**
     * Every numeric field falls back to 0 when it is null or not a plain integer. For example,
     * ident "12a" gives id 0, so an id of 0 cannot be told apart from a missing ident. Flag-like
     * fields such as basicCurrency are parsed as Int, while the rest are parsed as Long.
     */
    internal fun RK7Currency.toCurrencyDTO(): CurrencyDTO {
        return CurrencyDTO(
            id = this.ident?.toLongOrNull() ?: 0L,
            parentId = this.mainParentIdent?.toLongOrNull() ?: 0L,
            name = this.name ?: "",
            altName = this.altName ?: "",
            code = this.code?.toLongOrNull() ?: 0L,
            basicCurrency = this.basicCurrency?.toIntOrNull() ?: 0,
            restrictChangeOnThisInPay = this.restrictChangeOnThisInPay?.toIntOrNull() ?: 0,
            restrictRecept = this.restrictRecept?.toIntOrNull() ?: 0,
            maxPercent = this.maxPercent?.toLongOrNull() ?: 0L,
            extraInfoNeeded = this.extraInfoNeeded?.toIntOrNull() ?: 0,
            extraInfoWithKB = this.extraInfoWithKB?.toIntOrNull() ?: 0,
            backgroundColor = this.visualTypeBColor?.toLongOrNull() ?: 0L,
            textColor = this.visualTypeTextColor?.toLongOrNull() ?: 0L,
        )
    }

    /**
     * toLongOrNull does not trim its input, so a currencyFormat of " 5" maps to 0. Parsing colors
     * as Long lets a value such as "4294967295", which is beyond Int range, survive.
     */
    internal fun RK7CurrencyType.toCurrencyTypeDTO(): CurrencyTypeDTO {
        return CurrencyTypeDTO(
            id = this.ident?.toLongOrNull() ?: 0L,
            parentId = this.mainParentIdent?.toLongOrNull() ?: 0L,
            name = this.name ?: "",
            altName = this.altName ?: "",
            code = this.code?.toLongOrNull() ?: 0L,
            currencyFormat = this.currencyFormat?.toLongOrNull() ?: 0L,
            backgroundColor = this.visualTypeBColor?.toLongOrNull() ?: 0L,
            textColor = this.visualTypeTextColor?.toLongOrNull() ?: 0L,
        )
    }

    /**
     * Uses the same fallbacks as the currency type converter, but has no currencyFormat field.
     */
    internal fun RK7CurrencyValue.toCurrencyValueDTO(): CurrencyValueDTO {
        return CurrencyValueDTO(
            id = this.ident?.toLongOrNull() ?: 0L,
            parentId = this.mainParentIdent?.toLongOrNull() ?: 0L,
            name = this.name ?: "",
            altName = this.altName ?: "",
            code = this.code?.toLongOrNull() ?: 0L,
            backgroundColor = this.visualTypeBColor?.toLongOrNull() ?: 0L,
            textColor = this.visualTypeTextColor?.toLongOrNull() ?: 0L,
        )
    }

    /**
     * Keeps the response order. A null reference, currencies or list gives an empty list, so the
     * caller cannot tell a missing section from an empty one.
     */
    internal fun RK7QueryResultGetRefDataCurrencies.toCurrencyDTOList(): List<CurrencyDTO> {
        return reference?.currencies?.list?.map { it.toCurrencyDTO() } ?: emptyList()
    }

    /**
     * Uses the same null-to-empty rule, with each element passed to toCurrencyTypeDTO.
     */
    internal fun RK7QueryResultGetRefDataCurrencyTypes.toCurrencyTypeDTOList(): List<CurrencyTypeDTO> {
        return reference?.currencyTypes?.list?.map { it.toCurrencyTypeDTO() } ?: emptyList()
    }

    /**
     * Uses the same null-to-empty rule, with each element passed to toCurrencyValueDTO.
     */
    internal fun RK7QueryResultGetRefDataCurrencyValues.toCurrencyValueDTOList(): List<CurrencyValueDTO> {
        return reference?.currencyValues?.list?.map { it.toCurrencyValueDTO() } ?: emptyList()
    }
}
