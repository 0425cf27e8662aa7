/*
 * Pairs an id with a Long maxOneDish; toString prints both on separate lines.
 */
package fenmemex

data class RawModiDTOEntity(
    val id: Long,
    val maxOneDish: Long
) {
    override fun toString(): String {
        return """
  |RawModiDTOEntity [
  |  id: $id
  |  maxOneDish: $maxOneDish
  |]
  """.trimMargin()
    }
}
