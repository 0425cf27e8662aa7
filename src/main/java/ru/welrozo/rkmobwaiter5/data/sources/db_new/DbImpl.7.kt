package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.soywiz.klock.DateTime
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toEntity
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toModel
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.OrderEntity

@ExperimentalCoroutinesApi
@ExperimentalStdlibApi
class DbImpl constructor(
    private val menuDb: MobwaiterMenuDbQueries
) : DbApi {

    /**
     * Shared by every DbImpl instance for the life of the process.
     */
    object cachedRestaurant {
        var value: Restaurant? = null
    }


    override suspend fun saveSchemeGroupsToDb(schemeGroups: List<SchemeGroupDTO>) {
        // Clearing and refilling run in one transaction, so an exception while inserting rolls
        // back the clears instead of leaving the tables empty.
        menuDb.transactionWithContext(Dispatchers.Default) {
            val start = DateTime.nowUnixLong()
            menuDb.clearSchemeGroup()
            menuDb.clearSchemeGroupModifier()
            schemeGroups.forEach { group ->
                menuDb.updateSchemeGroup(group.toEntity())
                group.modifiers.forEach { modi ->
                    menuDb.updateSchemeGroupModifier(modi.toEntity())
                }
            }

            println("DbImpl.profiling/db saveSchemeGroupsToDb: ${(DateTime.nowUnixLong() - start)} ms")
        }
    }

    override suspend fun loadSchemeGroupsToDb(rest_id: Long): List<SchemeGroupDTO> {
        //также будем проверять
        if (cachedRestaurant.value != null &&
            !cachedRestaurant.value?.schemeModiGroups!!.isNullOrEmpty()
        ) {
            // An empty cached list counts as a miss and falls through to the database.
            return cachedRestaurant.value?.schemeModiGroups!!
        }

        val schemeGroups = menuDb.getSchemeGroups(rest_id)
            .executeAsList().map { it.toModel() }

        menuDb.getSchemeGroupModificators(rest_id)
            .executeAsList().map { it.toModel() }.forEach { modifier ->
                schemeGroups.find { it.ident == modifier.modigroupident }?.apply {
                    modifiers.add(modifier)
                }
            }

        // The result is cached only on an already cached restaurant; without one, every call
        // queries the database again.
        if (cachedRestaurant.value != null) {
            cachedRestaurant.value?.schemeModiGroups = schemeGroups
        }

        return schemeGroups
    }

    override suspend fun getCategories(): List<Category>? {
        //если доступны кэшированные данные, будем отдавать их
        return cachedRestaurant.value?.let {
            // Returns null when no restaurant is cached; there is no database fallback.
            cachedRestaurant.value?.groups

        }
    }

    override suspend fun getRoorCategory(): Category? {
        //если доступны кэшированные данные, будем отдавать их
        return cachedRestaurant.value?.let {
            cachedRestaurant.value?.rootgroup
        }
    }

    override suspend fun setRoorCategory(category: Category?) {
        // Without a cached restaurant the category is not stored anywhere.
        if (cachedRestaurant.value != null)
            cachedRestaurant.value?.rootgroup = category

    }

    override suspend fun updateOrderGuestCount(orderGuid: String, guestCount: Long) {
        menuDb.updateOrderGuestCount(guestCount, orderGuid)
    }

    override suspend fun setOrderStatus(orderGuid: String, status: OrderStatus) {
        menuDb.updateOrderStatus(status.name, orderGuid)
    }

    override suspend fun setOrderType(orderGuid: String, type: Long) {
        menuDb.updateOrderTypeInOrder(type, orderGuid)
    }

    override suspend fun setGuestType(orderGuid: String, type: Long) {
        menuDb.updateGuestTypeInOrder(type, orderGuid)
    }

    override suspend fun updateOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double) {
        menuDb.updateDishOrderCount(count, dishOrderId, orderGuid)
    }

    override suspend fun updateOrderDishAmount(lineGuid: String, amount: Double) {
        menuDb.updateDishOrderAmount(amount, lineGuid)
    }

    override suspend fun reduceOrderDishCount(orderGuid: String, dishOrderId: Long, count: Double) {
        menuDb.reduceDishOrderCount(count, dishOrderId, orderGuid)
    }

    override suspend fun setStatusOrderDishes(
        orderGuid: String,
        orderDishes: List<OrderDish>,
        status: DishStatus
    ) {
        orderDishes.forEach {
            menuDb.updateDishOrderStatus(status.name, it.id)
        }
    }

    override suspend fun getRestaurantCourses(): List<Course> {
        // With no restaurant stored, an empty list is returned rather than null.
        val restourantId = getFirstRestaurantId()

        if (restourantId != null) {
            return menuDb.getCoursesByRestaurantId(restourantId)
                .executeAsList()
                .map { it.toModel() }
        }

        return emptyList()
    }

    override suspend fun setCourseOrderDishes(
        orderGuid: String,
        orderDishes: List<OrderDish>,
        courseId: Long?
    ): Boolean {
        orderDishes.forEach {
            menuDb.updateDishOrderCourse(courseId, it.id)
        }
        return true //TODO подумать как возвращать false
    }

    suspend fun loadOrderFromDb(order: OrderEntity, dishes: List<Dish>): Order {
        //получим гостей
        val guests = menuDb.getOrderGuests(order.guid)
            .executeAsList().map { guestEntity ->
                Guest(
                    id = guestEntity.id,
                    name = guestEntity.name ?: "",
                    0.0,
                    0.0,
                    false,
                    false
                )
            }

        //получим блюда
        val orderDishes = menuDb.getOrderDishesByGuid(order.guid)
            .executeAsList()

        // A missing table gives a null table on the order rather than an error.
        val table = menuDb.getTableById(order.tableId).executeAsOneOrNull()
        val dishDiscounts = menuDb.getOrderDishDiscountsByOrderGuid(order.guid).executeAsList()

        val modifiers = ArrayList<OrderDish>()

        // One modifier query is run per order line.
        orderDishes.forEach { orderDishEntity ->
            val dishModifiers = menuDb
                .getOrderDishModifiersByParentId(orderDishEntity.parent_id)
                .executeAsList()

            val dish = dishes
                .find {
                    // A stored modid of 0 matches any variant of the dish, so the first dish with
                    // that id in the list wins; otherwise the modifier id must match too.
                    orderDishEntity.dish_id == it.id &&
                            (orderDishEntity.modid == 0L || orderDishEntity.modid == it.modifierId)
                }
            // Lines whose dish is not in the given list are dropped from the result without an
            // error.
            if (dish != null) {
                val dishDiscount = dishDiscounts.find { it.orderdish_id == orderDishEntity.id }
                modifiers.add(
                    orderDishEntity.toModel(
                        dish = dish,
                        dishModifiers = dishModifiers,
                        dishDiscount = dishDiscount?.toModel()
                    )
                )
            }
        }

        //в блюдах заказа положим модификаторы
        val dishes = modifiers.filter { it.parentId == 0L && it.count > 0 }.toMutableList()

        //массив модификаторов
        val modifier = mutableListOf<Long>()
        // Only top-level lines (parentId 0) with a positive count become order dishes; zero-count
        // lines and orphaned children never appear.
        dishes.forEach { orderDish ->
            modifier.clear()
            // Two levels are built: dish, then its modifiers, then their modifiers. Lines nested
            // any deeper are not attached. Each level rescans every line.
            orderDish.modifiers = mutableListOf<OrderDish>().apply {
                modifiers.forEach { modifierDish ->
                    if (modifierDish.parentId == orderDish.id) {
                        if (!modifier.any { it == modifierDish.modid }) {
                            modifier.add(modifierDish.modid)
                        }
                        add(modifierDish)
                    }
                }
            }

            modifier.clear()
            orderDish.modifiers.forEach { orderDishModifier ->
                orderDishModifier.modifiers = mutableListOf<OrderDish>().apply {
                    modifiers.forEach { orderDish2Modifier ->
                        if (orderDishModifier.id == orderDish2Modifier.parentId) {
                            if (!modifier.any { it == orderDishModifier.modid }) {
                                modifier.add(orderDish2Modifier.modid)
                            }
                            add(orderDish2Modifier)
                        }
                    }
                }
            }
        }

        return order.toModel(
            table?.toModel(),
            emptyList(),
            guests.toMutableList(),
            null,
            dishes
        )
    }

    override suspend fun updateAllOrdersModitytime() {
        // nowUnixLong is in milliseconds and the column holds seconds; division truncates, so
        // 12_999 ms becomes 12 s.
        menuDb.updateAllOrdersModifyTime(DateTime.nowUnixLong() / 1000)
    }

    override suspend fun updateOrderModifyTime(orderGuid: String) {
        menuDb.updateOrderModifyTime(DateTime.nowUnixLong() / 1000, orderGuid)
    }

    override suspend fun addCommentToOrder(orderGuid: String, comment: String) {
        menuDb.updateOrderComment(comment, orderGuid)
    }

    override suspend fun addDishToOrder(orderGuid: String, orderDish: OrderDish): Long? {
        // Only a dish that is present and explicitly not a combo takes this branch; a null dish
        // goes to the combo path, because a null isCombo is not equal to false.
        if (orderDish.dish?.isCombo == false) {
            return addDishWithModsToOrder(
                parentId = 0,
                orderDish = orderDish,
                orderGuid = orderGuid
            )
        } else {
            return addComboDishToOrder(orderGuid, orderDish)
        }
    }

}
