/*
 * Ignores the RK7QueryResultSaveOrder it receives and always answers true, so only the surrounding
 * Result can report failure.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSaveOrder

internal object MoveOrderDishToGuestSuccess :
    (RK7QueryResultSaveOrder) -> Boolean {

    override fun invoke(response: RK7QueryResultSaveOrder): Boolean {
        return true
    }
}
