/*
 * Binds a table entity to a ten-parameter prepared statement. It mixes integer, text, real and
 * Boolean-as-integer values.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.TableEntity

internal class UpdateTable(
  private val entity: TableEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.rest_id)
    statement.bindLong(3, entity.hall_id)
    statement.bindString(4, entity.name)
    statement.bindLong(5, entity.code)
    statement.bindString(6, entity.type)
    // seats is converted with toLong() because bindLong needs a Long.
    statement.bindLong(7, entity.seats.toLong())
    // left and top are bound as real numbers with bindDouble, so fractional positions are kept.
    statement.bindDouble(8, entity.left)
    statement.bindDouble(9, entity.top)
    // Visibility is stored as 1 when true and 0 when false.
    statement.bindLong(10, if (entity.isVisible) 1L else 0L)
  }
}
