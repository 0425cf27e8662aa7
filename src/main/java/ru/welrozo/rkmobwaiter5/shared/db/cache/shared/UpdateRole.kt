/*
 * Binds a role entity's id, restaurant id, name and description, in that order, to a prepared
 * statement's four parameters.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.RoleEntity

internal class UpdateRole(
  private val entity: RoleEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.rest_id)
    statement.bindString(3, entity.name)
    statement.bindString(4, entity.description)
  }
}
