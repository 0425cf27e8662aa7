/*
 * Extension shortcuts that hand both directions of ModiDTO conversion to ModiDTOEntityMapper.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO

import fenmemex.RawModiDTOEntity

fun RawModiDTOEntity.toModel() = ModiDTOEntityMapper.map2Model(this)

fun ModiDTO.toEntity() = ModiDTOEntityMapper.map2Entity(this)
