/*
 * Builds a LockOrderEntity from two strings, passed to its constructor in the order received.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.LockOrderEntity

internal object OrderLocksByOrderGuidMapper : Function2<String, String, LockOrderEntity> {
  override fun invoke(p1: String, p2: String): LockOrderEntity = LockOrderEntity(
      p1,p2
      )
}
