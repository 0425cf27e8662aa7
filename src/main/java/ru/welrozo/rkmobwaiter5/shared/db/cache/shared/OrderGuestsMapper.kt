/*
 * Builds a GuestEntity from seven typed guest values, passed to its constructor in the order
 * received.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.GuestEntity

internal object OrderGuestsMapper : Function7<Int, String, String?, String?, Double, Boolean, Boolean, GuestEntity> {
  override fun invoke(
    p1: Int,
    p2: String,
    p3: String?,
    p4: String?,
    p5: Double,
    p6: Boolean,
    p7: Boolean
  ): GuestEntity = GuestEntity(
      p1,p2,p3,p4,p5,p6,p7
      )
}
