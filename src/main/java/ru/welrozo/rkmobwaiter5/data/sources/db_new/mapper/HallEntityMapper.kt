/*
 * Converts between stored hall rows and Hall models. The row does not hold the hall's tables, so
 * they are supplied on reading and dropped on writing; restId is added on writing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.Table

import fenmemex.HallEntity

object HallEntityMapper {
    /**
     * The tables are used as given: no check here that they belong to this hall.
     */
    fun map2Model(entity: HallEntity, tables: List<Table>): Hall {
        return Hall(
                id = entity.id,
                code = entity.code,
                name = entity.name,
                tables = tables,
                hallplan = entity.hallplan
        )
    }

    /**
     * The tables are not written, so they must be stored separately.
     */
    fun map2Entity(model: Hall, restId: Long): HallEntity {
        return HallEntity(
                id = model.id,
                rest_id = restId,
                code = model.code,
                name = model.name,
                hallplan = model.hallplan
        )
    }
}
