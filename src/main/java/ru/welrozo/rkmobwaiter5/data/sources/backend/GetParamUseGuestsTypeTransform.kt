/*
 * Reads the use-guests-type parameter from an RK7 query result as an Int, falling back to 0 when
 * the result, its command result or the value is null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetParamUseGuestsType

internal object GetParamUseGuestsTypeTransform
    : (RK7QueryResultGetParamUseGuestsType) -> Int {
    override fun invoke(it: RK7QueryResultGetParamUseGuestsType): Int {
        return (it?.commandResult?.value?.toInt()) ?: 0
    }
}
