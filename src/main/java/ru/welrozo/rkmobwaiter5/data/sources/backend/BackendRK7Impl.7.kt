package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.CategoryGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.entities.CategoryParentDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO
import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCategoriesList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataTables
import ru.welrozo.rkmobwaiter5.entities.Result

// RK7 fetches for categories, modifiers and reference tables; each response is turned
// into its DTO through map().
class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper = RK7ApiHelper(
        logApi
    )
) : RK7Api{

    /**
     * Category group and parent are left as empty default objects; only the flat category fields
     * come from the response.
     */
    private val categoriesListMapper: (xml: RK7QueryResultGetCategoriesList) -> CategoryListDTO = { r: RK7QueryResultGetCategoriesList ->

        CategoryListDTO(
            r.categories.map { category ->
                CategoryDTO(
                    id = category.id.toInt(),
                    code = category.code,
                    type = category.type,
                    depth = category.depth,
                    name1 = category.name1,
                    name2 = category.name2,
                    name3 = category.name3,
                    name4 = category.name4,
                    number = category.number.toInt(),
                    children = category.children,
                    path = category.path,
                    template = category.template,
                    categoryGroup = CategoryGroupDTO(),
                    parentCategory = CategoryParentDTO(),
                ) as CategoryDTO
            } as List<CategoryDTO>
        )
    }


    private val modiListMapper: (xml: RK7QueryResultGetModiList) -> ModiListDTO = { r: RK7QueryResultGetModiList ->

        ModiListDTO(
            r.modi.map { modi ->
                ModiDTO(
                    id = modi.id.toInt(),
                    code = modi.code,
                    name = modi.name,
                    mode = modi.mode,
                    // The modifier group is filled with fixed default values
                    group = ModiGroupDTO(
                        id = 1,
                        code = "",
                        min = 0,
                        max = 0,
                        countAccumulation = 0,
                        sort = 0
                    ),
                ) as ModiDTO
            } as List<ModiDTO>
        )
    }

    /**
     * server is always null here; it is never taken from the response.
     */
    private val tablesMapper: (xml: RK7QueryResultGetRefDataTables) -> List<TableDTO> = { r: RK7QueryResultGetRefDataTables ->

        r.tables.map { table ->
            TableDTO(
                id = table.id.toInt(),
                code = table.code,
                type = table.type,
                name1 = table.name1,
                name2 = table.name2,
                name3 = table.name3,
                name4 = table.name4,
                server = null,
            ) as TableDTO
        } as List<TableDTO>
    }


    override suspend fun getCategoriesList(): Result<CategoryListDTO>{
        // Categories are read under CommandResult, unlike modifiers and tables, whose items sit
        // directly under RK7Reference.
        val myHashSetOfStrings: HashSet<String> = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item")
        // Fresh empty collections on each call, so nothing from an earlier request carries over
        // into this one.
        val tmpObjectsIds: MutableSet<Int> = HashSet<Int>()
        val tmpIdentifiers: MutableMap<String, String> = HashMap<String, String>()
        // Taken before the request is made and passed to the helper with it.
        val dtimestartapi = DateTime.nowUnixLong()

        // The type argument must match the input type of categoriesListMapper, since map() hands
        // the parsed result straight to it.
        return apiHelper.makeRequestBase<RK7QueryResultGetCategoriesList>(
            myHashSetOfStrings,
            tmpObjectsIds,
            tmpIdentifiers,
            dtimestartapi
        ).map(
            entityMapper =categoriesListMapper
        )
    }

    override suspend fun getModiList(): Result<ModiListDTO>{
        val myHashSetOfStrings: HashSet<String> = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item")
        val tmpObjectsIds: MutableSet<Int> = HashSet<Int>()
        val tmpIdentifiers: MutableMap<String, String> = HashMap<String, String>()
        val dtimestartapi = DateTime.nowUnixLong()

        return apiHelper.makeRequestBase<RK7QueryResultGetModiList>(
            myHashSetOfStrings,
            tmpObjectsIds,
            tmpIdentifiers,
            dtimestartapi
        ).map(
            entityMapper =modiListMapper
        )
    }

    /**
     * Uses the same item path as getModiList; only the response type and the mapper differ.
     */
    override suspend fun getTables(): Result<List<TableDTO>>  {
        val myHashSetOfStrings: HashSet<String> = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item")
        val tmpObjectsIds: MutableSet<Int> = HashSet<Int>()
        val tmpIdentifiers: MutableMap<String, String> = HashMap<String, String>()
        val tmpDateTimeStart = DateTime.nowUnixLong()

        return apiHelper.makeRequestBase<RK7QueryResultGetRefDataTables>(
            myHashSetOfStrings,
            tmpObjectsIds,
            tmpIdentifiers,
            tmpDateTimeStart
        ).map(
            entityMapper =tablesMapper
        )
    }

}
