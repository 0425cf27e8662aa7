package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuItemDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CategoryMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.getModifiersForDish
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toDish
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toModel
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.toLightTree
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.OrderMenuEntity
import fenmemex.RawModiDTOEntity

// loadRestaurantFromDb reads every table for a restaurant, maps the rows to
// models, links modifiers and combo dishes, and caches the assembled restaurant.
class DbImpl(private val menuDb: MobwaiterMenuDbQueries) : DbApi {
    /**
     * Single process-wide slot that is not keyed by restaurant. Once it is filled, every call
     * returns this restaurant whatever restaurantId is passed.
     */
    object cachedRestaurant {
        var value: Restaurant? = null
    }


    override suspend fun loadRestaurantFromDb(restaurantId: Long): Restaurant? {
        // A cached null does not count as a hit, so a restaurant that was not found is read again
        // from the database on the next call.
        cachedRestaurant.value?.let { return it }

        // Every profiling line below subtracts this same start, so the logged times are running
        // totals, not per-step durations.
        val start = DateTime.nowUnixLong()
        val usersDTO = menuDb.getUsersByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val rolesDTO = menuDb.getRolesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val voidReasonsDTO =
            menuDb.getVoidReasonsByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val tablesByRestaurantEntity = menuDb.getTablesByRestaurantId(restaurantId).executeAsList()
        val hallsEntity = menuDb.getHallsByRestaurantId(restaurantId).executeAsList()
        val hallsDTO = hallsEntity.map { it.toModel(tablesByRestaurantEntity) }
        val couresDTO =
            menuDb.getCoursesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val currenciesDTO =
            menuDb.getCurrencies(restaurantId).executeAsList().map { it.toModel() }
        val currencyTypesDTO =
            menuDb.getCurrencyTypes(restaurantId).executeAsList().map { it.toModel() }
        val orderTypesDTO =
            menuDb.getOrderTypesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        val guestTypesDTO =
            menuDb.getGuestTypesByRestaurantId(restaurantId).executeAsList().map { it.toModel() }
        // The menu tables from here to the classif groups are read without restaurantId, so each
        // query returns all of its rows.
        val categoriesDTO = menuDb.getCategoryDTOList().executeAsList().map { it.toModel() }
        val dishesDTO = menuDb.getDishDTOList().executeAsList().map { it.toModel() }
        val groupsDTO = menuDb.getGroupsDTOList().executeAsList().map { it.toModel() }
        val schemesDTO = menuDb.getSchemeDTOList().executeAsList().map { it.toModel() }
        val dishClassifGroupsDTO =
            menuDb.getCalssifGroupDishSchemeDTOList().executeAsList().map { it.toModel() }

        // Order menu rows are split on isModifier: the false rows become basketItems, the true
        // rows become modifiers.
        val orderMenu: List<OrderMenuEntity> = menuDb.getOrderMenu().executeAsList()
        val modiList: List<RawModiDTOEntity> = menuDb.getModiDTOList().executeAsList()
        val basketItems =
            orderMenu
                .filter { !it.isModifier }
                .map { MenuItemDTO(id = it.id, price = it.price, quantity = it.quantity) }
        val modifiers =
            orderMenu
                .filter { it.isModifier }
                .map { MenuItemDTO(id = it.id, price = it.price, quantity = it.quantity) }

        val schemeGroupEntity = menuDb.getSchemeGroups(restaurantId).executeAsList()
        val schemeGroups = schemeGroupEntity.map { it.toModel() }
        val schemeGroupModiEntity =
            menuDb.getSchemeGroupModificators(restaurantId).executeAsList()
        val schemeGroupModi = schemeGroupModiEntity.map { it.toModel() }
        // Each scheme group modifier joins the first group whose ident equals its modigroupident.
        // A modifier with no matching group is dropped.
        schemeGroupModi.forEach { sgmDTO ->
            schemeGroups.firstOrNull { it.ident == sgmDTO.modigroupident }?.let {
                it.modifiers.add(sgmDTO)
            }
        }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, load tables time: ${DateTime.nowUnixLong() - start} ms"
        )
        println("DbImpl.profiling/db loadRestaurantFromDb, categoriesDTO.size: ${categoriesDTO.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, dishesDTO.size: ${dishesDTO.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, groupsDTO.size: ${groupsDTO.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, schemesDTO.size: ${schemesDTO.size}")
        println(
            "DbImpl.profiling/db loadRestaurantFromDb, dishClassifGroupsDTO.size: ${dishClassifGroupsDTO.size}"
        )
        println("DbImpl.profiling/db loadRestaurantFromDb, modiList.size: ${modiList.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, orderMenu.size: ${orderMenu.size}")

        val withKitchen =
            dishesDTO
                .filter { dish -> basketItems.any { it.id == dish.id } }
                .toMutableList()
        val menuDTO =
            MenuDTO(
                dishesDTO,
                categoriesDTO,
                schemesDTO,
                groupsDTO,
                listOf(ClassifGroupDishesSchemesDTO(dishClassifGroupsDTO))
            )

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, menuDTO create time: ${DateTime.nowUnixLong() - start} ms"
        )

        // Only menuDTO.freeScheme is used to build the free modifiers.
        val freeModifiers = getModifiersForDish(schemes = listOf(menuDTO.freeScheme), modifiers =
            modifiers)

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, freeModifiers create time: ${DateTime.nowUnixLong() - start} ms"
        )

        val categories = CategoryMapperFromDTO.toCategories(
            menuDTO,
            basketItems,
            modifiers,
            freeModifiers,
        )

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, menuDTO to categories time: ${DateTime.nowUnixLong() - start} ms"
        )

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, create menu time: ${DateTime.nowUnixLong() - start} ms"
        )

        categories.forEach {
                setComponentPrices(modifiers, it)
            }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, set component prices: ${DateTime.nowUnixLong() - start} ms"
        )

        val dishes = mutableListOf<Dish>()
        categories.forEach { dishes.addAll(it.dishes) }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, insert dishes by categories: ${DateTime.nowUnixLong() - start} ms"
        )

        // This must run after setComponentPrices and before toLightTree. It replaces each combo
        // modifier's placeholder dishes with fully mapped dishes.
        dishes.filter { it.isCombo }.forEach { combo ->
            combo.modifiers.forEach { modifier ->
                val comboDishes = mutableListOf<Dish>()
                modifier.dishes.forEach { dish ->
                    dishesDTO.firstOrNull { it.id == dish.id && it.saleObjectType != 2 }?.let { dishDTO ->
                        val modiDTO = modiList.firstOrNull { item -> item.id == dish.modifierId }
                        toDish(dishDTO, basketItems, modifiers, freeModifiers).let {
                            it.modifierId = dish.modifierId
                            it.modgroupId = dish.modgroupId
                            // A nonzero modifier price overrides the dish price. For example,
                            // 120.0 gives 120.0, while 0.0 keeps the dish's own price, say 150.0.
                            it.price = modiPrice(modifiers, it.modifierId).takeIf { it != 0.0 } ?: it.price
                            // A missing modifier row or a missing maxOneDish gives 0.
                            it.mdMaxOneDish =
                                (modiDTO?.maxOneDish?.toInt()
                                    ?: 0)
                            comboDishes.add(it)
                        }
                    }
                }
                // The old list is cleared only after the loop above has finished reading it.
                // Clearing it earlier would leave nothing to rebuild from.
                modifier.dishes.clear()
                modifier.dishes.addAll(comboDishes)
            }
        }
        println(
            "DbImpl.profiling/db loadRestaurantFromDb, build combo: ${DateTime.nowUnixLong() - start} ms"
        )

        categories.forEach { category ->
            val dishesIds = category.dishes.map { dish -> dish.id }
            // Keeps the order of the flattened list. A dish id that also appears in another
            // category brings that category's instance in as well. The result of filter from the
            // standard library is an ArrayList, so the cast holds.
            category.dishes = dishes.filter { dish -> dish.id in dishesIds } as MutableList<Dish>
        }

        println(
            "DbImpl.profiling/db loadRestaurantFromDb, categories.forEach time: ${DateTime.nowUnixLong() - start} ms"
        )

        var count = 0
        var modiCount = 0
        categories.forEach { category ->
            count += category.dishes.size
            category.dishes.forEach { dish ->
                dish.modifiers.forEach { modi ->
                    modiCount += modi.dishes.size
                    modi.dishes.forEach { modi2 ->
                        modi2.modifiers.forEach { modi3 -> modi3.dishes.forEach { dish -> } }
                    }
                }
            }
        }
        println("DbImpl.profiling/db loadRestaurantFromDb, ================================= ")
        println("DbImpl.profiling/db loadRestaurantFromDb, categories: ${categories.size}")
        println("DbImpl.profiling/db loadRestaurantFromDb, root dishes: $count")
        println("DbImpl.profiling/db loadRestaurantFromDb, modifiers: $modiCount")

        val finalCategories = toLightTree(categories)
        println(
            "DbImpl.profiling/db loadRestaurantFromDb, categories.toLightTree time: ${DateTime.nowUnixLong() - start} ms"
        )

        // If there is no restaurant row, the result is null. The whole menu is built before this
        // check, and the null is stored at the cache line below.
        val restaurantEntity = menuDb.getRestaurantById(restaurantId).executeAsOneOrNull()
        println("DbImpl.loadRestaurantFromDb $restaurantEntity")
        println("DbImpl.profiling/db loadRestaurantFromDb, menuDb.getRestaurantById time: ${DateTime.nowUnixLong() - start} ms")
        val restaurant = restaurantEntity?.toModel(
            halls = hallsDTO,
            categories = finalCategories,
            rolesDTO = rolesDTO,
            usersDTO = usersDTO,
            voidReasonsDTO = voidReasonsDTO,
            couresDTO = couresDTO,
            guestTypesDTO = guestTypesDTO,
            orderTypesDTO = orderTypesDTO,
            currencyTypesDTO = currencyTypesDTO,
            currenciesDTO = currenciesDTO,
            classifsDTO = schemeGroups
        )

        println("DbImpl.profiling/db loadRestaurantFromDb, restaurantEntity?.toModel time: ${DateTime.nowUnixLong() - start} ms")

        println(
            "DbImpl.profiling/db loadRestaurantFromDb: ${DateTime.nowUnixLong() - start} ms"
        )

        cachedRestaurant.value = restaurant
        return restaurant
    }
}
