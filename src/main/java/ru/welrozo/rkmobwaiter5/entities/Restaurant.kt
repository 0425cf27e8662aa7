/*
 * Holds the serializable restaurant model and extension functions that read or trim one loaded
 * instance. The readers flatten nested lists: halls into tables, and category groups into dishes
 * plus their modifiers. A third reader searches the halls for the hall that holds a table.
 * withoutMenu builds a new instance with the menu lists emptied.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlin.collections.emptyList
import kotlinx.serialization.Serializable
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO

/**
 * Copy that drops the menu: groups, the root group and the modifier scheme groups; every other
 * field is passed through unchanged.
 */
fun Restaurant.withoutMenu(): Restaurant {
    // Every field is passed by name, so a field added to Restaurant must also be passed here; if
    // it has a default, it would silently take that default.
    return Restaurant(
        id = this.id,
        name = this.name,
        restaurantCode = this.restaurantCode,
        address = this.address,
        obligatoryOrderType = this.obligatoryOrderType,
        useGuestType = this.useGuestType,
        halls = this.halls,
        groups = emptyList(),
        tags = this.tags,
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
        schemeModiGroups = emptyList(),
        rootgroup = null
    )
}

// Per category: all its dishes first, then the modifiers of each of those dishes.
fun Restaurant.getDishes(): List<Dish> {
    val dishes: MutableList<Dish> = mutableListOf()
    // Categories are visited in the order groups.toFlatList() returns them, and repeated dishes
    // are added again.
    this.groups.toFlatList().forEach { category ->
        dishes += category.dishes
        category.dishes.forEach { dish ->
            dishes += dish.getAllModifiers()
        }
    }
    return dishes
}

fun Restaurant.getTables(): List<Table> {
    val tables: MutableList<Table> = mutableListOf()
    // Tables are appended hall by hall in halls order.
    this.halls.forEach { hall -> tables += hall.tables }
    return tables
}

/**
 * Gives the id of the first hall whose tables include tableId. If no hall matches, the safe call
 * yields null, and toString() then returns the text "null".
 */
fun Restaurant.getHallIdByTableId(tableId: Long): String {
    return this.halls.find { hall ->
        hall.tables.any { table ->
            table.id == tableId
        }
    }?.id.toString()
}

/**
 * A missing tags key decodes to an empty list because of its default. parameters, schemeModiGroups
 * and rootgroup are var and can be reassigned after construction.
 */
@Serializable
data class Restaurant(val id: Long,
                        val name: String,
                        val restaurantCode: String,
                        val address: String,
                        val obligatoryOrderType: Boolean,
                        val useGuestType: Int,
                        val halls: List<Hall>,
                        val groups: List<Category>,
                        val tags : List<Tag> = emptyList(),
                        val type: RestType,
                        val roles: List<Role>,
                        val users: List<User>,
                        val courses: List<Course>,
                        val voidReasons: List<VoidReason>,
                        val orderTypes: List<OrderType>,
                        val guestTypes: List<GuestType>,
                        var parameters: List<Parameter>,
                        val currencies: List<Currency>,
                        val currencyTypes: List<CurrencyType>,
                        var schemeModiGroups: List<SchemeGroupDTO>,
                        var rootgroup: Category?)
