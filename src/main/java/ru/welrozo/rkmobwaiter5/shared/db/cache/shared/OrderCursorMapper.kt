/*
 * Reads a 27-column order row and passes the values to a FunctionN mapper as a vararg list. The
 * types of those values are not checked at compile time here, so the mapper must cast each
 * position, as OrderEntityMapper does.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

import kotlin.jvm.functions.FunctionN

internal class OrderCursorMapper<T : Any>(
  private val mapper: FunctionN<T>
) : (SqlCursor) -> T {
  /**
   * Columns 7 and 20 are the only ones read without a non-null assertion, so they can arrive as
   * null. Columns 17–19 and 23–25 become Boolean by comparing with 1, and column 12 is narrowed to
   * Int.
   */
  public override fun invoke(cursor: SqlCursor): T = mapper(
		cursor.getLong(0)!!,
		cursor.getString(1)!!,
		cursor.getString(2)!!,
		cursor.getLong(3)!!,
		cursor.getString(4)!!,
		cursor.getString(5)!!,
		cursor.getLong(6)!!,
		cursor.getLong(7),
		cursor.getLong(8)!!,
		cursor.getLong(9)!!,
		cursor.getLong(10)!!,
		cursor.getLong(11)!!,
		cursor.getLong(12)!!.toInt(),
		cursor.getDouble(13)!!,
		cursor.getDouble(14)!!,
		cursor.getString(15)!!,
		cursor.getLong(16)!!,
		cursor.getLong(17)!! == 1L,
		cursor.getLong(18)!! == 1L,
		cursor.getLong(19)!! == 1L,
		cursor.getString(20),
		cursor.getLong(21)!!,
		cursor.getLong(22)!!,
		cursor.getLong(23)!! == 1L,
		cursor.getLong(24)!! == 1L,
		cursor.getLong(25)!! == 1L,
		cursor.getLong(26)!!
  )
}
