/*
 * Extension shortcuts that hand each direction of guest type conversion to GuestTypeEntityMapper.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.GuestType

import fenmemex.GuestTypeEntity

fun GuestTypeEntity.toModel(): GuestType = GuestTypeEntityMapper.map2Model(this)

fun GuestType.toEntity(rest_id: Long): GuestTypeEntity = GuestTypeEntityMapper.map2Entity(this, rest_id)
