/*
 * Binds a scheme modifier-group entity to a prepared statement's seven parameters. SQLDelight uses
 * the object as its binder function.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.SchemeModiGroupDTOEntity

internal class UpdateSchemeGroup(
  private val entity: SchemeModiGroupDTOEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.code)
    statement.bindString(3, entity.name)
    // Here rest_id comes fourth, not second as in most of these binders. The order must follow
    // this statement's placeholders.
    statement.bindLong(4, entity.rest_id)
    statement.bindString(5, entity.guid)
    statement.bindLong(6, entity.modigrouptype)
    statement.bindLong(7, entity.commonmodifier)
  }
}
