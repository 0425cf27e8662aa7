/*
 * Pulls the hall plan blob content out of an item-blob query result, returning an empty string
 * when the data or its content is null.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetItemBlob

internal object GetHallplanTransform : (RK7QueryResultGetItemBlob) -> String {
    override fun invoke(it: RK7QueryResultGetItemBlob): String {
        return it?.data?.content ?: ""
    }
}
