/*
 * Converts waiter messages between row and model, renaming the stored message column to text and
 * back. The waiter id is supplied on writing and is not kept on reading.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.WaiterMessage
import fenmemex.WaiterMessageEntity

object WaiterMessageEntityMapper {

    /**
     * Times and status are copied as they are, with no check that expireTime falls after
     * createTime.
     */
    fun map2Model(entity: WaiterMessageEntity): WaiterMessage =
        WaiterMessage(
            id = entity.id,
            text = entity.message,
            createTime = entity.createTime,
            expireTime = entity.expireTime,
            status = entity.status,
        )

    fun map2Entity(model: WaiterMessage, waiterId: Long): WaiterMessageEntity =
        WaiterMessageEntity(
            id = model.id,
            message = model.text,
            waiter_id = waiterId,
            createTime = model.createTime,
            expireTime = model.expireTime,
            status = model.status,
        )
}
