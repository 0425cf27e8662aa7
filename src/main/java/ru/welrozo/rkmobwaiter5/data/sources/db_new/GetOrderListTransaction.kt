/*
 * Builds the full list of orders from the local database inside one transaction. It loads the
 * order menu once and then, for each order row, reads its guests, dish discounts, dishes,
 * modifiers and table. It maps each dish row to an OrderDish only when its dish id is found in the
 * supplied dishes list, and then arranges modifiers under the main dishes. Finally it assembles
 * each Order and runs the sum bindings on it.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.squareup.sqldelight.TransactionWithReturn

import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.bindDraftDishesSum
import ru.welrozo.rkmobwaiter5.entities.bindSumToClients
import ru.welrozo.rkmobwaiter5.entities.bindTotalSum

/**
 * Implements the function type that a TransactionWithReturn block expects; the transaction
 * argument itself is never read.
 */
class GetOrderListTransaction(val db: DbImpl, val dishes: List<Dish>) :
    ((TransactionWithReturn<List<Order>>) -> List<Order>) {

    override fun invoke(transaction: TransactionWithReturn<List<Order>>): List<Order> {
        // Menu items are loaded once and shared by the draft sum step of every order.
        val menuItems = db.menuDb.getOrderMenu().executeAsList().map {
            MenuItem(
                it.id,
                it.isModifier,
                it.quantity,
                it.price
            )
        }

        val orders = mutableListOf<Order>()
        // Each order row triggers its own guest, discount, dish, modifier and table queries, so
        // cost grows with the number of orders and dishes.
        db.menuDb.getAllOrders().executeAsList().forEach { orderRow ->
            val orderGuests =
                db.menuDb.getOrderGuests(orderRow.guid).executeAsList().map { el ->
                    Guest(
                        id = el.id,
                        name = el.name ?: "",
                        sum = 0.0,
                        discount = el.discount,
                        precheque = el.precheque,
                        paid = el.paid
                    )
                }

            // Discounts are loaded once per order and matched by orderdish_id below; find keeps
            // only the first match for each dish row.
            val orderDishDiscounts =
                db.menuDb.getOrderDishDiscountsByOrderGuid(orderRow.guid).executeAsList()

            val orderDishRows = db.menuDb.getOrderDishesByGuid(orderRow.guid).executeAsList()

            val orderDishes: MutableList<OrderDish> = mutableListOf()
            orderDishRows.forEach { orderDishRow ->
                val orderDishModifiers =
                    db.menuDb.getOrderDishModifiersByParentId(orderDishRow.id)
                        .executeAsList()
                // This is a linear search in the supplied dishes list for each dish row.
                val dish =
                    dishes.firstOrNull { el -> el.id == orderDishRow.dish_id }

                // Rows whose dish id is missing from that list are skipped without notice, yet
                // orderDishRows still passes all of them to the scheme builder.
                if (dish != null)
                    orderDishes.add(
                        orderDishRow.toModel(
                            dish,
                            orderDishModifiers,
                            orderDishDiscounts.find { el -> el.orderdish_id == orderDishRow.id }
                                ?.toModel()
                        )
                    )
            }

            // оставим только основные блюда
            val orderDishesModScheme = orderDishes.filter { el ->
                el.parentId == 0L && el.count > 0
            }.toMutableList()

            // строим нормальную древовидную структуру модификаторов
            orderDishesModScheme.forEach { el ->
                db._makeOrderDishModScheme(el, orderDishes, orderDishRows)
            }

            // If no table row exists for the order, the room is null.
            val roomRow =
                db.menuDb.getTableById(orderRow.tableId).executeAsList()
                    .firstOrNull()

            // Waiters are passed empty and the receipt as null; guest sums start at 0.0.
            val order = orderRow.toModel(
                roomRow?.toModel(),
                listOf(),   //waiters
                clients = orderGuests.toMutableList(),
                receipt = null,
                orderDishesModScheme
            )

            // расчёт для блюд
            order.bindDraftDishesSum(menuItems)
            // The binding steps run on the assembled order after its dishes and guests are
            // attached.
            order.bindSumToClients()
            order.bindTotalSum()

            orders.add(order)
        }

        return orders
    }

}
