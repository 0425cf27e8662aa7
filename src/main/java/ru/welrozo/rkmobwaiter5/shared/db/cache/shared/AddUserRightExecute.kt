/*
 * Binds a UserRightsEntity's user_id and rest_id as longs to parameters 1 and 2, then its
 * operation text to parameter 3.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.UserRightsEntity

internal class AddUserRightExecute(private val userRightsEntity: UserRightsEntity): Function1<SqlPreparedStatement, Unit> {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, userRightsEntity.user_id)
    statement.bindLong(2, userRightsEntity.rest_id)
    statement.bindString(3, userRightsEntity.operation)
  }
}
