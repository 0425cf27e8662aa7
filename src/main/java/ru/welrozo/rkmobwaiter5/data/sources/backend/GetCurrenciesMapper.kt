/*
 * Converts a currencies reference-data result into a list of CurrencyDTO values. It uses the
 * toCurrencyDTOList extension of CurrencyMapperFromRK7, which is reached by calling it inside
 * `with`.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.CurrencyDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencies
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CurrencyMapperFromRK7

internal object GetCurrenciesMapper: (RK7QueryResultGetRefDataCurrencies) -> List<CurrencyDTO> {
    override fun invoke(rk7QueryResultGetRefDataCurrencies: RK7QueryResultGetRefDataCurrencies) = with(CurrencyMapperFromRK7) { rk7QueryResultGetRefDataCurrencies.toCurrencyDTOList() }
}
