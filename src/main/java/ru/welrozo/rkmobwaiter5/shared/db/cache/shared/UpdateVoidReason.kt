/*
 * Binds a void-reason entity's restaurant id, code and name to a three-parameter prepared
 * statement.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.VoidReasonEntity

internal class UpdateVoidReason(
  private val entity: VoidReasonEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    // Unlike the other binders, no id is bound; rest_id takes parameter 1.
    statement.bindLong(1, entity.rest_id)
    statement.bindLong(2, entity.code)
    statement.bindString(3, entity.name)
  }
}
