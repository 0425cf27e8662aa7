/*
 * Copies categories field by field between the stored RawCategoryDTOEntity row and the CategoryDTO
 * model, in both directions, with no defaults or changes to values.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import fenmemex.RawCategoryDTOEntity

/**
 * Маппер список категорий r_keeper <-> CategoryDTO
 */
object CategoryDTOEntityMapper {

    /**
     * Arguments are positional, so their order must match both constructors; reordering fields in
     * either class could swap values of the same type without any compile error.
     */
    fun map2Model(entity: RawCategoryDTOEntity): CategoryDTO =
        CategoryDTO(
            entity.id,
            entity.parentId,
            entity.code,
            entity.name,
            entity.backgroundColor,
            entity.textColor,
            entity.rightLevel
        )

    /**
     * Mirror of map2Model, so a round trip returns equal field values.
     */
    fun map2Entity(model: CategoryDTO): RawCategoryDTOEntity =
        RawCategoryDTOEntity(
            model.id,
            model.parentId,
            model.code,
            model.name,
            model.backgroundColor,
            model.textColor,
            model.rightLevel
        )
}
