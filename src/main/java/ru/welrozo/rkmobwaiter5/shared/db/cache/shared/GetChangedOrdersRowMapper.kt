/*
 * Builds an OrderEntity from 27 untyped values. Kotlin's fixed FunctionX interfaces stop at 22
 * parameters, so the row goes through FunctionN and each value is cast back to its type by
 * position.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import kotlin.jvm.functions.FunctionN
import fenmemex.OrderEntity

private object GetChangedOrdersRowMapper : FunctionN<OrderEntity> {
  /**
   * Reports 27 so callers see the same parameter count as the order row.
   */
  override val arity: Int get() = 27

  override fun invoke(vararg parameters: Any?): OrderEntity {
    // A call with any other count fails here with IllegalArgumentException before any cast is
    // tried.
    require(parameters.size == 27) { "Expected 27 arguments" }
    // Each cast must match the type the cursor mapper produced at that index. A wrong type throws
    // ClassCastException, and a null cast to a non-null type also throws.
    return OrderEntity(
       parameters[0] as kotlin.Long,
       parameters[1] as kotlin.String,
       parameters[2] as kotlin.String,
       parameters[3] as kotlin.Long,
       parameters[4] as kotlin.String,
       parameters[5] as kotlin.String,
       parameters[6] as kotlin.Long,
       parameters[7] as kotlin.Long?,
       parameters[8] as kotlin.Long,
       parameters[9] as kotlin.Long,
       parameters[10] as kotlin.Long,
       parameters[11] as kotlin.Long,
       parameters[12] as kotlin.Int,
       parameters[13] as kotlin.Double,
       parameters[14] as kotlin.Double,
       parameters[15] as kotlin.String,
       parameters[16] as kotlin.Long,
       parameters[17] as kotlin.Boolean,
       parameters[18] as kotlin.Boolean,
       parameters[19] as kotlin.Boolean,
       parameters[20] as kotlin.String?,
       parameters[21] as kotlin.Long,
       parameters[22] as kotlin.Long,
       parameters[23] as kotlin.Boolean,
       parameters[24] as kotlin.Boolean,
       parameters[25] as kotlin.Boolean,
       parameters[26] as kotlin.Long
	)
  }
}
