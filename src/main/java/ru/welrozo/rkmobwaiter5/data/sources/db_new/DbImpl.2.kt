package ru.welrozo.rkmobwaiter5.data.sources.db_new

import kotlinx.coroutines.Dispatchers
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import fenmemex.AvailableTableEntity
import fenmemex.DishOrderEntity
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.UserRightsEntity

class DbImpl(
    private val menuDb: MobwaiterMenuDbQueries,
) : DbApi {
    override suspend fun getUsedDishCount(dishId: Long): Double {
        // Only DRAFT rows are summed; no rows yields 0.0.
        return menuDb.getOrderDishByDishId(dishId)
            .executeAsList()
            .filter { it.status == DishStatus.DRAFT.toString() }
            .map { it.count }
            .sum()
    }

    override suspend fun updateUsedDishQuantity(dishes: List<OrderDish>) {
        dishes.forEach {
            // Entries without a dish are skipped.
            it.dish?.let { dish ->
                menuDb.updateOrderMenuQuantity(
                    quantity = it.count * 1000,
                    dishId = dish.id,
                    isQuantityRestriction = false,
                )
            }
        }
    }

    override suspend fun saveUserRights(
        restaurantId: Long?,
        userId: Long,
        operations: List<Operation>,
        availableTables: List<Long>,
    ) {
        // Both clears run before any insert in one transaction, so the stored rights and tables
        // are replaced, not merged, and a failure leaves the previous set in place.
        menuDb.transactionWithContext(Dispatchers.Default) {
            // A null restaurantId is stored as 0L here and in every row below.
            menuDb.clearUserRights(restaurantId = restaurantId ?: 0L, userId = userId)
            menuDb.clearAvailableTables(restaurantId = restaurantId ?: 0L, userId = userId)
            operations.forEach {
                menuDb.addUserRight(
                    UserRightsEntity(
                        userId = userId,
                        restaurantId = restaurantId ?: 0L,
                        operation = it.name,
                    )
                )
            }
            availableTables.forEach {
                menuDb.addAvailableTable(
                    AvailableTableEntity(
                        userId = userId,
                        restaurantId = restaurantId ?: 0L,
                        tableNumber = it,
                    )
                )
            }
        }
    }

}
