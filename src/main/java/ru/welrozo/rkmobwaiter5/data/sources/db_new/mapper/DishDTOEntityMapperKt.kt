/*
 * Extension shortcuts that let callers write entity.toModel() or dto.toEntity() instead of calling
 * DishDTOEntityMapper directly.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import fenmemex.RawDishDTOEntity

fun RawDishDTOEntity.toModel(): DishDTO {
    return DishDTOEntityMapper.map2Model(this)
}

fun DishDTO.toEntity(): RawDishDTOEntity {
    return DishDTOEntityMapper.map2Entity(this)
}
