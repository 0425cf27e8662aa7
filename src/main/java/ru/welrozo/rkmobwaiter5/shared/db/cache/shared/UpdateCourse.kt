/*
 * Binds a course entity's ten fields to a prepared statement in positional order. The object
 * serves as the binder lambda handed to SQLDelight.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.CourseEntity

internal class UpdateCourse(
  private val entity: CourseEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.rest_id)
    statement.bindString(3, entity.name)
    statement.bindLong(4, entity.minutesToNext)
    statement.bindLong(5, entity.timeShift)
    // Each Boolean becomes an integer here and in the next four lines: true binds 1 and false
    // binds 0. For example, manually = true writes 1 to parameter 6.
    statement.bindLong(6, if (entity.manually) 1L else 0L)
    statement.bindLong(7, if (entity.allowTimes) 1L else 0L)
    statement.bindLong(8, if (entity.draft) 1L else 0L)
    statement.bindLong(9, if (entity.inputName) 1L else 0L)
    statement.bindLong(10, if (entity.delayCooking) 1L else 0L)
  }
}
