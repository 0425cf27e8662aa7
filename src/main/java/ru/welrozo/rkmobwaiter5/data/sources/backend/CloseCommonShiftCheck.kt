/*
 * Returns true for any common query result it receives, ignoring its contents.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult

internal object CloseCommonShiftCheck: (RK7CommonQueryResult) -> Boolean {
    override fun invoke(it: RK7CommonQueryResult) = true
}
