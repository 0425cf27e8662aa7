/*
 * Extension shortcuts for hall conversion; when reading, this code picks out the hall's own tables
 * from a wider list before mapping.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Hall

import fenmemex.HallEntity
import fenmemex.TableEntity

/**
 * Only tables whose hall_id equals this hall's id are kept. For example, hall 3 with tables in
 * halls 3, 3 and 4 gets two tables; with no match, the list is empty.
 */
fun HallEntity.toModel(tableEntities: List<TableEntity>): Hall = HallEntityMapper.map2Model(
        this,
        tableEntities
                .filter { this.id == it.hall_id}
                .map { it.toModel() }
)

fun Hall.toEntity(restId: Long): HallEntity = HallEntityMapper.map2Entity(this, restId)
