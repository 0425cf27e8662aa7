/*
 * Copies all 22 fields of one DishOrderEntity onto positions 1 to 22 of a prepared statement when
 * the instance is invoked as a function. The order of the calls is the contract: moving a field,
 * or adding a column without renumbering the rest, shifts every later value into the wrong column.
 * Values of Kotlin types with no matching bind call are converted first, as the steps below show.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement
import fenmemex.DishOrderEntity

internal class UpdateDishOrderBinder(
    private val dishOrderEntity: DishOrderEntity
):(SqlPreparedStatement) -> Unit{
    override fun invoke(it: SqlPreparedStatement) {
        it.bindLong(1, dishOrderEntity.id)
        it.bindLong(2, dishOrderEntity.modid)
        it.bindLong(3, dishOrderEntity.parent_id)
        it.bindString(4, dishOrderEntity.order_guid)
        it.bindLong(5, dishOrderEntity.dish_id)
        // guest_id is an Int, and integers are only bound as Long, so it is widened first; for
        // example 3 binds as 3L.
        it.bindLong(6, dishOrderEntity.guest_id.toLong())
        it.bindString(7, dishOrderEntity.session_guid)
        // session_isDraft is a nullable Boolean with three outcomes: null binds SQL NULL, true
        // binds 1 and false binds 0.
        it.bindLong(8, if(dishOrderEntity.session_isDraft != null) {
            if(dishOrderEntity.session_isDraft!!) 1L else 0L
        } else null)
        it.bindLong(9, dishOrderEntity.session_remindTime)
        it.bindLong(10, dishOrderEntity.session_startServiceTime)
        it.bindLong(11, dishOrderEntity.session_printTime)
        it.bindString(12, dishOrderEntity.line_guid)
        it.bindLong(13, dishOrderEntity.courseId)
        // priority is widened from Int to Long in the same way as guest_id.
        it.bindLong(14, dishOrderEntity.priority.toLong())
        it.bindString(15, dishOrderEntity.status)
        it.bindString(16, dishOrderEntity.open_name)
        it.bindDouble(17, (dishOrderEntity.count))
        it.bindDouble(18, dishOrderEntity.price)
        // The test is written negated, but the mapping is the same as elsewhere: false binds 0 and
        // true binds 1.
        it.bindLong(19, if(!dishOrderEntity.changesPrice) 0L else 1L)
        it.bindDouble(20, (dishOrderEntity.amount))
        it.bindLong(21, dishOrderEntity.created)
        it.bindString(22, dishOrderEntity.kdsState)
    }
}
