/*
 * Converts a currency-types reference-data result into a list of CurrencyTypeDTO values. It shares
 * CurrencyMapperFromRK7 with GetCurrenciesMapper but calls its toCurrencyTypeDTOList extension
 * instead.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.CurrencyTypeDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencyTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CurrencyMapperFromRK7

internal object GetCurrencyTypesMapper: (RK7QueryResultGetRefDataCurrencyTypes) -> List<CurrencyTypeDTO> {
    override fun invoke(rk7QueryResultGetRefDataCurrencyTypes: RK7QueryResultGetRefDataCurrencyTypes) = with(CurrencyMapperFromRK7) { rk7QueryResultGetRefDataCurrencyTypes.toCurrencyTypeDTOList() }
}
