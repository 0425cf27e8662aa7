/*
 * Extension shorthands for TableEntityMapper; toEntity needs the owning restaurant and hall ids.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Table
import fenmemex.TableEntity

fun TableEntity.toModel() = TableEntityMapper.map2Model(this)

fun Table.toEntity(restId: Long, hallId: Long) = TableEntityMapper.map2Entity(this, restId, hallId)
