/*
 * Holds one order's values as an immutable data class whose toString, equals and hashCode are
 * written out by hand, so the generated versions are replaced. equals and hashCode walk the same
 * fields in constructor order, so instances that compare equal always hash alike. Any property
 * added to the constructor must also be added by hand to all three methods.
 */
package fenmemex

import kotlin.text.trimMargin

data class OrderEntity(
	val id: Long,
	val guid: String,
	val orderName: String,
	val visitId: Long,
	val status: String,
	val kdsStatus: String,
	val createTime: Long,
	val updateTime: Long?,
	val tableId: Long,
	val waiterId: Long,
	val orderType: Long,
	val guestType: Long,
	val dishCount: Int,
	val amount: Double,
	val discount: Double,
	val comment: String,
	val guestCount: Long,
	val locked: Boolean,
	val weightNeeded: Boolean,
	val waiting_to_send: Boolean,
	val lockGuid: String?,
	val orderSum: Long,
	val toPaySum: Long,
	val bill: Boolean,
	val paid: Boolean,
	val reserve: Boolean,
	val duration: Long,
) {

	/**
	 * Builds a multi-line dump with one property per line. trimMargin strips up to each leading
	 * bar and drops the raw string's blank first and last lines, so the text starts at
	 * "OrderEntity [" and ends at "]". A null updateTime or lockGuid prints as null.
	 */
	override fun toString(): String {
		return """
  |OrderEntity [
  |  id: $id
  |  guid: $guid
  |  orderName: $orderName
  |  visitId: $visitId
  |  status: $status
  |  kdsStatus: $kdsStatus
  |  createTime: $createTime
  |  updateTime: $updateTime
  |  tableId: $tableId
  |  waiterId: $waiterId
  |  orderType: $orderType
  |  guestType: $guestType
  |  dishCount: $dishCount
  |  amount: $amount
  |  discount: $discount
  |  comment: $comment
  |  guestCount: $guestCount
  |  locked: $locked
  |  weightNeeded: $weightNeeded
  |  waiting_to_send: $waiting_to_send
  |  lockGuid: $lockGuid
  |  orderSum: $orderSum
  |  toPaySum: $toPaySum
  |  bill: $bill
  |  paid: $paid
  |  reserve: $reserve
  |  duration: $duration
  |]
  """.trimMargin()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		// Data classes are final, so this rejects null and every other type.
		if (other !is OrderEntity) return false

		if (id != other.id) return false
		if (guid != other.guid) return false
		if (orderName != other.orderName) return false
		if (visitId != other.visitId) return false
		if (status != other.status) return false
		if (kdsStatus != other.kdsStatus) return false
		if (createTime != other.createTime) return false
		// Nullable fields compare with ==, so two nulls count as equal.
		if (updateTime != other.updateTime) return false
		if (tableId != other.tableId) return false
		if (waiterId != other.waiterId) return false
		if (orderType != other.orderType) return false
		if (guestType != other.guestType) return false
		if (dishCount != other.dishCount) return false
		// Boxed-double semantics: NaN equals NaN, 0.0 differs from -0.0
		if (amount.compareTo(other.amount) != 0) return false
		if (discount.compareTo(other.discount) != 0) return false
		if (comment != other.comment) return false
		if (guestCount != other.guestCount) return false
		if (locked != other.locked) return false
		if (weightNeeded != other.weightNeeded) return false
		if (waiting_to_send != other.waiting_to_send) return false
		if (lockGuid != other.lockGuid) return false
		if (orderSum != other.orderSum) return false
		if (toPaySum != other.toPaySum) return false
		if (bill != other.bill) return false
		if (paid != other.paid) return false
		if (reserve != other.reserve) return false
		if (duration != other.duration) return false

		return true
	}

	/**
	 * Folds each field into a running Int as result = 31 * result + fieldHash, wrapping silently
	 * on overflow. Long fields hash as their high and low 32 bits XORed together.
	 */
	override fun hashCode(): Int {
		var result = id.hashCode()
		result = 31 * result + guid.hashCode()
		result = 31 * result + orderName.hashCode()
		result = 31 * result + visitId.hashCode()
		result = 31 * result + status.hashCode()
		result = 31 * result + kdsStatus.hashCode()
		result = 31 * result + createTime.hashCode()
		// A null updateTime or lockGuid contributes 0, which keeps the hash in line with equals
		// treating two nulls as equal.
		result = 31 * result + (updateTime?.hashCode() ?: 0)
		result = 31 * result + tableId.hashCode()
		result = 31 * result + waiterId.hashCode()
		result = 31 * result + orderType.hashCode()
		result = 31 * result + guestType.hashCode()
		result = 31 * result + dishCount
		// Double.hashCode comes from the value's bit pattern and agrees with the compareTo test in
		// equals: NaN values hash alike, and 0.0 and -0.0 hash apart.
		result = 31 * result + amount.hashCode()
		result = 31 * result + discount.hashCode()
		result = 31 * result + comment.hashCode()
		result = 31 * result + guestCount.hashCode()
		result = 31 * result + (if (locked) 1 else 0)
		result = 31 * result + (if (weightNeeded) 1 else 0)
		result = 31 * result + (if (waiting_to_send) 1 else 0)
		result = 31 * result + (lockGuid?.hashCode() ?: 0)
		result = 31 * result + orderSum.hashCode()
		result = 31 * result + toPaySum.hashCode()
		result = 31 * result + (if (bill) 1 else 0)
		result = 31 * result + (if (paid) 1 else 0)
		result = 31 * result + (if (reserve) 1 else 0)
		result = 31 * result + duration.hashCode()
		return result
	}
}
