/*
 * Binds courseId to position 1 and id to position 2; a null courseId binds SQL NULL.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateDishOrderCourseBinder(
    private val courseId: Long?,
    private val id: Long
):(SqlPreparedStatement) -> Unit{
    override  fun invoke(it: SqlPreparedStatement) {
        it.bindLong(1, courseId)
        it.bindLong(2, id)
    }
}
