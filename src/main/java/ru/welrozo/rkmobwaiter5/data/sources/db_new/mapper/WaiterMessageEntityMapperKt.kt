/*
 * Extension shorthands for WaiterMessageEntityMapper; toEntity takes the owning waiter's id as a
 * separate argument and passes it on to the mapper.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.WaiterMessage
import fenmemex.WaiterMessageEntity

fun WaiterMessageEntity.toModel() = WaiterMessageEntityMapper.map2Model(this)

fun WaiterMessage.toEntity(waiterId: Long) =
    WaiterMessageEntityMapper.map2Entity(
        this,
        waiterId
    )
