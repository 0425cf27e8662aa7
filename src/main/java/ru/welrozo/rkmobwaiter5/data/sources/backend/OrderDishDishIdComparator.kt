/*
 * Orders OrderDish entries by the id of their attached dish.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import java.util.Comparator

import ru.welrozo.rkmobwaiter5.entities.OrderDish

class OrderDishDishIdComparator: Comparator<OrderDish> {
    override fun compare(o: OrderDish, o1: OrderDish): Int
    {
        // compareValues ranks null below any value, so an entry with no dish sorts first.
        return compareValues(o.dish?.id, o1.dish?.id)
    }
}
