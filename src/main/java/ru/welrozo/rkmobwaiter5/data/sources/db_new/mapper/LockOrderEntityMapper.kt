/*
 * Copies the order GUID and lock GUID field for field between the lock row and the LockOrder
 * model, renaming the snake_case columns to camelCase.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.LockOrder

import fenmemex.LockOrderEntity

object LockOrderEntityMapper {
    fun map2Model(entity: LockOrderEntity): LockOrder {
        return LockOrder(
                orderGuid = entity.order_guid,
                lockGuid = entity.lock_guid
        )
    }

    fun map2Entity(model: LockOrder): LockOrderEntity {
        return LockOrderEntity(
                order_guid = model.orderGuid,
                lock_guid = model.lockGuid
        )
    }
}
