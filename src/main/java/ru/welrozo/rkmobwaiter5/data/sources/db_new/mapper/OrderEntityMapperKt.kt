package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Receipt
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.sortDishes

import fenmemex.OrderEntity

/**
 * Maps with the given users and receipt, then sorts the order's dishes in place before
 * returning it.
 */
fun OrderEntity.toModel(table: Table?, users: List<User>, clients: List<Guest>, receipt: Receipt?, orderDishes: List<OrderDish>): Order {
    val order = OrderEntityMapper.map2Model(this, users, clients, receipt, orderDishes, table)
    order.sortDishes()
    return order
}

fun Order.toEntity(): OrderEntity = OrderEntityMapper.map2Entity(this)
