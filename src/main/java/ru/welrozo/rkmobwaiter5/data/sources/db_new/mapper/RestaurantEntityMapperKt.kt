/*
 * Extension shorthands for RestaurantEntityMapper, so callers can write entity.toModel(...) or
 * restaurant.toEntity(). Each one forwards its receiver and arguments unchanged and adds no logic.
 * The mapper's rules therefore apply here as they stand: lists are ignored on writing, and the
 * type is parsed with valueOf on reading.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Currency
import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import ru.welrozo.rkmobwaiter5.entities.GuestType
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.OrderType
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Role
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.VoidReason
import fenmemex.RestaurantEntity

/**
 * The return type is inferred from map2Model, so it is Restaurant. An unknown type name throws the
 * same IllegalArgumentException here as it does in map2Model.
 */
fun RestaurantEntity.toModel(
    halls: List<Hall>,
    groups: List<Category>,
    roles: List<Role>,
    users: List<User>,
    voidReasons: List<VoidReason>,
    courses: List<Course>,
    orderTypes: List<OrderType>,
    guestTypes: List<GuestType>,
    currencies: List<Currency>,
    currencyTypes: List<CurrencyType>,
    schemeModiGroups: List<SchemeGroupDTO>,
) =
    RestaurantEntityMapper.map2Model(
        this,
        halls,
        groups,
        roles,
        users,
        voidReasons,
        courses,
        orderTypes,
        guestTypes,
        currencies,
        currencyTypes,
        schemeModiGroups
    )

fun Restaurant.toEntity() = RestaurantEntityMapper.map2Entity(this)
