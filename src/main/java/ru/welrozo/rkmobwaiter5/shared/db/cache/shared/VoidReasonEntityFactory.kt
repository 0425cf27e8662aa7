/*
 * Builds a VoidReasonEntity from id, rest_id and name, in the order VoidReasonsCursorMapper reads
 * them.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.VoidReasonEntity

internal object VoidReasonEntityFactory : Function3<Long, Long, String, VoidReasonEntity> {
  override operator fun invoke(
    id: Long,
    rest_id: Long,
    name: String
  ) = VoidReasonEntity(id, rest_id, name)
}
