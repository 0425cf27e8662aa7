/*
 * Binds lock_guid to position 1 and order_guid to position 2. Both are Strings, so swapping them
 * would not fail.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

internal class UpdateLockGuidByOrderGuidBinder(
    private val lock_guid: String,
    private val order_guid: String
):(SqlPreparedStatement) -> Unit{
    override fun invoke(it: SqlPreparedStatement) {
        it.bindString(1, lock_guid)
        it.bindString(2, order_guid)
    }
}
