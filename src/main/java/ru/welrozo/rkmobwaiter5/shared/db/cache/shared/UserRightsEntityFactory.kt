/*
 * Builds a UserRightsEntity from user_id, rest_id and operation, matching the function type
 * UserRightsCursorMapper calls.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.UserRightsEntity

internal object UserRightsEntityFactory : Function3<Long, Long, String, UserRightsEntity> {
  override operator fun invoke(
    user_id: Long,
    rest_id: Long,
    operation: String
  ) = UserRightsEntity(user_id, rest_id, operation)
}
