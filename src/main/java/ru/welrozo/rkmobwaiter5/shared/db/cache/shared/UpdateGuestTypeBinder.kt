/*
 * Binds the id, rest_id and name of one GuestTypeEntity to positions 1, 2 and 3 of a prepared
 * statement when invoked.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.GuestTypeEntity

internal class UpdateGuestTypeBinder(
    private val guesttypeentity: GuestTypeEntity
):(SqlPreparedStatement) -> Unit{
    override fun invoke(it: SqlPreparedStatement){
        it.bindLong(1, guesttypeentity.id)
        it.bindLong(2, guesttypeentity.rest_id)
        it.bindString(3, guesttypeentity.name)
    }
}
