/*
 * Extension shortcuts toModel and toEntity over GroupsDTOEntityMapper, needing no extra arguments.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import fenmemex.RawGroupsDTOEntity

fun RawGroupsDTOEntity.toModel(): GroupDTO {
    return GroupsDTOEntityMapper.map2Model(this)
}

fun GroupDTO.toEntity(): RawGroupsDTOEntity {
    return GroupsDTOEntityMapper.map2Entity(this)
}
