/*
 * Builds an OrderEntity from 27 order values in two ways. A vararg invoke satisfies FunctionN, so
 * the object can be given to OrderCursorMapper, and a typed overload serves direct calls. The
 * vararg path checks the count and then casts each position in order, while the typed path passes
 * its parameters on unchanged. Both must keep the field order of the OrderEntity constructor.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import kotlin.jvm.functions.FunctionN

import fenmemex.OrderEntity

internal object OrderEntityMapper : FunctionN<OrderEntity> {

    /**
     * Reports the fixed argument count that FunctionN callers rely on. It must stay equal to the
     * count checked in the vararg invoke and to the number of values OrderCursorMapper passes.
     */
    override val arity: Int
        get() = 27

    override fun invoke(vararg c: Any?): OrderEntity
        {
        // Fails fast with IllegalArgumentException when given 26 or 28 values, before any cast
        // could fail on a shifted index.
        require(c.size == 27) { "Expected 27 arguments" } // Проверка количества аргументов

        // Numeric positions are cast through Number rather than Long, so both Int and Long
        // arguments convert; an Int of 5 becomes 5L. A null or non-numeric value here throws.
        val id = (c[0] as Number).toLong()
        val guid_ = c[1] as String
        val orderName = c[2] as String
        val tableId = (c[3] as Number).toLong()
        val status = c[4] as String
        val kdsStatus = c[5] as String
        val guestCount = (c[6] as Number).toLong()
        // Unlike the other numbers, this position is cast directly to Long?, so it may be null. An
        // Int here would throw instead of being widened.
        val source = c[7] as Long?
        val createdAt = (c[8] as Number).toLong()
        val changedAt = (c[9] as Number).toLong()
        val servedAt = (c[10] as Number).toLong()
        val total = (c[11] as Number).toLong()
        // Narrowed to Int to match the entity field. OrderCursorMapper already applies toInt to
        // this column.
        val discount = (c[12] as Number).toInt()
        val discountSum = (c[13] as Number).toDouble()
        val abon = (c[14] as Number).toDouble()
        val comment = c[15] as String
        val number = (c[16] as Number).toLong()
        // Boolean positions are plain casts, so the caller must pass decoded Booleans rather than
        // 0 or 1 longs. OrderCursorMapper converts these by comparing with 1.
        val isPaid = c[17] as Boolean
        val isQuick = c[18] as Boolean
        val isVip = c[19] as Boolean
        // One of only two positions allowed to be null. It matches column 20, which
        // OrderCursorMapper reads without a non-null assertion.
        val closedby = c[20] as String?
        val ownerId = (c[21] as Number).toLong()
        val currentState = (c[22] as Number).toLong()
        val printed = c[23] as Boolean
        val isdeleted = c[24] as Boolean
        val isLocked = c[25] as Boolean
        val recstamp = (c[26] as Number).toLong()

        return OrderEntity(id, guid_, orderName, tableId, status, kdsStatus, guestCount, source, createdAt, changedAt, servedAt, total, discount, discountSum, abon, comment, number, isPaid, isQuick, isVip, closedby, ownerId, currentState, printed, isdeleted, isLocked, recstamp)
        }

    /**
     * Typed overload for callers that already hold the values. It does no casting and no count
     * check, and relies on its parameter order matching the constructor.
     */
    fun invoke(id: Long, guid_: String, orderName: String, tableId: Long, status: String, kdsStatus: String, guestCount: Long, source: Long?, createdAt: Long, changedAt: Long, servedAt: Long, total: Long, discount: Int, discountSum: Double, abon: Double, comment: String, number: Long, isPaid: Boolean, isQuick: Boolean, isVip: Boolean, closedby: String?, ownerId: Long, currentState: Long, printed: Boolean, isdeleted: Boolean, isLocked: Boolean, recstamp: Long): OrderEntity
        {
        return OrderEntity(
                id,
                guid_,
                orderName,
                tableId,
                status,
                kdsStatus,
                guestCount,
                source,
                createdAt,
                changedAt,
                servedAt,
                total,
                discount,
                discountSum,
                abon,
                comment,
                number,
                isPaid,
                isQuick,
                isVip,
                closedby,
                ownerId,
                currentState,
                printed,
                isdeleted,
                isLocked,
                recstamp
                          )
        }

    }
