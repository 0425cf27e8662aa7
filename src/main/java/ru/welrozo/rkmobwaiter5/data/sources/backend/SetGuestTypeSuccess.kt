/*
 * Answers true for any RK7QueryResultUpdateOrder; failure can only be carried by the Result around
 * it.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultUpdateOrder

internal object SetGuestTypeSuccess :
    (RK7QueryResultUpdateOrder) -> Boolean {

    override fun invoke(response: RK7QueryResultUpdateOrder): Boolean {
        return true
    }
}
