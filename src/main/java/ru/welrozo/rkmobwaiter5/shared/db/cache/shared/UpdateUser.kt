/*
 * Binds a user entity's id, restaurant id, name, PIN code and role id, in that order, to a
 * prepared statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.UserEntity

internal class UpdateUser(
  private val entity: UserEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.rest_id)
    statement.bindString(3, entity.name)
    statement.bindLong(4, entity.pin_code)
    // role_id binds as a plain number in the last of five parameters.
    statement.bindLong(5, entity.role_id)
  }
}
