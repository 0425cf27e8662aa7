/*
 * Used by removeWaiterMessage; answers true for any decoded reply, so failure is reported only by
 * the Result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult

internal object RemoveWaiterMessageSuccess :
    (RK7CommonQueryResult) -> Boolean {

    override fun invoke(response: RK7CommonQueryResult): Boolean {
        return true
    }
}
