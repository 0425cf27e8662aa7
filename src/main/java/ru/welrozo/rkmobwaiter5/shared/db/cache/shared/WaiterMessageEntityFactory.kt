/*
 * Builds a WaiterMessageEntity from six column values, with status as an Int, matching the
 * function type WaiterMessagesCursorMapper calls.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.WaiterMessageEntity

internal object WaiterMessageEntityFactory : Function6<Long, Long, String, Long, Long, Int,
    WaiterMessageEntity> {
  override operator fun invoke(
    id: Long,
    rest_id: Long,
    message: String,
    user_id: Long,
    timestamp: Long,
    status: Int
  ) = WaiterMessageEntity(id, rest_id, message, user_id, timestamp, status)
}
