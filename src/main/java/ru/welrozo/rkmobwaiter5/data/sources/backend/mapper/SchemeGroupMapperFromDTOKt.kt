/*
 * Adds extension shortcuts that forward to SchemeModiGroupDTOEntityMapper, converting between
 * fenmemex storage entities and scheme DTOs in both directions. Kotlin picks the matching
 * map2Model or map2Entity overload by the receiver's type.
 */
@file:JvmName("SchemeGroupMapperFromDTOKt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupModifierDTO

import fenmemex.SchemeGroupModifierDTOEntity
import fenmemex.SchemeModiGroupDTOEntity

fun SchemeGroupModifierDTOEntity.toModel() = SchemeModiGroupDTOEntityMapper.map2Model(this)

fun SchemeGroupModifierDTO.toEntity() = SchemeModiGroupDTOEntityMapper.map2Entity(this)

fun SchemeModiGroupDTOEntity.toModel() = SchemeModiGroupDTOEntityMapper.map2Model(this)

fun SchemeGroupDTO.toEntity() = SchemeModiGroupDTOEntityMapper.map2Entity(this)
