/*
 * Extension shortcuts that delegate to CategoryDTOEntityMapper, letting raw category rows and
 * CategoryDTO models convert with toModel() and toEntity().
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import fenmemex.RawCategoryDTOEntity

/**
 * Маппер список категорий r_keeper <-> CategoryDTO
 */
fun RawCategoryDTOEntity.toModel(): CategoryDTO = CategoryDTOEntityMapper.map2Model(this)

fun CategoryDTO.toEntity(): RawCategoryDTOEntity = CategoryDTOEntityMapper.map2Entity(this)
