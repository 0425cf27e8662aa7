/*
 * Pairs a dish_id with a scheme_id; two instances are equal only when both ids match.
 */
package fenmemex

data class DishClassifModiSchemeEntity(
    val dish_id: Long,
    val scheme_id: Long
) {
    override fun toString(): String =
        """
  |DishClassifModiSchemeEntity [
  |  dish_id: $dish_id
  |  scheme_id: $scheme_id
  |]
  """.trimMargin()
}
