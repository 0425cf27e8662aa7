/*
 * Pair of an id and a name. equals needs both to match, and hashCode is 31 times the id's hash
 * plus the name's hash.
 */
package fenmemex

import kotlin.text.trimMargin

data class PermissionEntity(
	val id: Long,
	val name: String,
) {

	override fun toString(): String {
		return """
  |PermissionEntity [
  |  id: $id
  |  name: $name
  |]
  """.trimMargin()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is PermissionEntity) return false

		// Checks the id first, so differing ids return without comparing names.
		if (id != other.id) return false
		if (name != other.name) return false

		return true
	}

	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + name.hashCode()
		return result
	}
}
