package ru.welrozo.rkmobwaiter5.data.sources.db_new

import com.soywiz.klock.DateTime
import kotlinx.coroutines.Dispatchers
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuItemDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CategoryMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.VoidReason
import ru.welrozo.rkmobwaiter5.entities.getDishes
import fenmemex.MobwaiterMenuDbQueries

class DbImpl(private val menuDb: MobwaiterMenuDbQueries) : DbApi {
    /**
     * The first item whose id matches wins. A missing id yields 0.0, not null.
     */
    private fun modiPrice(list: List<MenuItemDTO>, id: Long): Double? {
        val dto = list.firstOrNull { it.id == id }
        return if (dto != null) dto.price else 0.0
    }
    
    /**
     * Поиск данных о цене для компонентов составных блюд в текущем заказе
     *
     * в выбраном заказе хранятся данные о цене модификаторов и модификаторов в них (Dish.isCombo)
     * надо найти все составные блюда и по данным о цене из текущего заказа установить цену блюд внутри
     *
     * @param list список цен блюд в текущем заказе
     * @param category текущая категоря из дерева всех категорий
     */
    private fun setComponentPrices(list: List<MenuItemDTO>, category: Category) {
        
        for (dish in category.dishes) {
            if (dish.isCombo) {
                for (modifier in dish.modifiers) {
                    // This dish shadows the outer one. Prices go to the modifier components, not
                    // to the combo itself.
                    for (dish in modifier.dishes) {
                        val d = modiPrice(list, dish.modifierId)
                        // Only a found, nonzero price replaces the component price. modiPrice
                        // gives 0.0 when no order item has that modifierId, so such components
                        // keep their menu price.
                        dish.price = if (d != null && d != 0.0) d else dish.price
                    }
                }
            }
        }
        
        // Recursion reaches combos in child categories at any depth.
        for (child in category.children) {
            setComponentPrices(list, child)
        }
    }
    
    override suspend fun checkRestaurantExists(restaurantId: Long): Boolean =
        menuDb.getRestaurantById(restaurantId).executeAsOneOrNull() != null
    
    override suspend fun loadRestaurantTitleFromDb(restaurantId: Long): Restaurant? {
        val restaurant = menuDb.getRestaurantById(restaurantId).executeAsOneOrNull() ?: return null
        val timeStart = DateTime.nowUnixLong()
        println("DbImpl.profiling/db loadRestaurantTitleFromDb: ${DateTime.nowUnixLong() - timeStart} ms")
        // All eleven related lists are passed empty.
        return restaurant.toModel(
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            emptyList(), emptyList(), emptyList(), emptyList(), emptyList()
        )
    }
    
    override suspend fun getRestaurantCode(restaurantId: Long): String {
        val restaurant = menuDb.getRestaurantById(restaurantId).executeAsOneOrNull()
        // A missing restaurant gives an empty code rather than null.
        return restaurant?.restaurantCode ?: ""
    }
    
    override suspend fun getHallplanImage(hallId: Long): String? {
        // Halls are looked up under the first stored restaurant. With none, the result is null.
        val restaurantId = getFirstRestaurantId() ?: return null
        val hall = menuDb.getHallsByRestaurantId(restaurantId).executeAsList().firstOrNull { it.id == hallId }
        return hall?.hallplan
    }
    
    override suspend fun saveHallplanImage(hallId: Long, image: String) {
        val restaurantId = getFirstRestaurantId() ?: return
        // Nothing is written when no restaurant is stored.
        menuDb.updateHallImage(image, hallId, restaurantId)
    }
    
    override suspend fun getRestaurantHalls(): List<Hall> {
        val restaurantId = getFirstRestaurantId() ?: return emptyList()
        val tables = menuDb.getTablesByRestaurantId(restaurantId).executeAsList()
        return menuDb.getHallsByRestaurantId(restaurantId).executeAsList()
            .map { it.toModel(tables) }
    }
    
    override suspend fun getVoidReasons(): List<VoidReason> {
        val restaurantId = getFirstRestaurantId() ?: return emptyList()
        return menuDb.getVoidReasonsByRestaurantId(restaurantId).executeAsList()
            .map { it.toModel() }
    }
    
    override suspend fun getRestaurantTables(restaurantId: Long): List<Table> {
        val tables = menuDb.getTablesByRestaurantId(restaurantId).executeAsList()
        return menuDb.getHallsByRestaurantId(restaurantId).executeAsList()
            .map { it.toModel(tables) }.flatMap { it.tables }
    }
    
    override suspend fun getDish(dishId: Long): Dish? {
        // Searches the first restaurant's dishes. A missing restaurant or dish gives null.
        return (getFirstRestaurant()?.getDishes() ?: emptyList())
            .filter { it.id == dishId }.firstOrNull()
    }
    
    private suspend fun getDishInRestaurant(dishId: Long): List<Dish> {
        // All reads run in one transaction on Dispatchers.Default.
        return menuDb.transactionWithReturnWithContext(Dispatchers.Default) {
            println("DbImpl.getDishesInRestaurant()")
            
            val dishes = mutableListOf<Dish>()
            val timeStart = DateTime.nowUnixLong()
            
            val dishesDTO = menuDb.getDishDTOList().executeAsList().map { it.toModel() }
            val currDish = (dishesDTO.filter { it.id == dishId })
            // An unknown dishId returns an empty list before groups, schemes or the order are
            // read.
            if (currDish.size < 1) return@transactionWithReturnWithContext dishes
            val categories = menuDb.getCategoryDTOList().executeAsList().map { it.toModel() }
            val currCategory = (categories.filter { it.id == currDish[0].categoryId })
            
            val groups = menuDb.getGroupsDTOList().executeAsList().map { it.toModel() }
            val schemes = menuDb.getSchemeDTOList().executeAsList().map { it.toModel() }
            val classifierGroupsSchemes =
                menuDb.getCalssifGroupDishSchemeDTOList().executeAsList().map { it.toModel() }
            
            val orderMenu = menuDb.getOrderMenu().executeAsList()
            // Order lines are split by isModifier. Plain items and modifier items reach the mapper
            // as separate price lists.
            val list = orderMenu.filter { it.isModifier == false }.map { MenuItemDTO(it.id, it.price, it.quantity) }
            val modis = orderMenu.filter { it.isModifier }.map { MenuItemDTO(it.id, it.price, it.quantity) }
            
            val data = MenuDTO(
                currDish, currCategory, schemes, groups, listOf(
                    ClassifGroupDishesSchemesDTO(
                        classifierGroupsSchemes
                    )
                )
            )
            
            CategoryMapperFromDTO.toCategories(data, list, modis).forEach { category ->
                dishes.addAll(category.dishes)
            }
            
            /**
             * проходимся по вновь полученным составным блюдам
             * и находим для них целевые обычные блюда
             */
            val comboNewDishes = dishes.filter { it.isCombo }
            // Each combo modifier's components are replaced by the plain (non-combo) dishes loaded
            // in this pass, with modgroupId and modifierId copied from the component. Components
            // with no plain match are dropped. For example, components 5 and 7 with only 5 loaded
            // become [dish 5].
            comboNewDishes.forEach { dish ->
                dish.modifiers.forEach { modif ->
                    val updatedDishes = mutableListOf<Dish>()
                    modif.dishes.forEach { existingDish ->
                        val isDish = dishes.firstOrNull { it.id == existingDish.id && it.isCombo == false }
                        isDish?.let {
                            it.modgroupId = existingDish.modgroupId
                            it.modifierId = existingDish.modifierId
                            updatedDishes.add(it)
                        }
                    }
                    // The list is cleared only after the loop above has finished reading it into
                    // updatedDishes.
                    modif.dishes.clear()
                    modif.dishes.addAll(updatedDishes)
                }
            }
            
            println("DbImpl.profiling/db getDishesInRestaurant: ${DateTime.nowUnixLong() - timeStart} ms")
            dishes
        }
    }
}
