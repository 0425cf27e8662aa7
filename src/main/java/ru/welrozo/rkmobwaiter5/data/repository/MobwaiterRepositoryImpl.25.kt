package ru.welrozo.rkmobwaiter5.data.repository

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishScheme
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.findModiScheme
import ru.welrozo.rkmobwaiter5.entities.dishes
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,                  //Локальная БД
    private val rk7BackendApi: RK7Api          //Web-фасад RK7
) : MobwaiterRepository {

    override suspend fun getSchemeModiGroups(): List<SchemeGroupDTO> {
        println("MobwaiterRepositoryImpl.getSchemeModiGroups() from db")
        //Узнаем id ресторана, для загрузки номенклатуры
        val currId = getRestaurantId() ?: return emptyList()
        return dbApi.loadSchemeGroupsToDb(currId)
    }
    //Из бэкенда
    private suspend fun getSchemeModiGroupsFromBackend(groupsCodesList:List<Long>): List<SchemeGroupDTO> {
        println("MobwaiterRepositoryImpl.getSchemeModiGroupsFromBackend()")
        //Узнаем id ресторана, для загрузки номенклатуры
        val currId = getRestaurantId() ?: return emptyList()
        // Failure and NetworkError are thrown with the message "statusCode;errorText". A network
        // error always uses "001;Not connected".
        return when (val result = rk7BackendApi.getSchemeModiGroups(currId, groupsCodesList)) {
            is Result.Success -> result.data ?: emptyList()
            is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

    // Поиск блюда из БД
    override suspend fun searchDishes(searchStr: String): String {
        // Any exception from reading the cache or encoding is printed and turned into an empty
        // string, so callers get "" instead of JSON on failure.
        try {
            val allCateg = dbApi.readTmpCategories()
            val allDishes = dbApi.readTmpCategoryDishes()

            // Matches on the name or the decimal code, ignoring case, so "12" finds codes 12, 512
            // and 1203. An empty searchStr matches every row.
            val categs = allCateg.filter { categ: TmpCategoryEntity ->
                categ.name.contains(
                    searchStr,
                    ignoreCase = true
                ) || categ.code.toString().contains(searchStr, ignoreCase = true)
            }
            val dishes = allDishes.filter { dish: TmpCategoryDishEntity ->
                dish.name.contains(
                    searchStr,
                    ignoreCase = true
                ) || dish.code.toString().contains(searchStr, ignoreCase = true)
            }
            val outCategs = mutableListOf<Category>()
            for (categ in categs) {
                val newCateg = Category(
                    id = categ.id,
                    parentId = categ.parentId,
                    code = categ.code,
                    name = categ.name,
                    subNodes = mutableListOf(),
                    dishes = mutableListOf(),
                    type = CategoryType.GROUP
                )
                outCategs.add(newCateg)
            }
            val outDishes = mutableListOf<Dish>()
            for(dish in dishes) {
                val newDish = Dish(
                    id = dish.id,
                    modiSchemeId = dish.modiSchemeId,
                    modifierId = dish.modifierId,
                    modgroupId = dish.modgroupId,
                    commonModifier = dish.commonModifier,
                    isFreeName = dish.isFreeName,
                    name = dish.name,
                    code = dish.code,
                    price = dish.price,
                    priceMode = dishPriceModeFromInt(dish.priceMode),
                    portionWeight = dish.portionWeight,
                    portionName = dish.portionName,
                    precisionQuantity = dish.precisionQuantity,
                    temp_categCode = "",
                    isCombo = dish.isCombo,
                    description = dish.description,
                    groupsCodes = emptyList(),    //Необязательно указывать
                    modiGroupsCodes = emptyList(),  //Необязательно указывать
                    quantity = dish.quantity,
                    changesPrice = dish.changesPrice,
                    mdMaxOneDish = dish.mdMaxOneDish,
                    editAfterCreation = dish.editAfterCreation
                )
                outDishes.add(newDish)
            }

            // allowStructuredMapKeys lets maps with non-primitive keys be written as arrays of
            // alternating keys and values instead of failing.
            val testJson = Json {
                allowStructuredMapKeys = true
            }

            // Wraps the results in a root category with id 0 and an empty name. Matched categories
            // sit flat in subNodes with no children or dishes of their own, and matched dishes are
            // attached only to the root, not to their categories.
            val outDst = Category(
                id = 0,
                parentId = 0,
                code = 0,
                name = "",
                subNodes = outCategs,
                dishes = outDishes,
                type = CategoryType.GROUP
            )

            val jsonResultStr =
                testJson.encodeToString<Category>(outDst)

            return jsonResultStr
        }catch (e: Exception){
            println(e.toString())
            return ""
        }
    }

    override suspend fun getDish(dishId: Long): Dish? {
        // Null if there is no restaurant id, no cached restaurant, or no dish with this id. The
        // first match wins.
        val currId = getRestaurantId() ?: return null
        val restaurant = dbApi.loadRestaurantFromDb(currId) ?: return null
        val retDish = restaurant.dishes.firstOrNull { it.id == dishId } ?: return null
        return retDish
    }

    // Найти схему модификаторов по id
    override suspend fun getModiScheme(modiSchemeId: Long): DishScheme? {
        //Загрузим схему оформления из БД
        val schemeCateg = dbApi.getRoorCategory() ?: return null
        //Ищем схему
        val resultScheme = findModiScheme(schemeCateg, modiSchemeId)

        return resultScheme
    }
    ////Функция установки состояния блюда для кухни
    override suspend fun setDishKDSState(
        stationCode: String,
        waiterId: Long,
        dishLineGuid: String,
        kdsState: String
    ): Boolean {
        // Returns true only on success. Every other result is thrown, never returned as false.
        return when (val result = rk7BackendApi.setDishKDSState(stationCode, waiterId, dishLineGuid, kdsState)) {
            is Result.Success -> true
            is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is Result.NetworkError -> throw Exception("001;Not connected")
        }
    }

}
