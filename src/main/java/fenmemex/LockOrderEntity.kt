/*
 * Pairs two non-null strings, order_guid and lock_guid; instances with both values matching are
 * equal.
 */
package fenmemex

public data class LockOrderEntity(
            public val order_guid: String,
            public val lock_guid: String
        ) {
  override fun toString(): String = """
  |LockOrderEntity [
  |  order_guid: $order_guid
  |  lock_guid: $lock_guid
  |]
  """.trimMargin()
        }
