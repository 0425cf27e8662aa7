package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.runtime.coroutines.asFlow
import com.squareup.sqldelight.runtime.coroutines.mapToList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Operation
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.bindSumToClients
import ru.welrozo.rkmobwaiter5.entities.bindTotalSum
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.sortDishes
import fenmemex.DishOrderEntity
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.OrderEntity
import kotlin.coroutines.CoroutineContext

class DbImpl(private val menuDb: MobwaiterMenuDbQueries) : DbApi {

    override suspend fun getUser(restaurantId: Long?, id: Long): User? {
        // An unknown id yields null, and rights are loaded only for an existing user.
        val user = menuDb.getUserById(id).executeAsList().firstOrNull()?.toModel()
        user?.apply {
            // Operation.valueOf throws IllegalArgumentException if a stored operation name matches
            // no constant.
            permissions.addAll(
                menuDb.getUserRights(
                    id = this.id,
                    restaurantId = restaurantId ?: 0L
                ).executeAsList().map { Operation.valueOf(it.operation) }.toMutableList())
        }
        return user
    }

    override suspend fun getOrderFlow(): Flow<List<Order>> {
        // Re-emits the whole list each time the getAllOrders query reports a change.
        return toOrderList(menuDb.getAllOrders()).flowOn(Dispatchers.Default)
    }

    private fun toOrderList(query: Query<OrderEntity>): Flow<List<Order>> =
        query.asFlow().mapToList { it.toOrderWithDependenciesEntity() }.flowOn(Dispatchers.Default)

    /**
     * Orders built here carry no dishes and every guest sum is 0.0; one guest query and one table
     * query run per order on each emission.
     */
    private fun OrderEntity.toOrderWithDependenciesEntity(): Order {
        val guests =
            menuDb.getOrderGuests(guid).executeAsList().map { guestEntity ->
                Guest(
                    guestEntity.id,
                    guestEntity.name ?: "",
                    0.0,
                    guestEntity.discount,
                    guestEntity.precheque,
                    guestEntity.paid
                )
            }
        return toModel(
            entity = this,
            table = menuDb.getTableById(tableId)
                .executeAsList().firstOrNull()?.toModel(),
            emptyList(),
            guests.toMutableList(),
            null,
            ArrayList()
        )
    }

    private fun <From, To : Any> Flow<Query<From>>.mapToList(
        context: CoroutineContext = Dispatchers.Default,
        entityMapper: (From) -> To
    ): Flow<List<To>> =
        mapToList(context)
            .flowOn(Dispatchers.Default)
            .map { list -> list.map(entityMapper) }
            .flowOn(Dispatchers.Default)

    // Attaches the child dishes of [dish] as its modifiers (one per dish id), then builds
    // each child's own modifiers from the stored rows (one per modifier id).
    private fun _makeOrderDishModScheme(
        dish: OrderDish,
        orderDishes: List<OrderDish>,
        modifiers: List<DishOrderEntity>
    ): OrderDish {
        val modList = ArrayList<OrderDish>()
        val appendedMods = ArrayList<Long>()
        orderDishes.forEach { orderDish ->
            if (orderDish.parentId == dish.id) {
                // Only the first child per dish id is attached. Children with a null dish never
                // enter appendedMods, so they are never deduplicated.
                if (appendedMods.find { it == orderDish.dish?.id } == null) {
                    orderDish.dish?.let { appendedMods.add(it.id) }
                    modList.add(orderDish)
                }
            }
        }
        // Overwrites any modifiers the dish had before this call.
        dish.modifiers = modList

        dish.modifiers.forEach { om ->
            val dbMods = modifiers.filter { it.parent_id == om.id }
            if (dbMods.isNotEmpty()) {
                val omodl = ArrayList<OrderDish>()
                // The same list is reused to deduplicate by modid, cleared so duplicates are
                // tracked per child, not across children.
                appendedMods.clear()
                dbMods.forEach { mod ->
                    if (!appendedMods.contains(mod.modid)) {
                        // Looked up in the child's own dish modifier groups; if not found, dish is
                        // null and modiSchemeId falls back to 0.
                        val modDish = om.dish?.modifiers?.flatMap { it.dishes }
                            ?.firstOrNull { it.id == mod.dish_id }
                        // Built modifiers are always DRAFT and take kdsState and guestId from the
                        // top-level dish, not from the stored row.
                        omodl.add(
                            OrderDish(
                                id = mod.id,
                                modId = mod.modid,
                                modiSchemeId = modDish?.modiSchemeId ?: 0L,
                                quantity = mod.count,
                                parentId = mod.parent_id,
                                dish = modDish,
                                modifiers = ArrayList(),
                                status = DishStatus.DRAFT,
                                price = mod.price,
                                comment = mod.open_name,
                                tplPrice = mod.changesPrice,
                                amount = mod.amount,
                                kdsState = dish.kdsState,
                                guestId = dish.guestId,
                            )
                        )
                        appendedMods.add(mod.modid)
                    }
                }
                // Replaced only when stored rows exist; otherwise the child keeps whatever
                // modifiers it already had.
                om.modifiers = omodl
            }
        }
        return dish
    }

    override suspend fun getOrderList(): List<Order> {
        // Dishes are loaded outside the transaction. With no restaurant the list is empty and
        // every OrderDish.dish is null.
        val dishes = getFirstRestaurant()?.let { getDishes(it) } ?: listOf()
        // All orders and their guests, dishes and modifiers are read in one transaction so they
        // come from one consistent state.
        return menuDb.transactionWithReturnWithContext(Dispatchers.Default) {
            val orderEntities = menuDb.getAllOrders().executeAsList()
            orderEntities.map { order ->
                val guests =
                    menuDb.getOrderGuests(order.guid).executeAsList().map { guestEntity ->
                        Guest(
                            guestEntity.id,
                            guestEntity.name ?: "",
                            0.0,
                            guestEntity.discount,
                            guestEntity.precheque,
                            guestEntity.paid
                        )
                    }
                // Заказ - Список блюд
                val orderDishes =
                    menuDb.getOrderDishes(order.guid).executeAsList().map { orderDishEntity ->
                        OrderDish(
                            id = orderDishEntity.guid,
                            dish = dishes.find { it.id == orderDishEntity.dish_id },
                            quantity = orderDishEntity.count,
                            price = orderDishEntity.price,
                            modId = orderDishEntity.modifier_scheme,
                            amount = orderDishEntity.amount,
                            guestId = orderDishEntity.guest_id?.toInt() ?: 0,
                            kdsState = orderDishEntity.kds_state,
                        )
                    }.toMutableList()
                val orderModifiers =
                    menuDb.getOrderDishMods(order.guid).executeAsList()
                // Every dish in the order is passed, children included, so a child also gets its
                // own children attached.
                orderDishes.forEach { orderDish ->
                    _makeOrderDishModScheme(orderDish, orderDishes, orderModifiers)
                }

                val ret = OrderTableEntity(
                    orderEntity = order,
                    table = menuDb.getTableById(order.tableId)
                        .executeAsList().firstOrNull()?.toModel(),
                    guests = guests,
                    dishes = orderDishes
                )
                ret.toModel()
            }
        }
    }

    /**
     * Status is compared by enum name, so a stored status must match OrderStatus.DRAFT.name
     * exactly to be excluded.
     */
    override suspend fun getAllActiveAndSavedOrderGuids(): List<String> {
        return menuDb.getAllOrders()
            .executeAsList().filter { it.status != OrderStatus.DRAFT.name && !it.waiting_to_send }
            .map { it.guid }
    }

    override suspend fun getAllWaitingToSendOrderGuids(): List<String> {
        return menuDb.getAllOrders()
            .executeAsList()
            .filter { it.waiting_to_send }
            .map { it.guid }
    }

    override suspend fun getAllOrderGuids(): List<String> {
        return menuDb.getAllOrders()
            .executeAsList()
            .map { it.guid }
    }

    override suspend fun deleteOrder(orderGuid: String) {
        menuDb.deleteOrderByGuid(orderGuid)
    }

    override suspend fun getOrder(orderGuid: String, restaurantDishes: List<Dish>): Order? {
        // executeAsOneOrNull throws if more than one row has this guid.
        val order = menuDb.getOrderByGuid(orderGuid).executeAsOneOrNull()?.let {
            loadOrderFromDb(it, restaurantDishes)
        }
        order?.apply {
            bindSumToClients(this)
            bindTotalSum(this)
            sortDishes(this)
        }
        return order
    }

    override suspend fun getOrder(orderGuid: String): Order? {
        // A missing order returns before the restaurant dishes are loaded.
        val orderEntity = menuDb.getOrderByGuid(orderGuid).executeAsOneOrNull() ?: return null
        val dishes = getFirstRestaurant()?.let { getDishes(it) } ?: listOf()
        val order = loadOrderFromDb(orderEntity, dishes)
        order.apply {
            bindSumToClients(this)
            bindTotalSum(this)
            sortDishes(this)
        }
        return order
    }

}
