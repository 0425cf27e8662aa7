/*
 * Extension shorthands for SchemeDTOEntityMapper; each forwards its receiver unchanged and adds no
 * conversion.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import fenmemex.RawSchemeDTOEntity

fun RawSchemeDTOEntity.toModel() = SchemeDTOEntityMapper.map2Model(this)

fun SchemeDetailDTO.toEntity() = SchemeDTOEntityMapper.map2Entity(this)
