/*
 * Builds a UserEntity from five column values, in the order and with the types that
 * UsersCursorMapper reads from a user row.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.UserEntity

private object UserEntityFactory : Function5<Long, Long, String, Long, Long?, UserEntity> {
  override operator fun invoke(
    id: Long,
    rest_id: Long,
    name: String,
    role_id: Long,
    pin: Long?
  ) = UserEntity(id, rest_id, name, role_id, pin)
}
