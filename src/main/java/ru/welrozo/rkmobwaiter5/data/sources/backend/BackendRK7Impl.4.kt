package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.GroupListDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetSchemeModiGroups
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {
    override suspend fun getModiGroups(tradeGroup: Long?): Result<GroupListDTO> {
        // With tradeGroup 5 the filter is "TRADEGROUPS^5". A null tradeGroup sends no filter, so
        // groups are not narrowed to one trade group.
        val filter = tradeGroup?.let { "TRADEGROUPS^$it" }
        // The XPath key repeats the same id as "TRADEGROUPS-5" and maps to "tradegroup". Without a
        // tradeGroup an empty map is passed, never null.
        val useModify = if (tradeGroup != null) {
            hashMapOf(
                "/RK7QueryResult/RK7Reference/Items/Item/TRADEGROUPS-$tradeGroup" to "tradegroup"
            )
        } else HashMap<String, String>()

        // One request covers Items, their Childs and their TModifier children.
        return apiHelper.makeRequest<RK7QueryResultGetModiGroups>(
            descendantsXPaths = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item",
                "/RK7QueryResult/RK7Reference/Items/Item/Childs/Child",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModifier"
            ),
            filter = filter,
            useModify = useModify
        ).map { it.toGroupListDTO() }
    }

    suspend fun getSchemeModiGroupsWithParentGroup(
        rest_id: Long,
        parentGroup: Long,
        groupIds: List<Long>
    ): Result<List<SchemeGroupDTO>> {
        apiHelper.makeRequest<RK7QueryResultGetSchemeModiGroups>(
            descendantsXPaths = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModiGroup",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModiGroup/RIChildItems/TModifier"
            )
        )

        // The response is not used; an empty list is always returned
        return Result.Success(ArrayList())
    }

}
