package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishScheme
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetail
import ru.welrozo.rkmobwaiter5.entities.DishSchemeDetailGroup
import ru.welrozo.rkmobwaiter5.entities.findChild

import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity

class MobwaiterRepositoryImpl(private val dbApi: DbApi) : MobwaiterRepository {

    /**
     * Builds one level of the menu. Example: with A (id 1, parent 0) and B (id 2, parent 1),
     * parentId 0 and categoryId 0 give a root named restName whose only child is A, holding A's
     * dishes and no children. parentId 1 and categoryId 2 give B itself, with its direct children
     * and dishes.
     */
    private fun _getCategCopy(
        parentId: Long,
        categoryId: Long,
        restName: String,
        categories: List<TmpCategoryEntity>,
        categorydishes: List<TmpCategoryDishEntity>): Category
    {
        //ответвление от root, это именно папки
        val cats = if (parentId == 0L) categories.filter { it.parentId == 0L }
        else categories.filter { it.id == categoryId }
        val resCats = arrayListOf<Category>()
        cats.forEach { cat: TmpCategoryEntity ->
            val resSubCats = arrayListOf<Category>()
            // Subcategories are collected only for a single-category request. They are shallow
            // copies with no dishes and no children of their own.
            if (categoryId > 0L) {
                val subCats =
                    categories.filter { it.parentId == cat.id }
                subCats.forEach { subCat: TmpCategoryEntity ->
                    resSubCats.add(
                        Category(
                                subCat.id,
                                subCat.parentId,
                                subCat.code,
                                subCat.name,
                                arrayListOf(),
                                arrayListOf(),
                                type = categTypeFromLong(subCat.type),
                            )
                    )
                }
           }
            val resDishes = arrayListOf<Dish>()
            val dishes = categorydishes.filter {
                        it.parentId == cat.id
            }
            dishes.forEach { dish: TmpCategoryDishEntity ->
                resDishes.add(
                    Dish(
                        code = dish.code,
                        modifierId = dish.modifierId,
                        categoryId = dish.id,
                        parentId = dish.modgroupId,
                        commonModifier = dish.commonModifier,
                        name = dish.name,
                        precision = dish.precisionQuantity,
                        price = dish.price,
                        priceMode = dishPriceModeFromInt(dish.priceMode),
                        info = "",
                        freeName = dish.isFreeName,
                        portionWeight = dish.portionWeight,
                        portionName = dish.portionName,
                        isCombo = dish.isCombo,
                        description = dish.description,
                        modifiers = listOf(),
                        modifiersWithGroups = listOf(),
                        quantity = dish.quantity,
                        changesPrice = dish.changesPrice,
                        mdMaxOneDish = dish.mdMaxOneDish,
                        editAfterCreation = dish.editAfterCreation,
                        modiSchemeId = dish.modiSchemeId,
                    )
                )
            }
            // The built category is always typed GROUP, whatever its stored type; only the
            // subcategories keep a type mapped from the entity.
            val resCat = Category(
                    id = cat.id,
                    code = cat.code,
                    parentId = cat.parentId,
                    name = cat.name,
                    dishes = resDishes,
                    type = CategoryType.GROUP,
                    children = resSubCats,
                )
            // With a positive categoryId only the first matched category is built and returned
            // directly, with no synthetic root around it.
            if (categoryId > 0L) {
                return resCat
            }
            resCats.add(resCat)
        }
        // The root is synthetic: its id and parentId both equal the requested parentId, and its
        // code is 0.
        return Category(
            id = parentId,
            parentId = parentId,
            code = 0,
            name = restName,
            dishes = arrayListOf(),
            type = CategoryType.GROUP,
            children = resCats,
        )
    }

    /**
     * Same shape as _getCategCopy, but it starts from already-built Category trees. Children are
     * copied on every request and keep their own type. If findChild yields null, the loop is
     * skipped and the empty root is returned.
     */
    private fun __getCategCopy(
        parentId: Long,
        categoryId: Long,
        restName: String,
        categories: List<Category>,
        categorydishes: List<TmpCategoryDishEntity>): Category
    {
        //ответвление от root, это именно папки
        val cats = if (parentId == 0L) categories.filter { it.parentId == 0L }
        else findChild(categories, categoryId)
        val resCats = arrayListOf<Category>()
        cats?.forEach { cat: Category ->
            val resSubCats = arrayListOf<Category>()
            cat.children.forEach { subCat: Category ->
                resSubCats.add(
                    Category(
                        subCat.id,
                        subCat.parentId,
                        subCat.code,
                        subCat.name,
                        arrayListOf(),
                        arrayListOf(),
                        type = subCat.type
                    )
                )
            }
            val resDishes = arrayListOf<Dish>()
            val dishes = categorydishes.filter {
                        it.parentId == cat.id
            }
            dishes.forEach { dish: TmpCategoryDishEntity ->
                resDishes.add(
                    Dish(
                        code = dish.code,
                        modifierId = dish.modifierId,
                        categoryId = dish.id,
                        parentId = dish.modgroupId,
                        commonModifier = dish.commonModifier,
                        name = dish.name,
                        precision = dish.precisionQuantity,
                        price = dish.price,
                        priceMode = dishPriceModeFromInt(dish.priceMode),
                        info = "",
                        freeName = dish.isFreeName,
                        portionWeight = dish.portionWeight,
                        portionName = dish.portionName,
                        isCombo = dish.isCombo,
                        description = dish.description,
                        modifiers = listOf(),
                        modifiersWithGroups = listOf(),
                        quantity = dish.quantity,
                        changesPrice = dish.changesPrice,
                        mdMaxOneDish = dish.mdMaxOneDish,
                        editAfterCreation = dish.editAfterCreation,
                        modiSchemeId = dish.modiSchemeId,
                    )
                )
            }
            val resCat = Category(
                    id = cat.id,
                    code = cat.code,
                    parentId = cat.parentId,
                    name = cat.name,
                    dishes = resDishes,
                    type = CategoryType.GROUP,
                    children = resSubCats,
                )
            if (categoryId > 0L) {
                return resCat
            }
            resCats.add(resCat)
        }
        return Category(
            id = parentId,
            parentId = parentId,
            code = 0,
            name = restName,
            dishes = arrayListOf(),
            type = CategoryType.GROUP,
            children = resCats,
        )
    }

    override suspend fun readTmpCategories(): List<TmpCategoryEntity> {
        return dbApi.readTmpCategories()
    }

    override suspend fun readTmpCategoryDishes(): List<TmpCategoryDishEntity> {
        return dbApi.readTmpCategoryDishes()
    }

    override
    suspend fun readFlatMenu(
        parentId: Long,
        categoryId: Long,
        restName: String,
        schemes: SchemeListDTO?,
        tmpCategories: List<TmpCategoryEntity>?,
        tmpCategoryDishes: List<TmpCategoryDishEntity>?
    ): List<Category> {
        try {
            // Passing null makes the method read that list from dbApi; a non-null list, even an
            // empty one, is used as given.
            val tmpCategoryDishes = tmpCategoryDishes ?: dbApi.readTmpCategoryDishes()
            val tmpCategories = tmpCategories ?: dbApi.readTmpCategories()
            val cats = _getCategCopy(
                parentId = parentId,
                categoryId = categoryId,
                restName = restName,
                categories = tmpCategories,
                categorydishes = tmpCategoryDishes)
            // Only a single-category result can carry dishes: the synthetic root from
            // _getCategCopy always has an empty dish list, so a request with categoryId <= 0
            // returns here and never loads schemes.
            if (cats.dishes.isEmpty()) {
                return arrayListOf(cats)
            }
            //schemas
            var schs: SchemeListDTO? = schemes
            // If the backend call also yields null, the safe call below skips every scheme step,
            // and the category is returned without schemes.
            if (schs == null) {
                //нужно подождать схемы
                schs = getSchemesFromBackend()
            }
            val schsTmp = arrayListOf<SchemeDetailDTO>()
            schs?.let { schemes ->
                if (schemes.schemeList.isNotEmpty()) {
                    schemes.schemeList.forEach { scheme: SchemeDTO ->
                        val dish = cats.dishes.firstOrNull { dish -> scheme.id == dish.modiSchemeId }
                        // This mutates the shared Dish, overwriting the categoryId that was filled
                        // from dish.id with the requested categoryId. Only the first dish using a
                        // scheme is touched; later dishes with the same modiSchemeId are not.
                        dish?.let { dish ->
                            dish.categoryId = categoryId
                            scheme.details.forEach { det: SchemeDetailDTO ->
                                val notSequence = schsTmp.any { sch -> det.id == sch.id && det.schemeId == sch.schemeId }
                                if (notSequence == false) {
                                    schsTmp.add(det)
                                }
                            }
                        }
                    }
                }
            }
            if (schsTmp.isNotEmpty()) {
                // Distinct scheme ids in first-seen order; each one becomes a single DishScheme
                // holding all of its collected details.
                val selSchemas = schsTmp.distinctBy { det: SchemeDetailDTO -> det.schemeId }.map { det -> det.schemeId }
                selSchemas.forEach { scheme: Long ->
                    val sch = schsTmp.filter{ tmp: SchemeDetailDTO -> tmp.schemeId == scheme }
                    val dets = arrayListOf<DishSchemeDetail>()
                    sch.forEach { det ->
                        //detail gr
                        val dcParents = arrayListOf<DishSchemeDetailGroup>()
                        det.groups.forEach { pc: GroupDTO ->
                            dcParents.add(
                                DishSchemeDetailGroup(
                                    id = pc.id,
                                    code = pc.itemIdent,
                                    groupId = pc.groupId,
                                    name = pc.groupName,
                                    parentCode = pc.mainParentIdent,
                                    shortName = pc.shortName,
                                    replaceName = pc.replaceName,
                                    parent = pc.parent,
                                    sourceIdent = pc.sourceIdent,
                                    ident = pc.code,
                                    weight = pc.weight,
                                    dishName = pc.name,
                                    dishId = pc.dishId,
                                    textColor = pc.textColor,
                                    backgroundColor = pc.backgroundColor,
                                    maxOneDish = pc.maxOneDish,
                                    tradegroup = pc.tradegroup,
                                    commonModifier = pc.commonModifier,
                                    nameInCart = pc.inputName,
                                )
                            )
                        }
                        val parents = DishSchemeDetail(
                            id = det.id,
                            groupId = det.groupId,
                            schemeId = det.schemeId,
                            useUpLimit = det.useUpLimit,
                            useDownLimit = det.useDownLimit,
                            upLimit = det.upLimit,
                            downLimit = det.downLimit,
                            freeCount = det.freeCount,
                            defaultModifier = det.defaultModifier,
                            replaceDefModifier = det.replaceDefModifier,
                            changesPrice = det.changesPrice,
                            groups = dcParents,
                        )
                        dets.add(parents)
                    }
                    // Schemes are appended to the returned category's own modiSchemes list, so the
                    // caller receives them through cats rather than a separate value.
                    cats.modiSchemes.add(DishScheme(
                        id = scheme,
                        details = dets,
                    ))
                }
            }
            return arrayListOf(cats)
        }
        catch(e: Exception) {
            // Any exception from reading, building or fetching schemes is printed and ends in an
            // empty list, so callers get an empty result on failure instead of an exception.
            val exsTxt = e.toString()
            println(exsTxt)
            return arrayListOf<Category>()
         }
    }


}
