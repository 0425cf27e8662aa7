/*
 * Orders OrderDish entries by their modid value.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import java.util.Comparator

import ru.welrozo.rkmobwaiter5.entities.OrderDish

class OrderDishModIdComparator: Comparator<OrderDish> {
    override fun compare(o: OrderDish, o1: OrderDish): Int
    {
        // compareValues returns a negative, zero or positive result from the natural order of
        // modid.
        return compareValues(o.modid, o1.modid)
    }
}
