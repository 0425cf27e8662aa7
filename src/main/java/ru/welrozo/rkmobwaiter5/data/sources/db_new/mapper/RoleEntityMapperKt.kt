/*
 * Extension shorthands that forward a role row or model to RoleEntityMapper unchanged.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Role
import fenmemex.RoleEntity

fun RoleEntity.toModel() = RoleEntityMapper.map2Model(this)

fun Role.toEntity() = RoleEntityMapper.map2Entity(this)
