/*
 * Extension shortcuts delegating to ClassifDishDTOEntityMapper, so classification rows and
 * ClassifGroupDishSchemeDTO convert with toModel() and toEntity().
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishSchemeDTO
import fenmemex.RawDishClassifDTOEntity

fun RawDishClassifDTOEntity.toModel(): ClassifGroupDishSchemeDTO = ClassifDishDTOEntityMapper.map2Model(this)

fun ClassifGroupDishSchemeDTO.toEntity(): RawDishClassifDTOEntity = ClassifDishDTOEntityMapper.map2Entity(this)
