package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.soywiz.klock.DateTime
import kotlinx.coroutines.Dispatchers
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toEntity
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import fenmemex.GuestEntity
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.OrderTableEntity

class DbImpl(
    val menuDb: MobwaiterMenuDbQueries
) : DbApi {

    /**
     * A nested object is a single instance, so this cache is shared by every DbImpl, not kept per
     * instance.
     */
    object cachedRestaurant {
        var value: Restaurant? = null
    }

    override suspend fun saveOrderListToDb(orders: List<Order>) {
        orders.forEach { order -> order?.let { saveOrderToDb(it) } }
    }

    override suspend fun saveOrderToDb(order: Order) {
        menuDb.transactionWithContext(Dispatchers.Default) {
            menuDb.updateOrderTable(OrderTableEntity(order.guid, order.table.id))
            order.clients.forEach { guest ->
                menuDb.updateOrderGuestEntity(
                    GuestEntity(
                        guid = guest.id,
                        order_guid = order.guid,
                        name = guest.name,
                        passport = "",
                        discount = guest.discount,
                        precheque = guest.precheque,
                        paid = guest.paid
                    )
                )
            }
            // Non-draft dishes are removed here and written again from the order below
            menuDb.getOrderDishesByGuid(order.guid)
                .executeAsList()
                .forEach { dish ->
                    if (DishStatus.valueOf(dish.status) != DishStatus.DRAFT) {
                        // A dish row and its modifiers are both removed by the same dish id; draft
                        // dishes keep both.
                        menuDb.deleteDishFromOrder(dish.id)
                        menuDb.deleteDishModifiersFromOrder(dish.id)
                    }
                }
        }

        // Dishes and the order row are written after the transaction above has committed, each
        // through its own call.
        addDishesToOrder(order.guid, order.dishes)
        menuDb.updateOrder(order.toEntity())
    }

    private suspend fun addDishesToOrder(orderGuid: String, dishes: List<OrderDish>) {
        dishes.forEach { addDishToOrder(orderGuid, it) }
    }

    override suspend fun loadRawMenuFromDb(): MenuDTO {
        // Reading every list inside one transaction keeps them consistent with each other.
        return menuDb.transactionWithReturnWithContext(Dispatchers.Default) {
            MenuDTO(
                dishes = menuDb.getDishDTOList().executeAsList().map { it.toModel() },
                categories = menuDb.getCategoryDTOList().executeAsList().map { it.toModel() },
                schemeDetails = menuDb.getSchemeDTOList().executeAsList().map { it.toModel() },
                groupsDTO = menuDb.getGroupsDTOList().executeAsList().map { it.toModel() },
                classifGroupDishesSchemesDTO = listOf(
                    ClassifGroupDishesSchemesDTO(
                        dishschemes = menuDb.getCalssifGroupDishSchemeDTOList().executeAsList()
                            .map { it.toModel() }
                    )
                )
            )
        }
    }

    override suspend fun saveRawMenuToDb(
        dishes: List<DishDTO>,
        categories: List<CategoryDTO>,
        schemes: List<SchemeDetailDTO>,
        groups: List<GroupDTO>,
        dishClassifGroups: List<ClassifGroupDishesSchemesDTO>,
        modiList: List<ModiDTO>,
    ) {
        // Clearing and refilling run in one transaction, so if any insert throws, the clean is
        // rolled back too and the previous menu stays.
        menuDb.transactionWithContext(Dispatchers.Default) {
            val profStart = DateTime.nowUnixLong()

            menuDb.cleanDishDTO()
            menuDb.cleanCategoryDTO()
            menuDb.cleanGroupsDTO()
            menuDb.cleanSchemeDTO()
            menuDb.cleanCalssifGroupDishSchemeDTO()
            menuDb.cleanModiDTO()

            dishes.forEach {
                menuDb.insertDishDTO(it.toEntity())
            }

            categories.forEach {
                menuDb.insertCategoryDTO(it.toEntity())
            }

            schemes.forEach {
                menuDb.insertSchemeDTO(it.toEntity())
            }

            groups.forEach {
                menuDb.insertGroupsDTO(it.toEntity())
            }

            dishClassifGroups.forEach {
                it.dishschemes.forEach { dc ->
                    menuDb.insertCalssifGroupDishSchemeDTO(dc.toEntity())
                }
            }

            modiList.forEach {
                menuDb.insertModiDTO(it.toEntity())
            }

            // Both timestamps are Unix milliseconds, so the difference is the elapsed time in ms.
            val profEnd = DateTime.nowUnixLong()
            println("DbImpl.profiling/db saveRawMenuToDb: ${profEnd - profStart} ms")

            // A Restaurant built from the old tables is dropped once the menu is replaced.
            cachedRestaurant.value = null
        }
    }
}
