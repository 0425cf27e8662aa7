package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupModifierDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetSchemeModiGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7SchemeModiGroups2
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val logApi: LogApi,
    private val apiHelper : RK7ApiHelper
) : RK7Api {

    /**
     * Загрузка структуры модификаторов схемы
     *
     * Параметры:
     * <RestIdent> - идентификатор ресторана;
     * <SchemeModiGroupIdents> - необязательный параметр, массив идентифкаторов групп модификаторов,
     * структуру которых требуется загрузить.
     */
    override suspend fun getSchemeModiGroups(rest_id: Long,
                                             groupIds: List<Long>
    ): Result<List<SchemeGroupDTO>> {
        // Only two levels of TModiGroup are listed, so groups nested deeper than one level below
        // the top are not read.
        val result = apiHelper.runQuery<RK7QueryResultGetSchemeModiGroups>(
            "",
            hashSetOf(
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup",
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup/RIChildItems/TModiGroup",
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup/RIChildItems/TModifier",
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup/RIChildItems/TModiGroup/RIChildItems/TModifier"
            ))


        // Each top-level group is added before its nested groups. Idents are not deduplicated, so
        // a group met twice is added twice.
        val ret = mutableListOf<SchemeGroupDTO>()

        if (result is Result.Success) {
            if (result.data?.reference != null) {
                // map is used only for its side effects on ret; its own result is discarded.
                result.data.reference.richilditems?.modigroups?.map { it ->

                    // Groups that directly hold modifiers
                    run {
                        val richilditems: RK7SchemeModiGroups2? = it.richilditems

                        // A missing or non-numeric ident becomes 0, and the groupIds filter then
                        // compares against 0.
                        val modiGroupIdent = it.ident?.toLongOrNull() ?: 0L

                        // A top-level group without direct modifiers is not added itself, but its
                        // nested groups are still examined below.
                        if (richilditems?.modiitems != null)
                        {
                            if (groupIds.isEmpty() || groupIds.contains(modiGroupIdent)) {

                                val modifierGroup: SchemeGroupDTO? = SchemeGroupDTO(
                                    ident = modiGroupIdent,
                                    rest_id = rest_id,
                                    name = it.name ?: "",
                                    guid = it.guid ?: "",
                                    code = it.code?.toIntOrNull() ?: 0,
                                    modigrouptype = it.modigrouptype?.toIntOrNull() ?: 0,
                                    commonmodifier = it.commonmodifier?.toIntOrNull() ?: 0
                                )

                                // Each modifier gets the enclosing group's ident as parent_id.
                                // Missing or unparsable numeric fields fall back to 0 and strings
                                // to "".
                                it.richilditems?.modiitems?.map { modiItem ->
                                    modifierGroup?.modifiers?.add(
                                        SchemeGroupModifierDTO(
                                            ident = modiItem.ident?.toLongOrNull() ?: 0L,
                                            parent_id = modiGroupIdent,
                                            rest_id = rest_id,
                                            code = modiItem.code?.toIntOrNull() ?: 0,
                                            guid = modiItem.guid ?: "",
                                            name = modiItem.name ?: "",
                                            sortnum = modiItem.sortnum?.toIntOrNull() ?: 0,
                                            maxonedish = modiItem.maxonedish?.toIntOrNull() ?: 0,
                                            dish = modiItem.dish?.toLongOrNull() ?: 0L,
                                            addmenuitemprice = modiItem.addmenuitemprice?.toIntOrNull()
                                                ?: 0,
                                            uselimitedqnt = modiItem.uselimitedqnt?.toIntOrNull()
                                                ?: 0,
                                            saveincheck = modiItem.saveincheck?.toIntOrNull() ?: 0
                                        )
                                    )
                                }
                                ret.add(modifierGroup!!)
                            }
                        }
                    }

                    // Nested groups one level down
                    it.richilditems?.modigroups?.map { modiItems ->
                        val modiGroupIdent = modiItems.ident?.toLongOrNull() ?: 0L

                        // An empty groupIds means no filter. Unlike top-level groups, a nested
                        // group is added even when it has no modifiers. For example, with groupIds
                        // = [5], top-level group 3 is skipped but its nested group 5 is still
                        // returned.
                        if (groupIds.isNotEmpty() && !groupIds.contains(modiGroupIdent)) {
                            // This skips only the current nested group; the loop continues with
                            // the next one.
                            return@map
                        }

                        val modifierGroup: SchemeGroupDTO? = SchemeGroupDTO(
                            ident = modiGroupIdent,
                            rest_id = rest_id,
                            name = modiItems.name ?: "",
                            guid = modiItems.guid ?: "",
                            code = modiItems.code?.toIntOrNull() ?: 0,
                            modigrouptype = modiItems.modigrouptype?.toIntOrNull() ?: 0,
                            commonmodifier = modiItems.commonmodifier?.toIntOrNull() ?: 0
                        )

                        modiItems.richilditems?.modiitems?.map { modiItem ->
                            modifierGroup?.modifiers?.add(
                                SchemeGroupModifierDTO(
                                    ident = modiItem.ident?.toLongOrNull() ?: 0L,
                                    parent_id = modiGroupIdent,
                                    rest_id = rest_id,
                                    code = modiItem.code?.toIntOrNull() ?: 0,
                                    guid = modiItem.guid ?: "",
                                    name = modiItem.name ?: "",
                                    sortnum = modiItem.sortnum?.toIntOrNull() ?: 0,
                                    maxonedish = modiItem.maxonedish?.toIntOrNull() ?: 0,
                                    dish = modiItem.dish?.toLongOrNull() ?: 0L,
                                    addmenuitemprice = modiItem.addmenuitemprice?.toIntOrNull()
                                        ?: 0,
                                    uselimitedqnt = modiItem.uselimitedqnt?.toIntOrNull() ?: 0,
                                    saveincheck = modiItem.saveincheck?.toIntOrNull() ?: 0
                                )
                            )
                        }
                        ret.add(modifierGroup!!)
                    }
                }
            }
        }

        // A failed query never surfaces as an error here: any non-Success result or missing
        // reference yields Success with an empty list.
        return Result.Success(ret)
    }
}
