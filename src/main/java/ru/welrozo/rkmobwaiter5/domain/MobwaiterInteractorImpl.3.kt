package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.MenuItem
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.toFlatList
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
) : MobwaiterInteractor {
    // Loads each child category from the flat menu, merges in its subcategories, the dishes
    // present in the order menu and its modifier schemes, then descends into the child.
    private suspend fun fillCategoryTree(
        categ: Category,
        schemeGroups: List<SchemeGroupDTO>,
        orderMenu: List<MenuItem>,
        schemes: SchemeListDTO,
        tmpCategories: List<TmpCategoryEntity>,
        tmpCategoryDishes: List<TmpCategoryDishEntity>,
        level: Int
    ): Category {
        println("MobwaiterInteractorImpl.fillCategoryTree() category: ${categ.id}")
        fillScheme(categ, schemeGroups, orderMenu)
        // A leaf still gets its schemes filled above before returning.
        if (categ.children.isEmpty()) {
            return categ
        }

        for (child in categ.children) {
            val menu = mobwaiterRepository.readFlatMenu(1L, child.id, "", schemes, tmpCategories, tmpCategoryDishes)
            // A child whose flat-menu read does not give exactly one category is neither filled
            // nor descended into.
            if (menu.size == 1) {
                val loaded = menu[0]
                child.children.addAll(loaded.children)

                // Only dishes that also appear in the order menu are taken, matched by id.
                val dishes = loaded.dishes.filter { dish -> orderMenu.find { it.id == dish.id } != null }
                if (dishes.isNotEmpty()) {
                    // Dishes the child already holds are skipped, so repeated loads add no
                    // duplicates.
                    val newDishes = dishes.filter { dish -> child.dishes.find { it.id == dish.id } == null }
                    if (newDishes.isNotEmpty()) {
                        child.dishes.addAll(newDishes)
                    }
                }

                // Existing modifier schemes win; loaded ones are copied only when the child has
                // none.
                if (child.modiSchemes.isEmpty() && loaded.modiSchemes.isNotEmpty()) {
                    child.modiSchemes.addAll(loaded.modiSchemes)
                }
                println("MobwaiterInteractorImpl.fillCategoryTree() category: ${categ.id} ${categ.name} modiSchemes, ${child.modiSchemes.size}")

                fillCategoryTree(child, schemeGroups, orderMenu, schemes, tmpCategories, tmpCategoryDishes, level + 1)
            }
        }
        return categ
    }

    override suspend fun getCategory(categoryId: Long): String {
        println("MobwaiterInteractorImpl.getCategory() categoryId: $categoryId")
        var category: Category? = null

        val settings = mobwaiterRepository.getSettings()
        val useStopLists = settings.useStopLists ?: false

        val rootCategory = mobwaiterRepository.getRoorCategory()
        if (rootCategory != null) {
            // Id 0 means the root; a cached root tree is returned without reading the menu.
            if (categoryId == 0L) {
                return serializer.encodeToString(rootCategory)
            } else {
                // A non-zero id missing from the cached tree falls through to a fresh read below.
                category = searchCategoryTree(rootCategory, categoryId)
                if (category != null) {
                    return serializer.encodeToString(category)
                }
            }
        }

        val list = if (categoryId == 0L) {
            mobwaiterRepository.readFlatMenu(0L, 0L, "", null, null, null)
        } else {
            mobwaiterRepository.readFlatMenu(1L, categoryId, "", null, null, null)
        }

        if (list.size == 1) {
            category = list[0]
            val filledCategory = fillCategoryTree(category)

            // Only the root tree is cached; other categories are rebuilt on each call.
            if (categoryId == 0L) {
                mobwaiterRepository.setRoorCategory(filledCategory)
            }
        } else {
            // Fallback when the flat-menu read gives no single category: build from the restaurant
            // stored in the database.
            val start = DateTime.nowUnixLong()

            val restaurant = mobwaiterRepository.loadRestaurantFromDb()
            if (restaurant == null) throw Exception("0;Restaurant wasn't loaded")

            val flatList = toFlatList(restaurant.groups)


            if (categoryId != 0L) {

                category = flatList.find { it.id == categoryId }
                if (category != null) {
                    // Keeps exactly one level: each direct child's own children are cleared on the
                    // shared flat-list objects.
                    category.children = flatList.filter { it.parentId == category!!.id }.map {
                        it.children = mutableListOf()
                        it
                    } as MutableList<Category>
                }
            } else {
                category = getRootCategory(restaurant, flatList)


            }

            println("profiling/interactor, getCategory time = ${DateTime.nowUnixLong() - start} ms")
        }

        // If no category matched, category is still null here and is encoded as such.
        val data = serializer.encodeToString(category)

        return data
    }

    /**
     * Synthetic root with id 0, the restaurant's name, no dishes and the groups whose parentId is
     * 0 as children.
     */
    private fun getRootCategory(restaurant: Restaurant, flatList: List<Category>): Category {
        val restaurantName = restaurant.name

        val children = flatList.filter { it.parentId == 0L }.map {
            it.children = mutableListOf()
            it
        } as MutableList<Category>
        val category = Category(
            id = 0,
            pic = 0,
            parentId = 0,
            name = restaurantName,
            dishes = mutableListOf(),
            children = children,
            type = CategoryType.GROUP
        )
        return category
    }
}
