/*
 * Immutable record of id, rest_id and name, all non-null, printed one field per line.
 */
package fenmemex

public data class GuestTypeEntity (
            public val id: kotlin.Long,
            public val rest_id: kotlin.Long,
            public val name: kotlin.String
        ) {
  override fun toString(): kotlin.String = """
  |GuestTypeEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  name: $name
  |]
  """.trimMargin()
}
