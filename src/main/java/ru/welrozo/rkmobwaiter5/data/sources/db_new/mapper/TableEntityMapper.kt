/*
 * Maps table rows to the Table model and back. Reading drops the hall and restaurant ids, and
 * writing takes them from the caller. The table type is stored as its enum constant name, which
 * valueOf parses on reading.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.TableType
import fenmemex.TableEntity

object TableEntityMapper {

    /**
     * Throws IllegalArgumentException if the type column is not a TableType constant name.
     */
    fun map2Model(entity: TableEntity): Table =
        Table(
            id = entity.id,
            name = entity.name,
            code = entity.code,
            type = TableType.valueOf(entity.type),
            seats = entity.seats,
            left = entity.left,
            top = entity.top,
            isVisible = entity.isVisible,
        )

    /**
     * restId and hallId come from the caller, not from the model.
     */
    fun map2Entity(model: Table, restId: Long, hallId: Long): TableEntity =
        TableEntity(
            id = model.id,
            hall_id = hallId,
            rest_id = restId,
            name = model.name,
            code = model.code,
            type = model.type.name,
            seats = model.seats,
            left = model.left,
            top = model.top,
            isVisible = model.isVisible,
        )
}
