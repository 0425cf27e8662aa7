/*
 * Answers true for every order-update query result it gets, never looking at the result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultUpdateOrder

internal object AddGuestsToOrderCheck: (RK7QueryResultUpdateOrder) -> Boolean {
    override fun invoke(it: RK7QueryResultUpdateOrder) = true
}
