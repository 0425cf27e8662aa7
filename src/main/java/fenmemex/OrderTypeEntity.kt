/*
 * Immutable order-type record with an id, a rest_id, a name and three flags. equals compares all
 * six properties, and hashCode mixes the same six in the same order, so equal instances hash
 * alike.
 */
package fenmemex

import kotlin.text.trimMargin

data class OrderTypeEntity(
	val id: Long,
	val rest_id: Long,
	val name: String,
	val changeable: Boolean,
	val isDefault: Boolean,
	val isNonSpecified: Boolean,
) {

	override fun toString(): String {
		// The bars mark the margin that trimMargin removes, so each property lands on its own
		// line, indented by two spaces.
		return """
  |OrderTypeEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  name: $name
  |  changeable: $changeable
  |  isDefault: $isDefault
  |  isNonSpecified: $isNonSpecified
  |]
  """.trimMargin()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is OrderTypeEntity) return false

		if (id != other.id) return false
		if (rest_id != other.rest_id) return false
		if (name != other.name) return false
		if (changeable != other.changeable) return false
		if (isDefault != other.isDefault) return false
		if (isNonSpecified != other.isNonSpecified) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + rest_id.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + (if (changeable) 1 else 0)
		result = 31 * result + (if (isDefault) 1 else 0)
		result = 31 * result + (if (isNonSpecified) 1 else 0)
		return result
	}
}
