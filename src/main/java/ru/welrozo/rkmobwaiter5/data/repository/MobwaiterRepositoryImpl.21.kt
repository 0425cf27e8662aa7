package ru.welrozo.rkmobwaiter5.data.repository

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.data.entities.filterByTradeGroup
import ru.welrozo.rkmobwaiter5.data.entities.filterByTradeGroupAndStopList
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CategoryMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.HallplanMapperFromDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderMenuMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.Menu
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api
): MobwaiterRepository {


    override suspend fun getCashStations(): List<String> {
        val cashStationsResult = rk7BackendApi.getCashStations()
        // Any non-success result returns an empty list, the same as having no stations.
        if (cashStationsResult is Result.Success){
            val cashStationListDTO = cashStationsResult.data
            val cashStations = cashStationListDTO?.map { it.ident } ?: emptyList()
            return cashStations
        }
        return emptyList()
    }

    private suspend fun getHallplans(referenceList: List<ReferenceInfoDTO>): List<Hall> {
        checkNeedToUpdateHalls(referenceList)
        checkNeedToUpdateTables(referenceList)
        println("MobwaiterRepositoryImpl.getHallplans() from backend")
        val hallplansResult = rk7BackendApi.getHallplans()
        println("MobwaiterRepositoryImpl.getHallplansFromBackend(), request get hallplans complete")
        val tablesResult = rk7BackendApi.getTables()
        println("MobwaiterRepositoryImpl.getHallplansFromBackend(), request get tables complete")
        // A failed request or null data becomes an empty list, so a failed request yields fewer or
        // empty halls rather than an error.
        val hallplansDTO =
            if (hallplansResult is Result.Success){
                hallplansResult.data ?: emptyList()
            } else {
                emptyList()
            }
        val tablesDTO =
            if (tablesResult is Result.Success){
                tablesResult.data ?: emptyList()
            } else {
                emptyList()
            }
        // Sorts a copy by refId so the mapper gets tables in refId order whatever order the server
        // sends.
        val tableList = ArrayList(tablesDTO)
        tableList.sortBy { it.refId }
        val hallList = HallplanMapperFromDTO.toHallplans(hallplansDTO, tableList)
        return hallList
    }

    private suspend fun getMenuFromBackend(
        rightLevel: Long,
        classifGroups: List<ClassifGroupDishesSchemesDTO>,
        orderMenuDTO: OrderMenuDTO?
    ): Menu {
        println("MobwaiterRepositoryImpl.getMenuFromBackend()")
        // With no order menu, tradeGroupId is null and that null goes into both the requests and
        // the filters below.
        val tradeGroup = orderMenuDTO?.tradeGroup
        val tradeGroupId = tradeGroup?.id

        val categoryList: CategoryListDTO? = getCategoriesFromBackend()
        val dishList = getDishesFromBackend(tradeGroupId)
        val schemeList = getSchemesFromBackend()

        val groupDTOList = getGroupsFromBackend(tradeGroupId)
        val modiList: ModiListDTO? = getModiListFromBackend()

        val filteredGroupList = if (groupDTOList == null) emptyList()
                            else groupDTOList.filterByTradeGroup(tradeGroupId) ?: emptyList()

        val groupIds: List<Long> = filteredGroupList.map { it.groupId }
        // Scheme groups are requested only for groups that passed the trade-group filter; no
        // groups means an empty id list.
        val schemeGroupList = getSchemeModiGroupsFromBackend(groupIds)

        // Collect scheme details, tagging each with its scheme and skipping duplicates
        val schemeDetailList = mutableListOf<SchemeDetailDTO>()
        if (schemeList != null && schemeList.schemeList.isNotEmpty()) {
            for (scheme in schemeList.schemeList) {
                val schemeId = scheme.id
                val details = scheme.details
                for (detail in details) {
                    // Sets schemeId on the DTO object itself, so the saved rows and the MenuDTO
                    // carry it.
                    detail.schemeId = schemeId
                    // Because schemeId was just set from the enclosing scheme, this drops only
                    // repeats within one scheme; a detail id shared by two schemes is kept once
                    // per scheme.
                    if (schemeDetailList.none { it.id == detail.id && it.schemeId == detail.schemeId })
                        schemeDetailList.add(detail)
                }
            }
        }

        val filteredDishList = if (dishList == null) emptyList()
        else {
            dishList.filterByTradeGroupAndStopList(
                orderMenuDTO?.dishes, groupDTOList?.groupList, tradeGroupId
            ) ?: emptyList()
        }
        val filteredGroupsList = if (groupDTOList == null) emptyList()
        else groupDTOList.filterByTradeGroup(tradeGroupId) ?: emptyList()
        val categories = categoryList?.categoryList ?: emptyList()
        val modi = modiList?.modiList ?: emptyList()

        // Runs even when every request failed, so the database then receives empty lists.
        dbApi.saveRawMenuToDb(
            dishList = filteredDishList,
            categoryList = categories,
            schemeDetailList = schemeDetailList,
            groupList = filteredGroupsList,
            classifGroupList = classifGroups,
            modiList = modi
        )
        dbApi.saveSchemeGroupsToDb(schemeGroupList)

        // modi is only saved to the database; it is not part of the returned menu.
        val menuDTO = MenuDTO(
            dishList = filteredDishList,
            categoryList = categories,
            schemeDetailList = schemeDetailList,
            groupList = filteredGroupsList,
            classifGroupList = classifGroups
            )
        val categories1 =
            CategoryMapperFromDTO.toCategories(
                menuDTO = menuDTO,
                orderMenuDTO = orderMenuDTO
                )
        val menu = Menu(categories1)
        val orderMenu = OrderMenuMapperFromDTO.toMenuItemList(orderMenuDTO)
        dbApi.saveOrderMenu(orderMenu)
        return menu
    }

}
