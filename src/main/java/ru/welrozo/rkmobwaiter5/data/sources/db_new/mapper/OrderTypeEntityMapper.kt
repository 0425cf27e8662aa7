/*
 * Copies an order type's id, name and its changeable, default and unspecified flags between the
 * stored row and the OrderType model; restaurant id is added only on writing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.OrderType

import fenmemex.OrderTypeEntity

object OrderTypeEntityMapper {
    fun map2Model(entity: OrderTypeEntity): OrderType {
        return OrderType(
                id = entity.id,
                name = entity.name,
                changeable = entity.changeable,
                isDefault = entity.isDefault,
                isNonSpecified = entity.isNonSpecified
        )
    }

    /**
     * The model has no restaurant id, so the caller supplies the row's rest_id.
     */
    fun map2Entity(model: OrderType, rest_id: Long): OrderTypeEntity {
        return OrderTypeEntity(
            id = model.id,
            rest_id = rest_id,
            name = model.name,
            changeable = model.changeable,
            isDefault = model.isDefault,
            isNonSpecified = model.isNonSpecified
        )
    }
}
