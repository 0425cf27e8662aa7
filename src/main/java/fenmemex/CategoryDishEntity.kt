/*
 * Immutable record linking three Long ids, compared by value.
 */
package fenmemex

public data class CategoryDishEntity(
    public val rest_id: Long,
    public val cat_id: Long,
    public val dish_id: Long
) {
    /**
     * Prints one field per line; trimMargin strips everything up to each leading pipe.
     */
    override fun toString(): String = """
  |CategoryDishEntity [
  |  rest_id: $rest_id
  |  cat_id: $cat_id
  |  dish_id: $dish_id
  |]
  """.trimMargin()
}
