/*
 * Answers true for any RK7QueryResultVoidOrder it receives; failure can only be carried by the
 * Result around it.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultVoidOrder

internal object TransferDishesSuccess :
    (RK7QueryResultVoidOrder) -> Boolean {

    override fun invoke(response: RK7QueryResultVoidOrder): Boolean {
        return true
    }
}
