/*
 * Extension shorthands for VoidReasonEntityMapper; toEntity needs the restaurant id, which reading
 * back does not keep.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.VoidReason
import fenmemex.VoidReasonEntity

fun VoidReasonEntity.toModel() = VoidReasonEntityMapper.map2Model(this)

fun VoidReason.toEntity(restId: Long) = VoidReasonEntityMapper.map2Entity(this, restId)
