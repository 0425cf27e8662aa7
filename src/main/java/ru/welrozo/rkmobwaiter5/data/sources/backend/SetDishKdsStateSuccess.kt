/*
 * Used by setDishKDSState; answers true for any decoded reply, so failure is reported only by the
 * Result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSetKDSState

internal object SetDishKdsStateSuccess :
    (RK7QueryResultSetKDSState) -> Boolean {

    override fun invoke(response: RK7QueryResultSetKDSState): Boolean {
        return true
    }
}
