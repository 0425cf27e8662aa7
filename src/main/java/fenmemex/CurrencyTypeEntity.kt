/*
 * Immutable currency-type record; generated equality and copy use all five properties.
 */
package fenmemex

data class CurrencyTypeEntity(
    val id: Long,
    val rest_id: Long,
    val name: String,
    val parentId: Long,
    val currencyFormat: Long
) {
    /**
     * Prints the header, one indented line per property, then a closing bracket.
     */
    override fun toString(): String =
        """
  |CurrencyTypeEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  name: $name
  |  parentId: $parentId
  |  currencyFormat: $currencyFormat
  |]
  """.trimMargin()
}
