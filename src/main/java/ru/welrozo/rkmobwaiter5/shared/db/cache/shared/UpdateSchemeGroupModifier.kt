/*
 * Binds a scheme group-modifier entity's twelve fields to a prepared statement. The instance acts
 * as the binder lambda.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlPreparedStatement

import fenmemex.SchemeGroupModifierDTOEntity

internal class UpdateSchemeGroupModifier(
  private val entity: SchemeGroupModifierDTOEntity
) : (SqlPreparedStatement) -> Unit {
  override fun invoke(statement: SqlPreparedStatement) {
    statement.bindLong(1, entity.id)
    // modigroupid binds second, right after id. rest_id comes fifth here.
    statement.bindLong(2, entity.modigroupid)
    statement.bindLong(3, entity.code)
    statement.bindString(4, entity.name)
    statement.bindLong(5, entity.rest_id)
    statement.bindString(6, entity.guid)
    statement.bindLong(7, entity.sortnum)
    // The values from here on go to bindLong without any conversion. On this entity they are
    // already Long, unlike the Boolean flags other binders turn into 1 or 0.
    statement.bindLong(8, entity.maxonedish)
    statement.bindLong(9, entity.dish)
    statement.bindLong(10, entity.addmenuitemprice)
    statement.bindLong(11, entity.uselimitedqnt)
    statement.bindLong(12, entity.saveincheck)
  }
}
