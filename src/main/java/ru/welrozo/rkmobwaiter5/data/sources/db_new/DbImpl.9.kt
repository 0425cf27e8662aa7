package ru.welrozo.rkmobwaiter5.data.sources.db_new

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.CategoryType
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishScheme
import ru.welrozo.rkmobwaiter5.entities.LogDictionaryString
import ru.welrozo.rkmobwaiter5.entities.LogItem
import ru.welrozo.rkmobwaiter5.entities.ModifierType
import fenmemex.DishClassifModiSchemeEntity
import fenmemex.MobwaiterMenuDbQueries
import fenmemex.TmpCategoryDishEntity
import fenmemex.TmpCategoryEntity

class DbImpl(val menuDb: MobwaiterMenuDbQueries) : DbApi {
    override suspend fun addDishClassifMosiScheme(dish_id: Long, scheme_id: Long) {
        menuDb.addDishClassifModiSchemeEntity(DishClassifModiSchemeEntity(dish_id, scheme_id))
    }

    /**
     * Yields one DishScheme per stored row, each with an empty dish list; the row's dish_id is
     * dropped, so a scheme_id linked to three dishes comes back as three separate entries.
     */
    override suspend fun getDishClassifMosiSchemes(): List<DishScheme> {
        val dishSchemes = menuDb.getDishClassifMosiSchemeEntities().executeAsList()
        return dishSchemes.map { dishScheme ->
            DishScheme(
                id = dishScheme.scheme_id,
                dishes = mutableListOf()
            )
        }
    }

    /**
     * MOD maps to 1, GROUP to 2, and every other CategoryType falls into 3, so new types share
     * code 3 unless a branch is added here.
     */
    private fun gategTypeToLong(type: CategoryType):Long{
        return when (type){
            CategoryType.MOD->1
            CategoryType.GROUP->2
            else->3
        }
    }

    /**
     * The when has no else, so adding a DishPriceMode value fails to compile until it gets a code
     * here.
     */
    private fun dishPriceModeToLong(mode: DishPriceMode):Int{
        return when (mode){
            DishPriceMode.PORTION_BY_UNIT -> 2
            DishPriceMode.PORTION_BY_WEIGHT -> 3
            DishPriceMode.LIQUID -> 4
            DishPriceMode.UNIT -> 1
        }
    }

    /**
     * True as soon as any modifier has an active down limit above zero or is OBLIGATORY; a dish
     * with no modifiers gives false.
     */
    override fun checkEditAfterCreation(dish: Dish):Boolean{
        var ret = false
        for (m in dish.modifiers){
            if (ret) break
            if (m.dtlUseDownLimit && m.dtlDownLimit > 0) ret = true
            if (!ret && m.type == ModifierType.OBLIGATORY) ret = true
        }
        return ret
    }

    /**
     * The temporary tables are emptied first, so each call replaces the whole flat menu rather
     * than adding to it.
     */
    override suspend fun writeFlatMenu(categories: List<Category>) {
        menuDb.clearTmpCategories()
        menuDb.clearTmpCategoryDishes()
        // Only root categories (parentId 0) start the walk; nested ones are written through their
        // parent's children, and a category whose parent is absent is never written.
        categories.forEach{c -> if(c.parentId == 0L) insertCategory(this, c)}
    }

    // Writes the category with its dishes, then recurses into its children
    private fun insertCategory(impl: DbImpl, category: Category) {
        // The category row goes in before its dishes and children, each dish row taking this
        // category's id as its parentId.
        impl.menuDb.insertTmpCategory(TmpCategoryEntity(category.id, category.parentId, category.code, category.name, gategTypeToLong(category.type)))
        category.dishes.forEach{d ->
            impl.menuDb.insertTmpCategoryDish(
                TmpCategoryDishEntity(
                    id = d.id,
                    parentId = category.id,
                    code = d.code,
                    name = d.name,
                    modifierId = d.modifierId,
                    modgroupId = d.modgroupId,
                    modiSchemeId = d.modiSchemeId,
                    commonModifier = d.isCommonModifier,
                    isFreeName = d.isFreeName,
                    price = d.price,
                    priceMode = dishPriceModeToLong(d.priceMode),
                    portionWeight = d.portionWeight,
                    portionName = d.portionName,
                    precisionQuantity = d.precisionQuantity,
                    isCombo = d.isCombo,
                    description = d.description,
                    quantity = d.quantity,
                    changesPrice = d.changesPrice,
                    mdMaxOneDish = d.mdMaxOneDish,
                    editAfterCreation = checkEditAfterCreation(d)
                )
            )
        }
        // Recursion depth equals the depth of the category tree.
        category.children.forEach{c -> insertCategory(impl, c)}
    }

    override suspend fun readTmpCategories(): List<TmpCategoryEntity> {
        return menuDb.getTmpCategoryList().executeAsList().map{c -> TmpCategoryEntity(
            id = c.id,
            parentId = c.parentId,
            code = c.code,
            name = c.name,
            type = c.type
        )}
    }

    override suspend fun readTmpCategoryDishes(): List<TmpCategoryDishEntity> {
        return menuDb.getTmpCategoryDishList().executeAsList().map{c -> TmpCategoryDishEntity(
            id = c.id,
            parentId = c.parentId,
            code = c.code,
            name = c.name,
            modifierId = c.modifierId,
            modgroupId = c.modgroupId,
            modiSchemeId = c.modiSchemeId,
            commonModifier = c.commonModifier,
            isFreeName = c.isFreeName,
            price = c.price,
            priceMode = c.priceMode,
            portionWeight = c.portionWeight,
            portionName = c.portionName,
            precisionQuantity = c.precisionQuantity,
            isCombo = c.isCombo,
            description = c.description,
            quantity = c.quantity,
            changesPrice = c.changesPrice,
            mdMaxOneDish = c.mdMaxOneDish,
            editAfterCreation = c.editAfterCreation
        )}
    }

    override suspend fun clearLogDictionary() {
        menuDb.transaction {
            menuDb.clearLogDictionary()
        }
    }

    override suspend fun clearLogItems() {
        menuDb.transaction {
            menuDb.clearLogItems()
        }
    }

    override suspend fun addLogItem(item: LogItem) {
        menuDb.transaction {
            menuDb.addLogItem(item.id, item.itemtype.toLong(), item.nameid.toLong(), item.evnttime, item.param1.toLong(), item.param2.toLong(), item.param3.toLong(), item.param4.toLong())
        }
    }

    override suspend fun addLogDictionaryString(str_id: Int, str: String) {
        menuDb.transaction {
            menuDb.addLogDictionaryString(str_id, str)
        }
    }

    /**
     * Returns 0 both for an empty table, where MAX is null, and for any exception raised by the
     * query.
     */
    override suspend fun getLogDictionaryStringMaxIdent(): Long  {
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogDictionaryStringMaxIdent().executeAsOne().MAX
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    override suspend fun getLogItemMaxIdent(): Long  {
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogItemMaxIdent().executeAsOne().MAX
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    override suspend fun getLogItemMinIdent(): Long  {
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogItemMinIdent().executeAsOne().MIN
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    /**
     * Any query failure is swallowed and reported as a count of 0.
     */
    override suspend fun getLogItemsCount(): Long {
        var ret: Long = 0
        menuDb.transaction {
            try {
                val m = menuDb.getLogItemsCount().executeAsOne()
                if (m != null) ret = m
            } catch (e: Exception){}
        }
        return ret
    }

    /**
     * str_id is narrowed to Int, so values outside the Int range wrap.
     */
    override suspend fun getLogDictionary(): List<LogDictionaryString> {
        var ret = mutableListOf<LogDictionaryString>()
        menuDb.transaction {
            val m = menuDb.getLogDictionary().executeAsList()
            if (m != null && m.count() > 0) {
                m.forEach{item ->
                    ret.add(LogDictionaryString(item.str_id.toInt(), item.str_val))
                }
            }
        }
        return ret
    }

    override suspend fun getLogAllItems(): List<LogItem> {
        var ret = mutableListOf<LogItem>()
        menuDb.transaction {
            val m = menuDb.getLogAllItems().executeAsList()
            if (m != null && m.count() > 0) {
                m.forEach{item ->
                    ret.add(
                        LogItem().apply {
                            id = item.item_id
                            // A null item_time leaves evnttime at the LogItem default.
                            item.item_time?.let { evnttime = it }
                            // A null str_id or param column throws here, inside the transaction,
                            // and no list is returned.
                            nameid = item.str_id!!.toInt()
                            itemtype = item.item_type.toInt()
                            param1 = item.param1!!.toInt()
                            param2 = item.param2!!.toInt()
                            param3 = item.param3!!.toInt()
                            param4 = item.param4!!.toInt()
                        }
                    )
                }
            }
        }
        return ret
    }
}
