/*
 * Pairs an order guid with a table id. Equality needs both to match, and the hash mixes both.
 */
package fenmemex

import kotlin.text.trimMargin

data class OrderTableEntity(
	val order_guid: String,
	val table_id: Long,
) {

	override fun toString(): String {
		return """
  |OrderTableEntity [
  |  order_guid: $order_guid
  |  table_id: $table_id
  |]
  """.trimMargin()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderTableEntity) return false

		if (order_guid != other.order_guid) return false
		if (table_id != other.table_id) return false

		return true
	}

	override fun hashCode(): Int {
		// For guid "a" (hash 97) and table_id 5, the result is 31 * 97 + 5 = 3012.
		var result = order_guid.hashCode()
		result = 31 * result + table_id.hashCode()
		return result
	}
}
