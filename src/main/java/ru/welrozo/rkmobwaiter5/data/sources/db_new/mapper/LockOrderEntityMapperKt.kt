/*
 * Extension shortcuts that hand both directions of lock order conversion to LockOrderEntityMapper.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.LockOrder

import fenmemex.LockOrderEntity

fun LockOrderEntity.toModel() = LockOrderEntityMapper.map2Model(this)

fun LockOrder.toEntity() = LockOrderEntityMapper.map2Entity(this)
