/*
 * Reads the maximum dish count parameter from an RK7 query result as an Int, giving 0 whenever the
 * result, its command result or the value is null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetParamMaxDishCount

internal object GetParamMaxDishCountTransform
    : (RK7QueryResultGetParamMaxDishCount) -> Int {
    override fun invoke(it: RK7QueryResultGetParamMaxDishCount): Int {
        return (it?.commandResult?.value?.toInt()) ?: 0
    }
}
