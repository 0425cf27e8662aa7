package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.DishesMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModifierDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderTypesDTO
import ru.welrozo.rkmobwaiter5.data.entities.PrecheckDTO
import ru.welrozo.rkmobwaiter5.data.entities.StationDTO
import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetEmployeeInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetEmployeeInfoObjRightsItem
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenu
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenuDishesItem
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenuDishesItemBCodeItem
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun getOrderMenu(waiterCode: Int, stationId: String): Result<OrderMenuDTO> {

        val extendedPaths = hashSetOf(Path_OrderMenu_Dishes, Path_OrderMenu_Modifiers, Path_OrderMenu_OrderTypes)
        val sorceFileds: MutableSet<String> = HashSet()
        val fields = HashMap<String, String>()

        return apiHelper.request<RK7QueryResultOrderMenu>(
            extendedPaths = extendedPaths,
            sorceFileds = sorceFileds,
            overridedFields = fields
        ).map { thisQueryResult -> orderMenu(thisQueryResult) }
    }

    /**
     * Sends the same paths and empty field overrides as getOrderMenu, so both return the same kind
     * of menu.
     */
    override suspend fun getOrderMenuDishes(waiterId: Long, stationId: String): Result<OrderMenuDTO> {

        val extendedPaths = hashSetOf(Path_OrderMenu_Dishes, Path_OrderMenu_Modifiers, Path_OrderMenu_OrderTypes)
        val sorceFileds: MutableSet<String> = HashSet()
        val fields = HashMap<String, String>()

        return apiHelper.request<RK7QueryResultOrderMenu>(
            extendedPaths = extendedPaths,
            sorceFileds = sorceFileds,
            overridedFields = fields
        ).map { thisQueryResult -> orderMenu(thisQueryResult) }
    }

    /**
     * A table without RKTab is mapped with 0. Each ObjRights item is reduced to its Code.
     */
    override suspend fun getEmployeeInfo(waiterId: Long, stationId: String): Result<EmployeeInfoDTO> {

        val extendedPaths = hashSetOf(Path_EmployeeInfo_Tables)
        val sorceFileds = hashSetOf(Path_EmployeeInfo_OpRights, Path_EmployeeInfo_ObjRites, Path_EmployeeInfo_Tables_Table, Path_EmployeeInfo_Orders)
        val fields = HashMap<String, String>()

        return apiHelper.request<RK7QueryResultGetEmployeeInfo>(
            extendedPaths = extendedPaths,
            sorceFileds = sorceFileds,
            overridedFields = fields
        ).map { thisQueryResult ->

            EmployeeInfoDTO(
                tables = thisQueryResult.Tables.map { rkTable ->

                    TableDTO(rkTable.Code, rkTable.Name, rkTable.Descr, rkTable.RKTab ?: 0)
                },

                objRights = thisQueryResult.ObjRites.map(RK7QueryResultGetEmployeeInfoObjRightsItem::Code)
            )
        }
    }

    companion object {

        /**
         * These are element paths inside the RK7QueryResult response, given to apiHelper to say
         * which parts of the answer it should fill in.
         */
        const val Path_OrderMenu_Modifiers = "/RK7QueryResult/Modifiers/Item"

        const val Path_OrderMenu_Dishes = "/RK7QueryResult/Dishes/Item"
        const val Path_OrderMenu_OrderTypes = "/RK7QueryResult/OrderTypes/Item"

        const val Path_EmployeeInfo_Tables = "/RK7QueryResult/Tables"
        const val Path_EmployeeInfo_OpRights = "/RK7QueryResult/OpRights/oper"
        const val Path_EmployeeInfo_ObjRites = "/RK7QueryResult/ObjRights/Item"
        const val Path_EmployeeInfo_Tables_Table = "/RK7QueryResult/Tables/table"
        const val Path_EmployeeInfo_Orders = "/RK7QueryResult/Orders/Order"

        /**
         * Each section is dereferenced with !!, so a response missing Dishes, Modifiers, Stations,
         * PrintPrechecks, OrderTypes or RegisteredClasses throws NullPointerException. first()
         * also throws if RegisteredClasses has no items.
         */
        private fun orderMenu(thisQueryResult: RK7QueryResultOrderMenu): OrderMenuDTO {

            // creationTime is taken from the first RegisteredClasses item only.
            return OrderMenuDTO(
                creationTime = dateTimeFromCalendar(thisQueryResult.RegisteredClasses!!.Item.first()),
                DishesMenu = thisQueryResult.Dishes!!.Item.map { it -> dishMenu(it) },

                Modifiers = thisQueryResult.Modifiers!!.Item.map { uiPair -> ModifierDTO(uiPair.Code, uiPair.Name) },
                Stations = thisQueryResult.Stations!!.Item.map { ormQueryResultOrderMenuStationsItem -> StationDTO(ormQueryResultOrderMenuStationsItem.Code, ormQueryResultOrderMenuStationsItem.Name, 0) },
                PrintPrechecks = thisQueryResult.PrintPrechecks!!.Item.map { ormQueryResultOrderMenuPrintprechecksItem -> PrecheckDTO(ormQueryResultOrderMenuPrintprechecksItem.Code, ormQueryResultOrderMenuPrintprechecksItem.Name) },
                OrderTypes = thisQueryResult.OrderTypes!!.Item.map { ormQueryResultOrderMenuOrderTypesItem -> OrderTypesDTO(ormQueryResultOrderMenuOrderTypesItem.Code, ormQueryResultOrderMenuOrderTypesItem.Name) }
            )
        }

        private fun dishMenu(item: RK7QueryResultOrderMenuDishesItem): DishesMenuDTO {

            // Categories stay non-null. A dish without a Categories section still gets an empty
            // array.
            val categoriesList: MutableList<Int> = ArrayList()
            item.Categories?.let { categories -> categories.Item.mapTo(categoriesList) { it -> it.Code } }

            // Null here, rather than an empty list, tells callers the dish has no
            // AvailableModifiers section at all. An empty list means the section was there but
            // held no items.
            val modifiersList: MutableList<Int>? = if (item.AvailableModifiers == null) null else ArrayList()
            // The !! cannot fail: modifiersList is non-null exactly when AvailableModifiers is
            // non-null, and this block runs only in that case.
            item.AvailableModifiers?.let { modifiers -> modifiers.Item.mapTo(modifiersList!!) { it -> it.Code } }

            // BCodes is null when the dish has no BCodes section. isGroup is true only when
            // item.isGroup is exactly true, so null counts as false. FreeSet is always false here.
            return DishesMenuDTO(
                BCodes = item.BCodes?.Item?.mapTo(ArrayList(), RK7QueryResultOrderMenuDishesItemBCodeItem::Code),

                Barcode = item.Barcode,
                Code = item.Code,
                MI = item.MI,
                Name = item.Name,
                Quan = item.Quan,
                isGroup = true.equals(item.isGroup),

                ChangePrice = item.ChangePrice,
                Price = item.Price,

                Modifiers = modifiersList,

                FreeSet = false,
                Categories = categoriesList.toTypedArray()
            )
        }
    }

}
