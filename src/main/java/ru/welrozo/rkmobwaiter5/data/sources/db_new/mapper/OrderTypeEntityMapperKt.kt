/*
 * Extension shortcuts that hand each direction of order type conversion to OrderTypeEntityMapper.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.OrderType

import fenmemex.OrderTypeEntity

fun OrderTypeEntity.toModel(): OrderType = OrderTypeEntityMapper.map2Model(this)

fun OrderType.toEntity(rest_id: Long): OrderTypeEntity = OrderTypeEntityMapper.map2Entity(this, rest_id)
