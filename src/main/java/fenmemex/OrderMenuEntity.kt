/*
 * Immutable line item with an id, a modifier flag, a price and a quantity. Its hand-written
 * toString, equals and hashCode cover all four properties in the same order.
 */
package fenmemex

import kotlin.text.trimMargin

data class OrderMenuEntity(
	val id: Long,
	val isModifier: Boolean,
	val price: Double,
	val quantity: Double,
) {

	override fun toString(): String {
		return """
  |OrderMenuEntity [
  |  id: $id
  |  isModifier: $isModifier
  |  price: $price
  |  quantity: $quantity
  |]
  """.trimMargin()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderMenuEntity) return false

		if (id != other.id) return false
		if (isModifier != other.isModifier) return false
		// Boxed-double semantics: NaN equals NaN, 0.0 differs from -0.0
		if (price.compareTo(other.price) != 0) return false
		if (quantity.compareTo(other.quantity) != 0) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		// A Boolean adds 1 or 0. For example, id 2 with isModifier true gives 31 * 2 + 1 = 63
		// before the Double terms are mixed in.
		result = 31 * result + (if (isModifier) 1 else 0)
		result = 31 * result + price.hashCode()
		result = 31 * result + quantity.hashCode()
		return result
	}
}
