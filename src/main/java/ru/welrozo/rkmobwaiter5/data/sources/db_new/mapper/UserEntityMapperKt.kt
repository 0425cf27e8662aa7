/*
 * Extension shorthands that forward a user row or User model to UserEntityMapper unchanged.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.User
import fenmemex.UserEntity

fun UserEntity.toModel() = UserEntityMapper.map2Model(this)

fun User.toEntity() = UserEntityMapper.map2Entity(this)
