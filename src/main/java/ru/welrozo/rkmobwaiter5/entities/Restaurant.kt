package ru.welrozo.rkmobwaiter5.entities

import kotlin.collections.emptyList

/**
 * Copy that drops dishes, groups and payment types and clears restaurantSettings; every other
 * field is passed through unchanged.
 */
fun Restaurant.withoutMenu(): Restaurant {
    return Restaurant(
        id = this.id,
        name = this.name,
        restaurantCode = this.restaurantCode,
        address = this.address,
        obligatoryOrderType = this.obligatoryOrderType,
        useGuestType = this.useGuestType,
        halls = this.halls,
        dishes = emptyList(),
        groups = emptyList(),
        type = this.type,
        roles = this.roles,
        users = this.users,
        courses = this.courses,
        voidReasons = this.voidReasons,
        orderTypes = this.orderTypes,
        guestTypes = this.guestTypes,
        parameters = this.parameters,
        currencies = this.currencies,
        currencyTypes = this.currencyTypes,
        paymentTypes = emptyList(),
        restaurantSettings = null
    )
}

// Per category: all its dishes first, then the modifiers of each of those dishes.
fun Restaurant.getDishes(): List<Dish> {
    val dishes: MutableList<Dish> = mutableListOf()
    this.groups.toFlatList().forEach { category ->
        dishes += category.dishes
        category.dishes.forEach { dish ->
            dishes += dish.getAllModifiers()
        }
    }
    return dishes
}

/**
 * Tables of all halls, kept in hall order; duplicates are not removed.
 */
fun Restaurant.getTables(): List<Table> {
    val tables: MutableList<Table> = mutableListOf()
    this.halls.forEach { hall -> tables += hall.tables }
    return tables
}

/**
 * When no hall holds the table, this returns the string "null", not a null value.
 */
fun Restaurant.getHallIdByTableId(tableId: Long): String {
    return this.halls.find { hall ->
        hall.tables.any { table ->
            table.id == tableId
        }
    }?.id.toString()
}
