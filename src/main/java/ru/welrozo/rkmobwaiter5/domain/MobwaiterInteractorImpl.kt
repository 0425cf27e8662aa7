package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.toFlatList

class MobwaiterInteractorImpl (
    private val mobwaiterRepository: MobwaiterRepository) : MobwaiterInteractor
{

    private val serializer = Json { ignoreUnknownKeys = true }

    private val scope = MainScope()


    override suspend fun isSettingsSet(): Boolean {
        // Always reports the settings as not set.
        return false
    }

    override suspend fun init() {
        println("MobwaiteInteractorImpl.init()")
        mobwaiterRepository.disableBackendUpdates()
        mobwaiterRepository.unlockAllOrders()
        mobwaiterRepository.initRefVersions()
    }


    override suspend fun closeCommonShift(): Boolean {
        mobwaiterRepository.closeCommonShift()
        // Returns true whenever the repository call does not throw.
        return true
    }

    override suspend fun lockOrdersByDelay() {
        // The repository call runs in MainScope and this function returns before it finishes, so
        // callers never wait for it and never see its exceptions.
        scope.launch {
            mobwaiterRepository.lockOrdersByDelay()
        }
    }

    override suspend fun searchDishes(searchStr: String): String {
        return mobwaiterRepository.searchDishes(searchStr)
    }

    override suspend fun getParentCategory(categoryId: Long): String {
        println("MobwaiterInteractorImpl.getParentCategory() category: $categoryId")
        val resultCategory: Category?
        // корневая категория
        if (categoryId <= 0) {
            return getCategory(0)
        }
        // Only a result of exactly one category is used directly; any other size falls back to the
        // tree stored with the restaurant.
        val catList = mobwaiterRepository.readFlatMenu(1, categoryId, "", null, null, null)
        if (catList.size == 1) {
            val category = catList[0]
            // нет родительской категории
            if (category.parentId <= 0) {
                return getCategory(0)
            } else {
                // родительская категория есть
                return getCategory(category.parentId)
            }
        }

        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val flat = toFlatList(restaurant.groups)
        val currentCategory = flat.firstOrNull { it.id == categoryId }
        if (currentCategory != null && currentCategory.parentId > 0L) {
            val parentCategory = flat.firstOrNull { it.id == currentCategory.parentId }
            if (parentCategory != null) {
                // These are the siblings of categoryId, including that category itself.
                val childList = flat.filter { it.parentId == parentCategory.id }
                // дочерние категории отдаются без своих потомков
                childList.forEach { child ->
                    child.children = mutableListOf()
                }
                parentCategory.children = childList.toMutableList()
            }
            // If the parent id is not found in the flat list, null is encoded.
            resultCategory = parentCategory
        } else {
            resultCategory = getRootCategory(restaurant, flat)
        }
        return serializer.encodeToString(resultCategory)
    }



    private fun searchCategoryTree(
        categ: Category,
        searchId: Long
    ): Category? {
        println("MobwaiterInteractorImpl.searchCategoryTree() categ: ${categ.id}")
        if (categ.id == searchId) {
            return categ
        } else {
            // Direct children are checked first, then each child is searched depth-first; the
            // first match in child order wins.
            var result: Category? = categ.children.firstOrNull { it.id == searchId }
            // Находим нужную категорию во всем дереве
            if (result == null) {
                if (categ.children.isNotEmpty()) {
                    for (childCateg in categ.children) {
                        if (result == null) {
                            if (childCateg.id == searchId) {
                                result = childCateg
                            } else {
                                result = searchCategoryTree(childCateg, searchId)
                            }
                        }
                    }
                }
            }
            return result
        }
    }



}
