/*
 * Replaces the stored order menu with the given menu items inside one transaction. It prints the
 * time taken and then clears the cached restaurant.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.soywiz.klock.DateTime
import com.squareup.sqldelight.TransactionWithoutReturn

import ru.welrozo.rkmobwaiter5.entities.MenuItem

import fenmemex.OrderMenuEntity

class SaveOrderMenuTransaction(private val menuItems: List<MenuItem>, private val db: DbImpl) :
    ((TransactionWithoutReturn) -> Unit) {

    override fun invoke(transaction: TransactionWithoutReturn) {
        // The start time in ms is used for the profiling line printed after the inserts.
        val startSaveTime = DateTime.nowUnixLong()
        println("DbImpl.saveOrderMenu() saveOrderMenu, menuSize = ${menuItems.size}")
        // Clearing first means the table holds exactly the given items, with duplicates included;
        // an empty list leaves it empty.
        db.menuDb.cleanOrderMenu()
        menuItems.forEach { el -> // TODO массив вставка
            db.menuDb.insertOrderMenu(
                OrderMenuEntity(
                    el.id,
                    el.isModifier,
                    el.price,
                    el.quantity
                )
            )
        }
        println("DbImpl.profiling/db saveOrderMenu: ${DateTime.nowUnixLong() - startSaveTime} ms")

        // Resetting the cache happens after the rewrite.
        DbImpl.cachedRestaurant.value = null
    }

}
