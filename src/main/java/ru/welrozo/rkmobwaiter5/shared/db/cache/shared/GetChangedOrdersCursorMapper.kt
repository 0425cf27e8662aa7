/*
 * Decodes one order row of 27 columns from a SqlCursor into the typed values a mapper expects.
 * Integer columns holding flags become Booleans, and one column is narrowed to Int. Only columns 7
 * and 20 may be null.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import com.squareup.sqldelight.db.SqlCursor

private class GetChangedOrdersCursorMapper(private val mapper: (id: kotlin.Long, guid: kotlin.String, orderName: kotlin.String, tableId: kotlin.Long, status: kotlin.String, kdsStatus: kotlin.String, guestNum: kotlin.Long, holdServeTime: kotlin.Long?, dateCreate: kotlin.Long, dateChange: kotlin.Long, dateStatusChange: kotlin.Long, dateKdsStatusChange: kotlin.Long, version: kotlin.Int, amount: kotlin.Double, discount: kotlin.Double, comment: kotlin.String, timeLimit: kotlin.Long, editable: kotlin.Boolean, deleting: kotlin.Boolean, needServe: kotlin.Boolean, discountInfo: kotlin.String?, tabId: kotlin.Long, golosUserId: kotlin.Long, notPrinted: kotlin.Boolean, printForbid: kotlin.Boolean, lockTemp: kotlin.Boolean, lockVersion: kotlin.Long) -> Any) : Function1<SqlCursor, Any> {
  /**
   * A flag column counts as true only when it holds exactly 1, so a stored 0 or 2 both give false.
   * Column 12 is narrowed with toInt, which keeps only the low 32 bits of a larger value. A null
   * in any column other than 7 or 20 throws.
   */
  override fun invoke(cursor: SqlCursor): Any = mapper(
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
