/*
 * Implements RK7Api on top of RK7ApiHelper. Each method builds one or more command elements with
 * rk7Cmd, wraps them with rk7Query and passes them to query, together with the expected result
 * class and sets of response paths. The returned Result is either converted to app DTOs by the
 * private map extension and small function objects such as TablesFromRK7, or returned raw.
 * getAuthToken alone posts its body directly and decodes the reply itself. Order-changing commands
 * carry the order guid and a lockguid, the same pair that lockOrder and unlockOrder send, and
 * several of them add a LicenseInfo block. The methods share no mutable fields; each request is
 * built from its own arguments.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import com.soywiz.klock.DateFormat
import com.soywiz.klock.DateTime
import com.soywiz.korio.lang.Charsets
import com.soywiz.korio.lang.toByteArray
import com.soywiz.krypto.MD5
import java.util.HashMap
import java.util.HashSet
import kotlinx.serialization.StringFormat
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.serializer
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.entities.CardInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.CashStationDTO
import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.CourseDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishListDTO
import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupListDTO
import ru.welrozo.rkmobwaiter5.data.entities.GuestTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.entities.MCRDataDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO
import ru.welrozo.rkmobwaiter5.data.entities.OperationDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderPaymentDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.ParameterDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupModifierDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.entities.SystemInfo2
import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7BaseQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7GetAuthTokenResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultCheckUpdate
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultSystemInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultCalcOrder2
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultChangeSessionCourse
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCardInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCashes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCategoriesList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetClassifGroupDishes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetEmployeeInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetItemBlob
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetKurses
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetMenuItems
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiSchemes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOperations
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetOrderList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetParamMaxDishCount
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetParamUseGuestsType
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencies
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataCurrencyTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataGuestTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataHallplans
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderTypes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderVoids
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataRestaurant
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataTables
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefParameters
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetSchemeModiGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetSelectorGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetXMLLicenseInstance
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultLockOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenu
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultParseMCR
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultPayOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSaveOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSetKDSState
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultUpdateOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultVoidOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterMessages
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Response
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7SchemeModiGroups2
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.Result.Failure
import ru.welrozo.rkmobwaiter5.entities.Result.Success
import ru.welrozo.rkmobwaiter5.entities.VoidReason

/**
 * RefItemKey value for the SETTINGSBLOBS request in getSettingsBlob, which sends it as GUIDString^
 * followed by this braced guid.
 */
const val settingsBlobGUID = "{6FAEB4D9-CF6D-434C-9FE0-8BCE5613B111}"

/**
 * The service an xRefOrder reference names when orders are read by guid.
 */
const val DEF_REFSERVICE_ORDER = "OrderService"

class BackendRK7Impl(
    private val settingsApi: SettingsApi,
    private val logApi: LogApi,
) : RK7Api {


    /**
     * Both constructor arguments go into this helper, which builds, sends and decodes every
     * request except the token request. getAuthToken reads backendIP and backendPort through
     * apiHelper.settingsApi, which is the same SettingsApi instance passed to this class.
     */
    val apiHelper = RK7ApiHelper(settingsApi, logApi)

    override suspend fun getAuthToken(
        qrToken: String,
        fullRestaurantCode: String,
        stationId: String,
        waiterCode: String
    ): Result<String> {
        // klock's DateTime.now() is UTC, so the date in the hash source follows the UTC calendar
        // day, not local time, in yyyy-MM-dd form.
        val date = DateTime.now().format(DateFormat("yyyy-MM-dd"))
        // The hash source joins five fields with semicolons in a fixed order: QR token, restaurant
        // code, date, station, waiter. It is encoded as UTF-8. Changing the order, the separator
        // or the date format changes the resulting hash.
        val source = "$qrToken;$fullRestaurantCode;$date;$stationId;$waiterCode".toByteArray(Charsets.UTF8)
        // Upper-case hex MD5 of the request fields, passed as the request hash
        val md5 = MD5().update(source).digest().hexUpper
        // One data element carries station, waiter and hash as attributes, e.g. <data
        // stationId="5" waiterCode="7" hash="…32 upper-case hex digits…"/>.
        val xmlStation = "<data stationId=\"$stationId\" waiterCode=\"$waiterCode\" hash=\"$md5\"/>"

        val uri = "https://" +
                apiHelper.settingsApi.backendIP +
                ":" +
                apiHelper.settingsApi.backendPort +
                "/rk7api/v1/getauthtoken.xml"

        println("RK7ApiHelper requestToken $uri")
        println("RK7ApiHelper requestToken $xmlStation")
        // Any exception from posting, converting or decoding becomes a bare Result.Failure() with
        // no code or text. Network and decoding problems therefore look the same, and this method
        // never yields NetworkError.
        val result: Result<RK7GetAuthTokenResult> = try {
            val answer = apiHelper.postTo(uri, xmlStation)
            println("RK7ApiHelper requestToken ${answer}")
            // The XML reply is converted to JSON text with two empty sets and an empty map, so no
            // paths are singled out. It is then decoded with the helper's kotlinx StringFormat
            // into RK7GetAuthTokenResult.
            val json = apiHelper.toJson(answer, emptySet(), emptySet(), emptyMap())
            println("RK7ApiHelper requestToken ${json}")

            Result.Success(
                apiHelper
                    .format.decodeFromString<RK7GetAuthTokenResult>(
                        json
                    )
            )
        } catch (e: Exception) {
            Result.Failure()
        }
        // GetAuthTokenMapper turns the decoded result into the token String. A Failure passes
        // through map keeping its code and text.
        return result.map(GetAuthTokenMapper)
    }

    override suspend fun getReferences(): Result<List<ReferenceInfoDTO>> {
        // A single CMD_GETREFLIST command. Each RK7Reference under RK7RefList is passed as an
        // array path, and ReferencesToInfoList turns the decoded list into ReferenceInfoDTO items.
        val result: Result<RK7QueryResultGetRefList> = apiHelper.query(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFLIST)),
            arrays = hashSetOf("/RK7QueryResult/RK7RefList/RK7Reference")
        )
        return result.map(ReferencesToInfoList)
    }

    override suspend fun getOperations(): Result<List<OperationDTO>> {
        // Reads the OPERATIONS reference. RefName goes to rk7Cmd as a name/value pair, and
        // GetOperationsTransform maps the Items/Item entries to OperationDTOs.
        val result: Result<RK7QueryResultGetOperations> = apiHelper.query(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "OPERATIONS")),
            arrays = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
        )
        return result.map(GetOperationsTransform)
    }
    // RK7 backend requests: each query result is logged on error and mapped to the app's DTOs.

    override suspend fun getCashStations(): Result<List<CashStationDTO>> {
        val filter = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item"
        )
        val namedCollections = hashSetOf<String>()
        val convertFieldTypeMap = hashMapOf<String, String>()

        // CMD_GETRESTSTATIONLIST with only the Item path passed as arrays; the empty set and map
        // fill the containers and renames arguments.
        return apiHelper.query<RK7QueryResultGetCashes>(
                apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETRESTSTATIONLIST)),
                arrays = filter,
                containers = namedCollections,
                renames = convertFieldTypeMap
        ).run {
            // map(this@run, …) is the two-argument form declared at the end of the class. this@run
            // is the Result returned by query, so a Failure or NetworkError passes through and
            // only a Success reaches GetCashStationsMapper.
            map(this@run, GetCashStationsMapper)
        }
    }

    override suspend fun getClassifGroupsDishes(): Result<List<ClassifGroupDishesSchemesDTO>> {
        // Despite the names, this Items path is passed below as containers, while
        // namedCollections, the Item and TRK7MenuItem paths, goes to arrays. Keep that pairing
        // when editing.
        val filter: Set<String> = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items"
        )
        val namedCollections: Set<String> = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item",
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item/RIChildItems/TRK7MenuItem"
        )

        // Every multi = true query in this class reads paths that start at
        // /RK7QueryResult/CommandResult. Every single-command query reads paths directly under
        // /RK7QueryResult. Switching a call between the two forms means changing its paths as
        // well.
        return apiHelper.query<RK7QueryResultGetClassifGroupDishes>(
                apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETMENUITEM), multi = true),
                arrays = namedCollections,
                containers = filter,
        ).run {
            // A Success whose data exists but whose reference items are absent is turned into a
            // bare Failure before mapping, so callers get a failure instead of an empty dish list.
            // A Success with null data skips this check and, through map, stays a Success holding
            // null.
            if (this is Result.Success && this.data != null && this.data?.reference?.items?.items == null) return Result.Failure()
            map(this@run) {
                // Error is not a subclass of Exception, so a catch (e: Exception) block like the
                // one in getAuthToken does not catch it.
                if(it.reference?.items?.items == null) throw Error("BackendRK7Impl это не должно руинить кеширование")
                GetClassifGroupsDishesMapper(it)
            }

        }
    }

    override suspend fun getMenuItems(tradeGroup: Long?): Result<DishListDTO> {
        // RefItemKey selects the trade group. tradeGroup 12 gives "TRADEGROUPS^12" and renames the
        // TRADEGROUPS-12 element to tradegroup. null gives plain "TRADEGROUPS" with no rename.
        val itemKey = if (tradeGroup != null) "TRADEGROUPS^$tradeGroup" else "TRADEGROUPS"
        val filter = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item",
                "/RK7QueryResult/RK7Reference/Items/Item/Childs/Child"
        )
        val namedCollections = hashSetOf<String>()

        // Trade group element of the item is read into its "tradegroup" field
        val convertFieldTypeMap = if (tradeGroup != null) {
            hashMapOf("/RK7QueryResult/RK7Reference/Items/Item/TRADEGROUPS-$tradeGroup" to "tradegroup")
        } else {
            hashMapOf()
        }

        return apiHelper.query<RK7QueryResultGetMenuItems>(
                apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "MENUITEMS", "RefItemKey" to itemKey)),
                arrays = filter,
                containers = namedCollections,
                renames = convertFieldTypeMap,
        ).run {
            map(this@run, GetMenuItemsTransform)
        }
    }

    override suspend fun getModiGroups(tradeGroup: Long?): Result<GroupListDTO> {
        // Unlike getMenuItems, a null tradeGroup passes RefItemKey with a null value rather than
        // plain TRADEGROUPS. For 12 the key is "TRADEGROUPS^12", and the TRADEGROUPS-12 element is
        // renamed to tradegroup.
        val filter = tradeGroup?.let { "TRADEGROUPS^$it" }
        val useModify = if (tradeGroup != null) {
            hashMapOf(
                "/RK7QueryResult/RK7Reference/Items/Item/TRADEGROUPS-$tradeGroup" to "tradegroup"
            )
        } else HashMap<String, String>()

        // Besides Items/Item and Childs/Child, the modifiers listed under each group's
        // RIChildItems/TModifier are passed as arrays. GetModiGroupsTransform then builds one
        // GroupListDTO.
        return apiHelper.query<RK7QueryResultGetModiGroups>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "MODIGROUPS", "RefItemKey" to filter)),
            arrays = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item",
                "/RK7QueryResult/RK7Reference/Items/Item/Childs/Child",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModifier"
            ),
            renames = useModify
        ).map(GetModiGroupsTransform)
    }

    suspend fun getSchemeModiGroupsWithParentGroup(
        rest_id: Long,
        parentGroup: Long,
        groupIds: List<Long>
    ): Result<List<SchemeGroupDTO>> {
        // Asks for the MODIGROUPS items keyed by Parent^<parentGroup>, e.g. Parent^40 for
        // parentGroup 40, with TModiGroup and their TModifier children passed as arrays.
        apiHelper.query<RK7QueryResultGetSchemeModiGroups>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "MODIGROUPS", "RefItemKey" to "Parent^$parentGroup")),
            arrays = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModiGroup",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModiGroup/RIChildItems/TModifier"
            )
        )

        // The response is not used; an empty list is always returned
        return Result.Success(ArrayList())
    }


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
        // Body example: rest_id 1 and groupIds [10, 11] give
        // <RestIdent>1</RestIdent><SchemeModiGroupIdents><Ident>10</Ident><Ident>11</Ident></SchemeModiGroupIdents>.
        // joinToString always writes the prefix and postfix, so an empty groupIds still sends an
        // empty SchemeModiGroupIdents element.
        val result = apiHelper.query<RK7QueryResultGetSchemeModiGroups>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETSCHEMEMODIGROUPS, body =
                "<RestIdent>$rest_id</RestIdent>" +
                        groupIds.joinToString("", "<SchemeModiGroupIdents>", "</SchemeModiGroupIdents>") { "<Ident>$it</Ident>" })),
            arrays = hashSetOf(
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup",
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup/RIChildItems/TModiGroup",
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup/RIChildItems/TModifier",
                "/RK7QueryResult/RK7Reference/RIChildItems/TModiGroup/RIChildItems/TModiGroup/RIChildItems/TModifier"
            ))


        // Groups collect in visiting order: each kept top-level group, followed by its kept child
        // groups.
        val ret = mutableListOf<SchemeGroupDTO>()

        if (result is Result.Success) {
            if (result.data?.reference != null) {
                // A null reference or absent top-level RIChildItems leaves ret empty, and the
                // method then returns Success with an empty list.
                result.data.reference.richilditems?.modigroups?.map { it ->

                    // Groups that directly hold modifiers
                    run {
                        val richilditems: RK7SchemeModiGroups2? = it.richilditems

                        // An ident that is missing or not a number becomes 0. When groupIds is
                        // non-empty, such a group survives only if groupIds contains 0.
                        val modiGroupIdent = it.ident?.toLongOrNull() ?: 0L

                        // A top-level group is added only when it has its own modifier list. One
                        // that holds only subgroups is not added itself, but its subgroups are
                        // still visited in the next block.
                        if (richilditems?.modiitems != null)
                        {
                            // An empty groupIds means no filter. Otherwise only listed idents
                            // pass, e.g. groupIds [10] keeps group 10 and drops 11.
                            if (groupIds.isEmpty() || groupIds.contains(modiGroupIdent)) {

                                val modifierGroup: SchemeGroupDTO? = SchemeGroupDTO(
                                    ident = modiGroupIdent,
                                    restident = rest_id,
                                    name = it.name ?: "",
                                    guid = it.guid ?: "",
                                    code = it.code?.toIntOrNull() ?: 0,
                                    modigrouptype = it.modigrouptype?.toIntOrNull() ?: 0,
                                    commonmodifier = it.commonmodifier?.toIntOrNull() ?: 0
                                )

                                // Each modifier takes its group's ident and rest_id. Numbers that
                                // fail to parse become 0 and missing strings become empty, so a
                                // bad field never drops the modifier.
                                it.richilditems?.modiitems?.map { modiItem ->
                                    modifierGroup?.modifiers?.add(
                                        SchemeGroupModifierDTO(
                                            ident = modiItem.ident?.toLongOrNull() ?: 0L,
                                            modigroupident = modiGroupIdent,
                                            restident = rest_id,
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

                        if (groupIds.isNotEmpty() && !groupIds.contains(modiGroupIdent)) {
                            // return@map leaves only this element's lambda, so the loop continues
                            // with the next child group.
                            return@map
                        }

                        val modifierGroup: SchemeGroupDTO? = SchemeGroupDTO(
                            ident = modiGroupIdent,
                            restident = rest_id,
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
                                    modigroupident = modiGroupIdent,
                                    restident = rest_id,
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

        // A failed query is passed on as its failure; a missing reference yields Success with an
        // empty list.
        if (result !is Result.Success) return result.map { emptyList<SchemeGroupDTO>() }
        return Result.Success(ret)
    }

    // Profiling output, error logging and failure handling are done by the helper.
    override suspend fun getCourses(): Result<List<CourseDTO>> {

        val pathToFilteredItems = hashSetOf("""/RK7QueryResult/RK7Reference/Items/Item""")
        val pathToIgnoredItems = HashSet<String>()
        val pathToSingleElement = HashMap<String, String>()

        // KURSES reference with only the Item path passed as arrays. GetCoursesMapper turns the
        // items into CourseDTOs, and a Failure passes through unchanged.
        val result = apiHelper.query<RK7QueryResultGetKurses>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "KURSES")),
            renames = pathToSingleElement,
            arrays = pathToFilteredItems,
            containers = pathToIgnoredItems
        )

        return result.map { GetCoursesMapper(it) }

    }

    override suspend fun getModiSchemes(): Result<SchemeListDTO> {

        val pathToFilteredItems = hashSetOf("""/RK7QueryResult/RK7Reference/Items/Item""",
                """/RK7QueryResult/RK7Reference/Items/Item/Childs/Child""",
                """/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModiSchemeDetail""")
        val pathToIgnoredItems = HashSet<String>()
        val pathToSingleElement = HashMap<String, String>()

        // Scheme details come from RIChildItems/TModiSchemeDetail under each Item, along with
        // Childs/Child. GetModiSchemesTransform builds the SchemeListDTO from them.
        val result = apiHelper.query<RK7QueryResultGetModiSchemes>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "MODISCHEMES")),
            renames = pathToSingleElement,
            arrays = pathToFilteredItems,
            containers = pathToIgnoredItems
        )

        return result.map { GetModiSchemesTransform(it) }

    };

    override suspend fun getSelectorGroups(): Result<RK7QueryResultGetSelectorGroups> {

        val pathToFilteredItems = hashSetOf("""/RK7QueryResult/RK7Reference/Items/Item""")
        val pathToIgnoredItems = HashSet<String>()
        val pathToSingleElement = HashMap<String, String>()

        val result = apiHelper.query<RK7QueryResultGetSelectorGroups>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "SELECTORGROUPS")),
            renames = pathToSingleElement,
            arrays = pathToFilteredItems,
            containers = pathToIgnoredItems
        )

        // Returned unmapped, so callers get the RK7QueryResultGetSelectorGroups type itself inside
        // the Result.
        return result

    };

    // RK7 fetches for categories, modifiers and reference tables; each response is turned
    // into its DTO through map().

    override suspend fun getCategoriesList(): Result<CategoryListDTO>{
        // CATEGLIST is read in multi form, so its Item path sits under CommandResult. getModiList
        // and getTables below use single queries with paths directly under /RK7QueryResult.
        val myHashSetOfStrings: HashSet<String> = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item")
        val tmpObjectsIds: MutableSet<Int> = HashSet<Int>()
        val tmpIdentifiers: MutableMap<String, String> = HashMap<String, String>()
        val dtimestartapi = DateTime.nowUnixLong()

        // The type argument must match the input type of GetCategoriesListMapper, since map() hands
        // the parsed result straight to it.
        return apiHelper.query<RK7QueryResultGetCategoriesList>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "CATEGLIST"), multi = true),
            arrays = myHashSetOfStrings,
            renames = tmpIdentifiers,
        ).map(
            entityMapper =GetCategoriesListMapper
        )
    }

    override suspend fun getModiList(): Result<ModiListDTO>{
        val myHashSetOfStrings: HashSet<String> = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item")
        val tmpObjectsIds: MutableSet<Int> = HashSet<Int>()
        val tmpIdentifiers: MutableMap<String, String> = HashMap<String, String>()
        val dtimestartapi = DateTime.nowUnixLong()

        // MODIFIERS reference. GetModiListTransform builds a ModiListDTO; only the Item path is
        // passed as arrays and the renames map is empty.
        return apiHelper.query<RK7QueryResultGetModiList>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "MODIFIERS")),
            arrays = myHashSetOfStrings,
            renames = tmpIdentifiers,
        ).map(
            entityMapper =GetModiListTransform
        )
    }

    override suspend fun getTables(): Result<List<TableDTO>>  {
        val myHashSetOfStrings: HashSet<String> = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item")
        val tmpObjectsIds: MutableSet<Int> = HashSet<Int>()
        val tmpIdentifiers: MutableMap<String, String> = HashMap<String, String>()
        val tmpDateTimeStart = DateTime.nowUnixLong()

        // TABLES reference. TablesFromRK7 converts the decoded items to TableDTOs through
        // TableListMapperFromRK7.
        return apiHelper.query<RK7QueryResultGetRefDataTables>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "TABLES")),
            arrays = myHashSetOfStrings,
            renames = tmpIdentifiers,
        ).map(
            entityMapper =TablesFromRK7
        )
    }


    /**
     * Each call names the response element paths it needs from RK7ApiHelper.query. This one
     * asks only for the reference Items/Item entries.
     */
    override suspend fun getMakets(): Result<RK7CommonQueryResult> {
        val result = apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "MAKETS")),
            arrays = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item"
            )
        )

        return result
    }

    override suspend fun calcOrder2(
        stationId: String,
        cashierId: Long,
        orderGuid: String,
        seat: Int
    ): Result<List<OrderPaymentDTO>> {
        // Body example: guid g1 and seat 2 give <Order guid="g1"/><Seat num="2"/>, with no
        // lockguid. Payments is passed as a container with its Pay children as a list, alongside
        // the order's session, dish, combo and print check lists.
        val result = apiHelper.query<RK7QueryResultCalcOrder2>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_CALCORDER, "StationID" to stationId, "CashierID" to cashierId,
                body = "<Order guid=\"$orderGuid\"/><Seat num=\"$seat\"/>")),
            arrays = hashSetOf(
                "/RK7QueryResult/Payments/Pay",
                "/RK7QueryResult/Order/Session",
                "/RK7QueryResult/Order/Session/Discount",
                "/RK7QueryResult/Order/Session/Dish",
                "/RK7QueryResult/Order/Session/Dish/Modi",
                "/RK7QueryResult/Order/Session/Combo",
                "/RK7QueryResult/Order/Session/Combo/Component",
                "/RK7QueryResult/Order/Session/Combo/Component/Modi",
                "/RK7QueryResult/Order/Session/PrintCheck"
            ),
            containers = hashSetOf("/RK7QueryResult/Payments")
        )

        // The parsed response goes through map, which turns it into a payment list with
        // CalcOrder2Mapper.
        return map<RK7QueryResultCalcOrder2, List<OrderPaymentDTO>>(
            result,
            entityMapper = { calcOrder2Result -> CalcOrder2Mapper(calcOrder2Result) }
        )
    }

    override suspend fun printBill(
        stationId: String,
        cashierId: Long,
        maketCode: Int?,
        orderGuid: String,
        seat: Int,
        lockguid: String
    ): Result<Boolean> {
        // maketCode may be null and is then passed to rk7Cmd as a null-valued pair. Unlike
        // calcOrder2, the Order element carries lockguid. Both path sets are empty.
        val result = apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_PRINTBILL, "StationID" to stationId, "CashierID" to cashierId,
                "MaketCode" to maketCode, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/><Seat num=\"$seat\"/>")),
            arrays = hashSetOf(
            ),
            containers = hashSetOf()
        )

        // A successful response means the bill was printed
        return map<RK7CommonQueryResult, Boolean>(
            result,
            entityMapper = { true }
        )
    }


    override suspend fun undoBill(stationId: String, cashierId: Long, maketCode: Int?, orderGuid: String, seat: Int, lockguid: String): Result<Boolean> {

        val busyStations = HashSet<Long>()
        val busyPersons = HashSet<Long>()
        val knownWaiters = HashMap<Long, List<Long>>()

        val profiling_Begin = DateTime.nowUnixLong()

        // Same body and attributes as printBill, sent as CMD_UNDOBILL. UndoBillSuccess turns any
        // decoded response into true.
        val result: Result<RK7CommonQueryResult> =
            apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_UNDOBILL, "StationID" to stationId, "CashierID" to cashierId, "MaketCode" to maketCode, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/><Seat num=\"$seat\"/>"))
        )

        return map(result, UndoBillSuccess)

    }


    override suspend fun closeSeat(stationId: String, cashierId: Long, orderGuid: String, seat: Int): Result<Boolean> {

        val busyStations = HashSet<Long>()
        val busyPersons = HashSet<Long>()
        val knownWaiters = HashMap<Long, List<Long>>()

        val profiling_Begin = DateTime.nowUnixLong()

        // Neither lockguid nor MaketCode is sent. The Boolean comes from CloseSeatCheck applied to
        // the decoded response, and Failure or NetworkError pass through.
        val result: Result<RK7CommonQueryResult> =
            apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_CLOSESEAT, "StationID" to stationId, "CashierID" to cashierId, body = "<Order guid=\"$orderGuid\"/><Seat num=\"$seat\"/>"))
        )

        return map(result, CloseSeatCheck)

    }


    override suspend fun applyPersonalCard(stationId: Long, managerId: Long, cardCode: String, interfaceCode: String, orderGuid: String, seat: Int): Result<Boolean> {

        val busyStations = HashSet<Long>()
        val busyPersons = HashSet<Long>()
        val knownWaiters = HashMap<Long, List<Long>>()

        val profiling_Begin = DateTime.nowUnixLong()

        // Card code and interface code go as command attributes. Here the station and manager ids
        // are Long values, while most order calls take the station as a String.
        val result: Result<RK7CommonQueryResult> =
            apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_APPLYPERSONALCARD, "StationID" to stationId, "ManagerID" to managerId, "CardCode" to cardCode, "InterfaceCode" to interfaceCode, body = "<Order guid=\"$orderGuid\"/><Seat num=\"$seat\"/>"))
        )

        return map(result, ApplyPersonalCardCheck)

    }



    override suspend fun parseMCR(data: String, deviceType: String): Result<List<MCRDataDTO>> {

        deviceType.isBlank()

        // Each Item under the result is passed as an array path. The result is held as
        // Result<RK7BaseQueryResult>, so the mapper at the end casts it back to
        // RK7QueryResultParseMCR before MCRDataFromRK7 reads it.
        val xPathQueryList = hashSetOf("/RK7QueryResult/Item")
        val cacheSet = HashSet<String>()
        val cacheMap = HashMap<String, String>()

        val tProfilingStart = DateTime.nowUnixLong()

        // Обработка исключений
        val result: Result<RK7BaseQueryResult> =
        apiHelper.query<RK7QueryResultParseMCR>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_PARSEMCR, "DeviceType" to deviceType, "Data" to data)),
            arrays = xPathQueryList
        )

        // Обработка результата и преобразование полученной информации при необходимости
        return result.map { rkResult -> MCRDataFromRK7(rkResult as RK7QueryResultParseMCR) }
    }

    override suspend fun getCardInfo(
        stationId: Long,
        orderGuid: String?,
        cardCode: String,
        interfaceCode: String
    ): Result<CardInfoDTO> {

        // No response paths are passed. orderGuid may be null and is then handed to rk7Cmd as a
        // null-valued pair. As in parseMCR, the mapper casts the base-typed result back before
        // GetCardInfoMapper.
        val xPathQueryList = HashSet<String>()
        val cacheSet = HashSet<String>()
        val cacheMap = HashMap<String, String>()

        val tProfilingStart = DateTime.nowUnixLong()

        // Обработка исключений
        val result: Result<RK7BaseQueryResult> =
            apiHelper.query<RK7QueryResultGetCardInfo>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETCARDINFO, "StationID" to stationId, "OrderGuid" to orderGuid, "CardCode" to cardCode, "InterfaceCode" to interfaceCode)),
            arrays = xPathQueryList
        )


        // Обработка результата и преобразование полученной информации при необходимости
        return result.map { rkResult -> GetCardInfoMapper(rkResult as RK7QueryResultGetCardInfo) }

    }

    override suspend fun closeCommonShift(stationId: Long, managerId: Long): Result<Boolean> {

        val xPathQueryList = HashSet<String>()
        val cacheSet = HashSet<String>()
        val cacheMap = HashMap<String, String>()

        val tProfilingStart = DateTime.nowUnixLong()

        // Обработка исключений
        val result: Result<RK7BaseQueryResult> =
            apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_CLOSECOMMONSHIFT, "StationID" to stationId, "ManagerID" to managerId))
        )


        // Обработка результата и преобразование полученной информации при необходимости
        return result.map { true }

    }



    override suspend fun closeVisit(visitId: Long): Result<Boolean> {
        // Sends CMD_CLOSEVISIT with VisitID. CloseVisitCheck turns the decoded response into the
        // Boolean.
        return apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_CLOSEVISIT, "VisitID" to visitId))
        ).map { CloseVisitCheck(it) }
    }

    override suspend fun removeWaiterMessage(messageId: Long): Result<Boolean> {
        // Sends CMD_REMOVEWAITERMESSAGE, unlike deleteWaiterMessage further down, which answers
        // without any request.
        return apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_REMOVEWAITERMESSAGE, "MessageID" to messageId))
        ).map { RemoveWaiterMessageSuccess(it) }
    }

    override suspend fun createOrder(
        menudishes: List<Dish>,
        tableId: String,
        waiterId: Long,
        stationId: String,
        orderType: String,
        guestType: String,
        guestCount: Long
    ): Result<OrderDTO> {
        // Guests are numbered from 1. guestCount 2 gives <Guests count="2"><Guest
        // label="1"/><Guest label="2"/></Guests>, and 0 gives an empty range and <Guests
        // count="0"></Guests>.
        val guestsXml = StringBuilder("<Guests count=\"$guestCount\">")
        for (label in 1..guestCount) {
            guestsXml.append("<Guest label=\"$label\"/>")
        }
        guestsXml.append("</Guests>")
        // Non-empty order and guest types must be numeric
        val ot = orderType.takeIf { it.isNotEmpty() }?.toInt()
        // toInt throws NumberFormatException for text such as "3a", so such input fails before any
        // request is built.
        val gt = guestType.takeIf { it.isNotEmpty() }?.toInt()

        // Body example: table 12, order type "3", empty guest type and 2 guests give <Order><Table
        // id="12"/><OrderType id="3"/><Guests count="2">…</Guests></Order>. An empty type string
        // leaves out its element.
        return apiHelper.query<RK7QueryResultOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_CREATEORDER, "StationID" to stationId, "WaiterID" to waiterId,
                body = "<Order><Table id=\"$tableId\"/>" +
                        (ot?.let { "<OrderType id=\"$it\"/>" } ?: "") +
                        (gt?.let { "<GuestType id=\"$it\"/>" } ?: "") +
                        guestsXml + "</Order>")),
            arrays = hashSetOf(
                "/RK7QueryResult/Order/Session",
                "/RK7QueryResult/Order/Session/Discount",
                "/RK7QueryResult/Order/Session/Dish",
                "/RK7QueryResult/Order/Session/Dish/Modi",
                "/RK7QueryResult/Order/Session/Combo",
                "/RK7QueryResult/Order/Session/Combo/Modi",
                "/RK7QueryResult/Order/Guests/Guest"
            )
        ).map {
            // A CreateOrderMapper is built for each call with menudishes and then applied to the
            // decoded order.
            CreateOrderMapper(
                    menuDishes = menudishes
                )(it)
        }
    }

    override suspend fun saveOrder(
        waiterId: Long,
        stationId: String,
        orderGuid: String,
        dishes: List<OrderDish>,
        productGuid: String,
        restaurantCode: String,
        activeLicenseId: String,
        instanceGuid: String,
        sequenceNumber: Long,
        lockguid: String
    ): Result<RK7QueryResultSaveOrder> {
        // Prints every dish name and each modifier's modifierId to standard output before the
        // request is built.
        for (d in dishes) {
            println("BackendRK7Impl.saveOrder(), *** *** dish = ${d.dish?.name}")
            for (md in d.modifiers) {
                println("BackendRK7Impl.saveOrder(), mod = ${md.dish?.modifierId}")
            }
        }
        val licenseToken = activeLicenseId
        // The LicenseInfo block is written only for a non-blank token, and it is the same text
        // licenseInfoXml produces for these arguments.
        val sbOrderXml: StringBuilder = StringBuilder().apply {
            if (!licenseToken.isBlank()) {
                append("<LicenseInfo anchor=\"6:$productGuid#$restaurantCode/17\" licenseToken=\"$licenseToken\">")
                append("<LicenseInstance guid=\"$instanceGuid\" seqNumber=\"$sequenceNumber\"/>")
                append("</LicenseInfo>")
            }
        }
        // блюда сгруппированные по курсам:
        // <Course id="1"/><Dish ... /><Dish ... />
        // <Course id="2"/><Combo..../>
        // <Dish ... /> просто блюдо, само по себе
        // список курсов: все курсы + значение null для блюд без курса.
        val sbDishesXml: StringBuilder = StringBuilder().apply {
            // The distinct() call keeps the order in which each course id first appears, so
            // courses are written in the order of the dish list, after the entries without a course.
            val courseList: List<Long?> = dishes.map { it.courseId }.distinct()
                .sortedBy { if ((it ?: -1L) > 0L) 1 else 0 }
            // Worked example: dish courseIds [2, null, 1, 2, 0] give distinct [2, null, 1, 0] and
            // sort keys [1, 0, 1, 0]. The stable sort yields [null, 0, 2, 1]: null-course dishes,
            // then course-0 dishes, then <Course id="2"/> with its dishes, then <Course id="1"/>
            // with its dishes.
            for (courseId: Long? in courseList) {
                // A null or non-positive course id writes no Course tag; its dishes are written
                // first, before any course tag.
                if ((courseId ?: -1L) > 0L) {
                    append("<Course id=\"$courseId\"/>")
                }
                // Matching uses ==, so dishes with courseId null and with 0 form separate groups,
                // even though neither group gets a Course tag.
                val coursedishes: List<OrderDish> = dishes.filter { it.courseId == courseId }
                // buildDishesXml drops lines with count 0 or less. A course whose dishes all have
                // zero count still writes its Course tag with nothing after it.
                append(buildDishesXml(coursedishes))
            }
        }
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val start = DateTime.nowUnixLong()
        // The body puts all lines in one Session element without a guid, e.g. <Order guid="g"
        // lockguid="l"/><LicenseInfo…/><Session><Dish…/><Course id="2"/><Dish…/></Session>. The
        // decoded result is returned without mapping.
        return helper.query<RK7QueryResultSaveOrder>(
            helper.rk7Query(helper.rk7Cmd(RK7Command.CMD_SAVEORDER, "StationID" to stationId, "WaiterID" to waiterId,
                body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/>" + sbOrderXml + "<Session>" + sbDishesXml + "</Session>"))
        )
    }

    /**
     * Renders order lines as Dish or Combo elements, with quantities in thousandths. count 1.5
     * gives quantity="1500", and 0.3333 gives 333 because toLong truncates.
     */
    private fun buildDishesXml(dishes: List<OrderDish>): String {
        val sb = StringBuilder()
        val weirdDishes = dishes.filter { it.count > 0.0 }
        for (dish in weirdDishes) {
            // A negative guestId leaves out the seat attribute. 0 and above write seat = "N".
            val guest = if (dish.guestId < 0) "" else "seat = \"${dish.guestId}\""

            // Only a line whose dish exists and has isCombo false is written as a Dish. A combo, a
            // null isCombo or a null dish take the Combo branch, where a null dish's id prints as
            // the text null.
            if (dish.dish != null && dish.dish?.isCombo == false) {
                sb.append("<Dish id=\"${dish.dish?.id}\" quantity=\"${(dish.count * 1000).toLong()}\" $guest>")
                for (modifier in dish.modifiers) {
                    val openName = modifier.openName?.let {
                        if (it.isNotBlank()) """openName="${apiHelper.escape(it)}"""" else ""
                    } ?: ""
                    // The modifier id is its dish's id when a dish is set, otherwise modid. count
                    // is truncated to Int, so 2.7 is sent as 2.
                    sb.append("<Modi id=\"${if (modifier.dish != null) modifier.dish?.id else modifier.modid}\" $openName count=\"${modifier.count.toInt()}\"/>")
                }
                sb.append("</Dish>")
            } else {
                sb.append("<Combo id=\"${dish.dish?.id}\" quantity=\"${(dish.count * 1000).toLong()}\" $guest>")

                if(dish.modifiers.size > 1)
                    // The caller's modifier list is replaced by a sorted copy, so the order of the order
                    // entity changes too.
                    dish.modifiers = dish.modifiers.sortedWith(OrderDishModIdComparator())

                // Each entry of a combo's modifier list is one component: a Component element, a
                // ComboModi with the component dish's modifierId, then that component's own
                // modifiers.
                for (component in dish.modifiers) {
                    sb.append("<Component id=\"${component.dish?.id}\" count=\"${component.count.toInt()}\">")
                    val nestedModifiers = component.modifiers

                    val openName = component.openName?.let {
                        if (it.isNotBlank()) """ openName="${apiHelper.escape(it)}"""" else ""
                    } ?: ""
                    sb.append("<ComboModi id=\"${component.dish?.modifierId}\"$openName/>")
                    // The sorted copy here is only iterated, never stored, so component.modifiers
                    // keeps its order, unlike the combo's list above.
                    nestedModifiers.sortedWith(OrderDishDishIdComparator()).forEach { nestedModifier ->
                        val openName1 = nestedModifier.openName?.let {
                            if (it.isNotBlank()) """ openName="${apiHelper.escape(it)}"""" else ""
                        } ?: ""
                        sb.append("<Modi id=\"${nestedModifier.dish?.id}\" count=\"${nestedModifier.count.toInt()}\"$openName1/>")
                    }
                    sb.append("</Component>")
                }
                sb.append("</Combo>")
            }
        }
        return sb.toString()
    }

    override suspend fun deleteSavedDish(
        stationId: String,
        orderGuid: String,
        waiterId: Long,
        orderDish: OrderDish,
        voidReasonCode: Long,
        productGuid: String,
        restaurantCode: String,
        activeLicenseId: String,
        instanceGuid: String,
        sequenceNumber: Long,
        lockguid: String
    ): Result<RK7QueryResultSaveOrder> {
        activeLicenseId.isBlank()
        val helper = apiHelper
        orderDish.session_guid
        orderDish.session_isDraft.toString()
        orderDish.line_guid
        orderDish.count
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val start = DateTime.nowUnixLong()
        // Targets an existing line. The Session carries the line's session guid and isDraft as
        // true or false text. The Dish carries the line's full count times 1000 and the void
        // reason, e.g. count 2.0 gives quantity="2000".
        return helper.query<RK7QueryResultSaveOrder>(
            helper.rk7Query(helper.rk7Cmd(RK7Command.CMD_SAVEORDER, "StationID" to stationId, "WaiterID" to waiterId,
                body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/>" +
                        licenseInfoXml(activeLicenseId, productGuid, restaurantCode, instanceGuid, sequenceNumber) +
                        "<Session guid=\"${orderDish.session_guid}\" isDraft=\"${orderDish.session_isDraft}\">" +
                        "<Dish line=\"${orderDish.line_guid}\" quantity=\"${(orderDish.count * 1000).toLong()}\" voidReason=\"$voidReasonCode\"/></Session>"))
        )
    }

    override suspend fun addGuestsToOrder(stationId: String, orderGuid: String, guests: List<Guest>, lockguid: String): Result<Boolean> {
        val sb = StringBuilder()
        // count is one less than the list size, and only guests with id above 0 get a Guest
        // element labelled with their name. Ids [0, 1, 2] give count="2" and two labels; an empty
        // list gives count="-1".
        sb.append("<Guests count=\"").append(guests.size - 1).append("\">")
        guests.filter { it.id > 0 }.forEach { guest ->
            sb.append("<Guest label=\"").append(guest.name).append("\"/>")
        }
        sb.append("</Guests>")

        // Decode the RK7 response, log a failed status or exception and wrap the outcome
        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7BaseQueryResult> = apiHelper.query<RK7QueryResultUpdateOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_UPDATEORDER, "StationID" to stationId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/>" + sb))
        )
        return result.map { true }
    }

    override suspend fun setOrderType(stationId: String, orderGuid: String, orderType: Long, lockguid: String): Result<Boolean> {
        // Decode the RK7 response, log a failed status or exception and wrap the outcome
        val startTime = DateTime.nowUnixLong()
        // Body example: <Order guid="g" lockguid="l"/><OrderType id="4"/>. Any Success becomes
        // true.
        val result: Result<RK7BaseQueryResult> = apiHelper.query<RK7QueryResultUpdateOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_UPDATEORDER, "StationID" to stationId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/><OrderType id=\"$orderType\"/>"))
        )
        return result.map { true }
    }

    override suspend fun setGuestType(stationId: String, orderGuid: String, guestType: Long, lockguid: String): Result<Boolean> {
        // Decode the RK7 response, log a failed status or exception and wrap the outcome
        val startTime = DateTime.nowUnixLong()
        // Same shape as setOrderType with a GuestType element. Any Success becomes true.
        val result: Result<RK7BaseQueryResult> = apiHelper.query<RK7QueryResultUpdateOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_UPDATEORDER, "StationID" to stationId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/><GuestType id=\"$guestType\"/>"))
        )
        return result.map { true }
    }

    // RK7 order calls that decode a query result, log any failure and turn the outcome into a Result.
    public override suspend fun moveOrderDishToGuest(stationId: String, waiterId: Long, orderGuid: String, orderDish: OrderDish, dishCount: Double, guestId: Int, productGuid: String, restaurantCode: String, activeLicenseId: String, instanceGuid: String, sequenceNumber: Long, lockguid: String): Result<Boolean> {
        // Only a positive course id writes a Course tag before the line; null or 0 writes none.
        val courseId = if (orderDish.courseId != null && orderDish.courseId!! > 0L) orderDish.courseId!! else null
        activeLicenseId.isBlank()
        orderDish.session_guid
        orderDish.line_guid
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val beforeRequest = DateTime.nowUnixLong()
        // The quantity comes from dishCount, not from the line's own count. dishCount 0.5 and
        // guestId 2 give <Dish line="…" quantity="500" seat="2"/> inside the line's existing
        // Session.
        val result: Result<RK7QueryResultSaveOrder> = apiHelper.query<RK7QueryResultSaveOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_SAVEORDER, "StationID" to stationId, "WaiterID" to waiterId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/>" +
                licenseInfoXml(activeLicenseId, productGuid, restaurantCode, instanceGuid, sequenceNumber) +
                "<Session guid=\"${orderDish.session_guid}\">" + (courseId?.let { "<Course id=\"$it\"/>" } ?: "") +
                "<Dish line=\"${orderDish.line_guid}\" quantity=\"${(dishCount * 1000).toLong()}\" seat=\"$guestId\"/></Session>"))
        )
        return result.map { true }
    }
    public override suspend fun addCommentToOrder(stationId: String, orderGuid: String, comment: String, lockguid: String): Result<Boolean> {
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val beforeRequest = DateTime.nowUnixLong()
        // The comment goes through apiHelper.escape before it is placed in the persistentComment
        // attribute. The other text attributes here are inserted as given.
        val result: Result<RK7QueryResultUpdateOrder> = apiHelper.query<RK7QueryResultUpdateOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_UPDATEORDER, "StationID" to stationId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\" persistentComment=\"${apiHelper.escape(comment)}\"/>"))
        )
        return result.map { true }
    }
    public override suspend fun deleteReceipt(stationId: String, managerCode: Long, orderGuid: String, deleteReason: Long): Result<RK7CommonQueryResult> {
        val helper = apiHelper
        HashSet<Any>()
        HashSet<Any>()
        HashMap<Any, Any>()
        val beforeRequest = DateTime.nowUnixLong()
        // Sends the manager code and delete reason as command attributes with a bare Order element
        // without lockguid. The raw result is returned.
        return apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_DELETERECEIPT, "StationID" to stationId, "ManagerCode" to managerCode, "DeleteReason" to deleteReason, body = "<Order guid=\"$orderGuid\"/>"))
        )
    }
    /**
     * Answers Success("") at once, with no request.
     */
    public override suspend fun deleteWaiterMessage(messageId: Long): Result<String> = Result.Success("")

    override suspend fun getSettingsBlob(): Result<String> {

        val xPathExpression = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item/BlobData/CONFIGRAWXML"
        )
        val addCommand: Set<String> = hashSetOf()
        val extraProperties: Map<String, String> = hashMapOf()

        val startProfile = DateTime.nowUnixLong()

        // The response is decoded with the RK7QueryResultGetCategoriesList type, and the only
        // listed path is BlobData/CONFIGRAWXML. SettingsBlobToString then returns that object's
        // toString() text.
        val result = apiHelper.query<RK7QueryResultGetCategoriesList>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "SETTINGSBLOBS", "RefItemKey" to "GUIDString^$settingsBlobGUID"), multi = true),
            arrays = xPathExpression
        )

        return result.map {
            SettingsBlobToString(it)
        }
    }

    override suspend fun getHallplan(hallPlanId: Long): Result<String> {

        val xPathExpression: Set<String> = hashSetOf()
        val addCommand: Set<String> = hashSetOf()
        val extraProperties: Map<String, String> = hashMapOf()

        val startProfile = DateTime.nowUnixLong()

        // CMD_GETITEMBLOB with RefName HALLPLANS and the plan's Ident. GetHallplanTransform yields
        // the String.
        val result = apiHelper.query<RK7QueryResultGetItemBlob>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETITEMBLOB, "RefName" to "HALLPLANS", "Ident" to hallPlanId)),
            arrays = xPathExpression
        )

        return result.map {
            GetHallplanTransform(it)
        }
    }

    override suspend fun getSystemInfo(): Result<String> {

        val xPathExpression: Set<String> = hashSetOf()
        val addCommand: Set<String> = hashSetOf()
        val extraProperties: Map<String, String> = hashMapOf()

        val startProfile = DateTime.nowUnixLong()

        // The query result is only logged; the caller always receives an empty string.
        val result = apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETSYSTEMINFO))
        )
        return Result.Success("")

    }

    override suspend fun getRestaurant(restaurantId: Long): Result<RestaurantDTO> {
        return apiHelper.query<RK7QueryResultGetRefDataRestaurant>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "RESTAURANTS", "RefItemKey" to "Ident^$restaurantId")),
            arrays = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TRole",
                "/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TRole/RIChildItems/TEmployee"
            )
        ).map { RestaurantFromRK7(it) }
    }

    override suspend fun getSystemInfo2(): Result<SystemInfo2> {
        // One multi request carries CMD_GETSYSTEMINFO and CMD_GETDISHRESTS. Each CommandResult and
        // its DishRest children are array paths, and SystemInfo2FromRK7 maps the combined result.
        val sysinfo2 = apiHelper.query<RK7MultiQueryResultSystemInfo>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETSYSTEMINFO), apiHelper.rk7Cmd(RK7Command.CMD_GETDISHRESTS), multi = true),
            arrays = hashSetOf(
                "/RK7QueryResult/CommandResult",
                "/RK7QueryResult/CommandResult/DishRest"
            )
        ).map { SystemInfo2FromRK7(it) }
        // Both Failure and NetworkError become Failure(-1, "error getSystemInfo2"), so the
        // original status code and text are not passed on.
        if(sysinfo2 is Result.Success){
            return Result.Success(sysinfo2.data)
        } else {
            return Result.Failure(-1, "error getSystemInfo2")
        }
    }

    override suspend fun getWaiterMessages(waiterId: Long, stationId: Long): Result<List<WaiterMessageDTO>> {
        // Messages for one waiter at one station, each Message passed as an array path and mapped
        // by WaiterMessagesFromRK7.
        return apiHelper.query<RK7QueryResultWaiterMessages>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETWAITERMESSAGES, "WaiterID" to waiterId, "StationID" to stationId)),
            arrays = hashSetOf("/RK7QueryResult/Message")
        ).map { WaiterMessagesFromRK7(it) }
    }
    
    override suspend fun getOrderBindings(orderGuid: String, stationId: Long, cashierCode: Long): Result<String> {
        // Answers Success("") without a request.
        return Result.Success("")
    }
    
    /**
     * RK7 backend: the requests that fetch the order list and the updates,
     * with their logging and error handling.
     */

    override suspend fun getOrderList(onlyOpened: Boolean, waiterId: Long): Result<List<OrderDTO>> {
        val profiling: MutableSet<String> = HashSet()
        val profilingProcessingMap: MutableMap<String, String> = HashMap()
        val profilingStartTime = DateTime.nowUnixLong()
        val profilingPath = hashSetOf(
            "/RK7QueryResult/Visit",
            "/RK7QueryResult/Visit/Orders/Order",
            "/RK7QueryResult/Visit/Orders/Order/ExternalID",
            "/RK7QueryResult/Visit/Guests/Guest"
        )
        // onlyOpened is sent as "1" or "0". Visits, their Orders/Order, ExternalID and
        // Guests/Guest are array paths, and GetOrderListTransform turns the visits into OrderDTOs.
        val result = apiHelper.query<RK7QueryResultGetOrderList>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETORDERLIST, "onlyOpened" to (if (onlyOpened) "1" else "0"), "WaiterID" to waiterId)),
            arrays = profilingPath
        )
        return result.map(GetOrderListTransform)
    }

    override suspend fun getUpdates(waiterId: Long, stationId: String): Result<BackendUpdatesDTO> {
        val profiling: MutableSet<String> = HashSet()
        val profilingProcessingMap: MutableMap<String, String> = HashMap()
        val profilingStartTime = DateTime.nowUnixLong()
        val profilingPath = hashSetOf(
            "/RK7QueryResult/CommandResult/Dishes/Item",
            "/RK7QueryResult/CommandResult/Modifiers/Item",
            "/RK7QueryResult/CommandResult/OrderTypes/Item",
            "/RK7QueryResult/CommandResult/Message"
        )
        // Three commands in one multi request: the reference list, the order menu and the waiter
        // messages, the last two for the same waiter and station. UpdatesFromRK7 builds one
        // BackendUpdatesDTO from them.
        val result = apiHelper.query<RK7MultiQueryResultCheckUpdate>(
            apiHelper.rk7Query(
                apiHelper.rk7Cmd(RK7Command.CMD_GETREFLIST),
                apiHelper.rk7Cmd(RK7Command.CMD_GETORDERMENU, "WaiterID" to waiterId, "StationID" to stationId),
                apiHelper.rk7Cmd(RK7Command.CMD_GETWAITERMESSAGES, "WaiterID" to waiterId, "StationID" to stationId),
                multi = true
            ),
            arrays = profilingPath
        )
        return result.map(UpdatesFromRK7)
    }

    // RK7 backend client: loads a full order list and a single order from the RK7 query API,
    // logs failed queries and maps the result to order entities.
    override suspend fun getFullOrderList(orderGuids: List<String>, menudishes: List<Dish> ): Result<List<OrderDTO>> {
        // With no guids, an empty Success is returned without contacting the backend.
        if (orderGuids.isEmpty()){
            return Success(emptyList())
        }
        // Each guid becomes one body, e.g. <xRefOrder refOrder="g1" refService="OrderService"/>.
        val xOrderGuids = orderGuids.map {
            "<xRefOrder refOrder=\"$it\" refService=\"$DEF_REFSERVICE_ORDER\"/>"
        }

        val pathsTarget = hashSetOf(
            "/RK7QueryResult/CommandResult",
            "/RK7QueryResult/CommandResult/Order/Session",
            "/RK7QueryResult/CommandResult/Order/Guests/Guest",
            "/RK7QueryResult/CommandResult/Order/Session/Discount",
            "/RK7QueryResult/CommandResult/Order/Session/Dish",
            "/RK7QueryResult/CommandResult/Order/Session/Pay",
            "/RK7QueryResult/CommandResult/Order/Session/Dish/Modi",
            "/RK7QueryResult/CommandResult/Order/Session/PrintCheck",
            "/RK7QueryResult/CommandResult/Order/Session/Combo",
            "/RK7QueryResult/CommandResult/Order/Session/Combo/Component",
            "/RK7QueryResult/CommandResult/Order/Session/Combo/Component/Modi"
        )

        val startTime = DateTime.nowUnixLong()

        // One CMD_GETORDER command per guid is spread into a single multi query, so three guids
        // give three CommandResults from one query call.
        val result: Result<RK7MultiQueryResultOrder> = apiHelper.query<RK7MultiQueryResultOrder>(
            apiHelper.rk7Query(*xOrderGuids.map { apiHelper.rk7Cmd(RK7Command.CMD_GETORDER, body = it) }.toTypedArray(), multi = true),
            arrays = pathsTarget
        )

        return map(result) { GetFullOrderListTransform(menudishes)(it) }
    }

    override suspend fun getOrder(orderGuid: String, menudishes: List<Dish>): Result<OrderDTO?> {
        val pathsTarget = hashSetOf(
            "/RK7QueryResult/Order/Session",
            "/RK7QueryResult/Order/Session/Discount",
            "/RK7QueryResult/Order/Session/Dish",
            "/RK7QueryResult/Order/Session/Dish/Modi",
            "/RK7QueryResult/Order/Session/PrintCheck",
            "/RK7QueryResult/Order/Session/Combo",
            "/RK7QueryResult/Order/Session/Combo/Component",
            "/RK7QueryResult/Order/Session/Combo/Component/Modi",
            "/RK7QueryResult/Order/Guests/Guest",
            "/RK7QueryResult/Order/Session/Pay"
        )

        val startTime = DateTime.nowUnixLong()

        // A single order by guid. Its paths sit directly under /RK7QueryResult/Order, while
        // getFullOrderList reads the same elements under CommandResult.
        val result: Result<RK7QueryResultOrder> = apiHelper.query<RK7QueryResultOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETORDER, body = "<Order guid=\"$orderGuid\"/>")),
            arrays = pathsTarget
        )

        return map(result) { GetOrderTransform(menudishes)(it) }
    }


    override suspend fun getOrderMenu(waiterCode: Int, stationId: String): Result<OrderMenuDTO> {

        // arrays is the union of the three companion paths with an empty set. This variant
        // identifies the waiter by WaiterCode; getOrderMenuDishes below sends WaiterID and uses
        // GetOrderMenuDishesTransform.
        val extendedPaths = hashSetOf(Path_OrderMenu_Dishes, Path_OrderMenu_Modifiers, Path_OrderMenu_OrderTypes)
        val sorceFileds: MutableSet<String> = HashSet()
        val fields = HashMap<String, String>()

        return apiHelper.query<RK7QueryResultOrderMenu>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETORDERMENU, "WaiterCode" to waiterCode, "StationID" to stationId)),
            arrays = extendedPaths + sorceFileds,
            renames = fields
        ).map { thisQueryResult -> GetOrderMenuTransform(thisQueryResult) }
    }

    override suspend fun getOrderMenuDishes(waiterId: Long, stationId: String): Result<OrderMenuDTO> {

        val extendedPaths = hashSetOf(Path_OrderMenu_Dishes, Path_OrderMenu_Modifiers, Path_OrderMenu_OrderTypes)
        val sorceFileds: MutableSet<String> = HashSet()
        val fields = HashMap<String, String>()

        return apiHelper.query<RK7QueryResultOrderMenu>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETORDERMENU, "WaiterID" to waiterId, "StationID" to stationId)),
            arrays = extendedPaths + sorceFileds,
            renames = fields
        ).map { thisQueryResult -> GetOrderMenuDishesTransform(thisQueryResult) }
    }

    override suspend fun getEmployeeInfo(waiterId: Long, stationId: String): Result<EmployeeInfoDTO> {

        // Tables is passed as a container, while its table children, operation rights, object
        // rights and orders are passed as arrays. The employee is selected by ID;
        // getEmployeeInfoByCode selects by Code.
        val extendedPaths = hashSetOf(Path_EmployeeInfo_Tables)
        val sorceFileds = hashSetOf(Path_EmployeeInfo_OpRights, Path_EmployeeInfo_ObjRites, Path_EmployeeInfo_Tables_Table, Path_EmployeeInfo_Orders)
        val fields = HashMap<String, String>()

        return apiHelper.query<RK7QueryResultGetEmployeeInfo>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETEMPLOYEEINFO, "ID" to waiterId, "StationID" to stationId)),
            containers = extendedPaths,
            arrays = sorceFileds,
            renames = fields
        ).map { thisQueryResult -> GetEmployeeInfoTransform(thisQueryResult) }
    }

    /**
     * Response paths shared by the order menu and employee info queries. getEmployeeInfoByCode
     * writes the same employee paths inline, so a change here must be made there too.
     */
    companion object {

        const val Path_OrderMenu_Modifiers = "/RK7QueryResult/Modifiers/Item"

        const val Path_OrderMenu_Dishes = "/RK7QueryResult/Dishes/Item"
        const val Path_OrderMenu_OrderTypes = "/RK7QueryResult/OrderTypes/Item"

        const val Path_EmployeeInfo_Tables = "/RK7QueryResult/Tables"
        const val Path_EmployeeInfo_OpRights = "/RK7QueryResult/OpRights/oper"
        const val Path_EmployeeInfo_ObjRites = "/RK7QueryResult/ObjRights/Item"
        const val Path_EmployeeInfo_Tables_Table = "/RK7QueryResult/Tables/table"
        const val Path_EmployeeInfo_Orders = "/RK7QueryResult/Orders/Order"
    }

    /**
     * Each call builds two sets of response paths and a parameter map, then passes them to
     * apiHelper.query with the expected result type.
     */

    override suspend fun getEmployeeInfoByCode(waiterCode: Long, stationId: String): Result<EmployeeInfoDTO> {
        val xmlTags = hashSetOf("/RK7QueryResult/Tables")
        val xmlTags2 = hashSetOf(
            "/RK7QueryResult/OpRights/oper",
            "/RK7QueryResult/ObjRights/Item",
            "/RK7QueryResult/Tables/table",
            "/RK7QueryResult/Orders/Order"
        )
        // params is empty, so spreading it into rk7Cmd adds no attributes beyond Code and
        // StationID.
        val params = hashMapOf<String, Any>()
        return apiHelper.query<RK7QueryResultGetEmployeeInfo>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETEMPLOYEEINFO, "Code" to waiterCode, "StationID" to stationId, *params.toList().toTypedArray())),
            containers = xmlTags, arrays = xmlTags2
        ).map { GetEmployeeInfoByCodeTransform(it) }
    }

    override suspend fun sefRegister(waiterCode: Long, stationId: Long): Result<RK7CommonQueryResult>
    {

        val xmlTags = hashSetOf<String>()
        val xmlTags2 = hashSetOf<String>()
        val params = hashMapOf<String, Any>()

        // CMD_SELFREGISTER by waiter code and station, with empty path sets. The raw result is
        // returned.
        return apiHelper.query<RK7CommonQueryResult>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_SELFREGISTER, "Code" to waiterCode, "StationID" to stationId, *params.toList().toTypedArray())),
            arrays = xmlTags, containers = xmlTags2
        )
    }

    override suspend fun getWaiterList(): Result<RK7QueryResultWaiterList>
    {
        val xmlTags = hashSetOf("/RK7QueryResult/Waiters/waiter")
        val xmlTags2 = hashSetOf("/RK7QueryResult/Waiters")
        val params = hashMapOf<String, Any>()

        // Waiters is a container and each waiter an array entry. The decoded result is returned
        // without mapping.
        return apiHelper.query<RK7QueryResultWaiterList>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETWAITERLIST, *params.toList().toTypedArray())),
            arrays = xmlTags, containers = xmlTags2
        )
    }


    // Decodes the RK7 reference response; a non-"Ok" status is logged (10111) and returned as a
    // failure, any exception is logged (10001) and returned as failure code 21.
    override suspend fun getHallplans(): Result<out List<HallplanDTO>> {
        val members = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item",
            "/RK7QueryResult/RK7Reference/Items/Item/Items/Items/Item"
        )
        // Nested plan items are read at Items/Item/Items/Items/Item, with the middle Items/Items
        // passed as a container.
        val required: MutableSet<String> = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item/Items/Items")

        val fileStructField: HashMap<String, String> = hashMapOf()

        val startTime = DateTime.nowUnixLong()
        val result: Result<RK7QueryResultGetRefDataHallplans> = apiHelper.query<RK7QueryResultGetRefDataHallplans>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "HALLPLANS")),
            arrays = members,
            containers = required,
            renames = fileStructField
        )
        return result.map(GetHallplansTransform)
    }

    override suspend fun getGuestsTypes(): Result<out List<GuestTypeDTO>> {
        val members = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item"
        )
        val required: MutableSet<String> = hashSetOf()

        val fileStructField: HashMap<String, String> = hashMapOf()

        val startTime = DateTime.nowUnixLong()
        // GUESTTYPES is read in multi form, hence the CommandResult prefix on its Item path.
        // GetGuestsTypesTransform maps the items.
        val result: Result<RK7QueryResultGetRefDataGuestTypes> = apiHelper.query<RK7QueryResultGetRefDataGuestTypes>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "GUESTTYPES"), multi = true),
            arrays = members,
            containers = required,
            renames = fileStructField
        )
        return result.map(GetGuestsTypesTransform)
    }

    override suspend fun getUnchangeableOrderTypes(): Result<out List<OrderTypeDTO>> {
        val members = hashSetOf(
            "/RK7QueryResult/RK7Reference/Items/Item"
        )
        val required: MutableSet<String> = hashSetOf()

        val fileStructField: HashMap<String, String> = hashMapOf()

        val startTime = DateTime.nowUnixLong()
        // UNCHANGEABLEORDERTYPES; UnchangeableOrderTypesFromRK7 calls toOrderTypeList(false).
        // getChangeableOrderTypes below reads CHANGEABLEORDERTYPES into the same result class with
        // its own mapper.
        val result: Result<RK7QueryResultGetRefDataOrderTypes> = apiHelper.query<RK7QueryResultGetRefDataOrderTypes>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "UNCHANGEABLEORDERTYPES")),
            arrays = members,
            containers = required,
            renames = fileStructField
        )
        return result.map(UnchangeableOrderTypesFromRK7)
    }
    /*
     * Suspending calls that read reference data from the RK7 backend, log failures and map the results.
     */

    override suspend fun getParameters(): Result<out List<ParameterDTO>> {
        // Reference items are always read as a list
        val backendResult = apiHelper.query<RK7QueryResultGetRefParameters>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "PARAMETERS")),
            arrays = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
        )
        // GetParametersTransform turns the decoded PARAMETERS items into ParameterDTOs, and a
        // Failure keeps its code and text.
        return map(backendResult) { queryResult -> GetParametersTransform(queryResult) }
    }

    override suspend fun getChangeableOrderTypes(): Result<out List<OrderTypeDTO>> {
        // Reference items are always read as a list
        val backendResult = apiHelper.query<RK7QueryResultGetRefDataOrderTypes>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "CHANGEABLEORDERTYPES")),
            arrays = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
        )
        return map(backendResult) { queryResult -> GetChangeableOrderTypesMapper(queryResult) }
    }

    override suspend fun getRefDataOrdervoids(): Result<out List<VoidReason>> {
        // No path sets are passed, so query receives only the command and the expected class.
        val backendResult = apiHelper.query<RK7QueryResultGetRefDataOrderVoids>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "ORDERVOIDS")))
        return map(backendResult) { queryResult -> RefDataOrderVoidsToReasons(queryResult) }
    }

    // RK7 API calls that read currency types and currencies, return a fixed currency value, and pay an order.

    override suspend fun getCurrencyTypes(): Result<List<CurrencyTypeDTO>> {
        val result: Result<RK7QueryResultGetRefDataCurrencyTypes> = apiHelper.query<RK7QueryResultGetRefDataCurrencyTypes>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "CURRENCYTYPES")),
            arrays = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
        )
        // CURRENCYTYPES items are mapped by GetCurrencyTypesMapper; CURRENCIES below follows the
        // same pattern.
        return result.map { queryResult -> GetCurrencyTypesMapper(queryResult) }
    }

    override suspend fun getCurrencies(): Result<List<CurrencyDTO>> {
        val result: Result<RK7QueryResultGetRefDataCurrencies> = apiHelper.query<RK7QueryResultGetRefDataCurrencies>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETREFDATA, "RefName" to "CURRENCIES")),
            arrays = hashSetOf("/RK7QueryResult/RK7Reference/Items/Item")
        )
        return result.map { queryResult -> GetCurrenciesMapper(queryResult) }
    }

    override suspend fun getCurrencyValues(): Result<String> {
        // Answers Success("") without a request.
        return Result.Success("")
    }

    override suspend fun payOrder(
        waiterId: Long,
        stationId: String,
        orderGuid: String,
        paymentId: Long,
        seat: Int,
        amount: Long,
        productGuid: String,
        restaurantCode: String,
        activeLicenseId: String,
        instanceGuid: String,
        sequenceNumber: Long,
        lockguid: String
    ): Result<RK7QueryResultPayOrder> {
        // licenseInfoXml already returns "" for a blank token, so the body gets the block only for
        // a non-blank activeLicenseId either way.
        var licenseXml = ""
        if (activeLicenseId.isNotBlank()){
            licenseXml = licenseInfoXml(activeLicenseId, productGuid, restaurantCode, instanceGuid, sequenceNumber)
        }
        // Body order: Order with lockguid, Seat, optional LicenseInfo, then Payment. Payment 3
        // with amount 1500 gives <Payment id="3" amount="1500"/>. The raw RK7QueryResultPayOrder
        // is returned.
        return apiHelper.query<RK7QueryResultPayOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_PAYORDER, "StationID" to stationId, "WaiterID" to waiterId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/><Seat num=\"$seat\"/>" +
                licenseXml + "<Payment id=\"$paymentId\" amount=\"$amount\"/>")),
            arrays = hashSetOf("/RK7QueryResult/PrintCheck", "/RK7QueryResult/PrintCheck/Pay")
        )
    }


    // отменить заказ
    override suspend fun voidOrder(
        orderGuid: String,
        stationCode: String,
        waiterId: Long,
        deleteReason: Long
    ): Result<RK7QueryResultVoidOrder> {
        val startTime = DateTime.nowUnixLong()
        // The station is sent as StationCode here, not StationID, and the Order element carries no
        // lockguid.
        return apiHelper.query<RK7QueryResultVoidOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_VOIDORDER, "StationCode" to stationCode, "WaiterID" to waiterId, "DeleteReason" to deleteReason, body = "<Order guid=\"$orderGuid\"/>"))
        )
    }

    // перенести блюдо в другой счет
    override suspend fun transferDishesBetweenOrders(
        sourceOrderGuid: String,
        destinationOrderGuid: String,
        stationId: String,
        waiterId: Long,
        dishes: List<OrderDish>,
        sourceLockGuid: String,
        destinationLockGuid: String
    ): Result<Boolean> {
        // Формируем список блюд
        val linesXml = dishes.joinToString("") { dish ->
            val line_guid = dish.line_guid
            // count is written as the Double's text, so 2.0 gives count="2.0". This differs from
            // the saveOrder path, which sends quantity as an integer in thousandths.
            val line_count = dish.count
            """
                <Line>
                  <SourceLine ref="$line_guid" count="$line_count" />
                </Line>
            """.trimIndent()
        }

        // Разбор ответа сервера (тело ответа пустое)
        val startTime = DateTime.nowUnixLong()
        // Body: the source Order with its lockguid, DestinationOrder with its own lockguid, then
        // one Line per dish. The reply is decoded as RK7QueryResultVoidOrder, and any Success
        // becomes true.
        val result: Result<RK7QueryResultVoidOrder> = apiHelper.query<RK7QueryResultVoidOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_TRANSFERDISHES, "StationID" to stationId, "WaiterID" to waiterId, body = "<Order guid=\"$sourceOrderGuid\" lockguid=\"$sourceLockGuid\"/>" +
                "<DestinationOrder guid=\"$destinationOrderGuid\" lockguid=\"$destinationLockGuid\"/>" + linesXml))
        )
        return result.map { true }

    }

    // поменять прогрессию блюда в счете
    override suspend fun changeSessionCourse(
        waiterId: Long,
        stationId: String,
        orderGuid: String,
        fromCourseId: Long?,
        toCourseId: Long?,
        sessionLineGuid: String,
        lockguid: String
    ): Result<String> {
        // Формируем список блюд
        val listDishesXML = if ((sessionLineGuid ?: "").isNotBlank()) {
            // XML представляется в виде: "<OrderSessionLine ref=sessionLineGuid.value />
            "<OrderSessionLine ref=\"${sessionLineGuid}\"/>"
        } else {
            ""
        }
        // Опционально указываем текущую прогрессию (прогрессия, с которой переносятся блюда), если она указана
        val currentProgression = if ((fromCourseId ?: 0L) > 0L) {
            "<CourseFrom id=\"${fromCourseId}\"/>"
        } else {
            ""
        }
        // Опционально указываем на какую прогрессию переносятся блюда, если она указана
        val newProgression = if ((toCourseId ?: 0L) > 0L) {
            "<Course id=\"${toCourseId}\"/>"
        } else {
            ""
        }

        // Разбор ответа сервера (тело ответа пустое)
        val startTime = DateTime.nowUnixLong()
        // Example: line guid L, from course 0 and to course 3 give <Order…/><OrderSessionLine
        // ref="L"/><Course id="3"/>. CourseFrom is left out because 0 is not positive.
        val result: Result<RK7QueryResultChangeSessionCourse> = apiHelper.query<RK7QueryResultChangeSessionCourse>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_CHANGESESSIONCOURSE, "StationID" to stationId, "WaiterID" to waiterId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/>" + listDishesXML + currentProgression + newProgression))
        )
        // Returns the reply's status text, or an empty string when status is absent.
        return result.map { it.status.orEmpty() }

    }

    // This file shows part of the class BackendRK7Impl: the suspend queries that lock and unlock
    // an order and read the maximum dish count from the RK7 API, logging failed calls.
    // Members used here, declared in other parts of the class:
    //   private fun <From, To> Result<out From>.map(entityMapper: Function1<in From, out To>): Result<To>


    override suspend fun lockOrder(waiterId: Long, stationId: String, orderGuid: String, lockguid: String): Result<RK7QueryResultLockOrder> {
        HashSet<String>()
        HashSet<String>()
        HashMap<String, String>()
        val start = DateTime.nowUnixLong()
        // Sends the order guid with the caller's lockguid. unlockOrder below sends the same body
        // as CMD_UNLOCKORDER, and the order-changing calls above put a lockguid on their Order
        // element.
        return apiHelper.query<RK7QueryResultLockOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_LOCKORDER, "StationID" to stationId, "WaiterID" to waiterId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/>"))
        )

    }

    override suspend fun unlockOrder(waiterId:Long, stationId:String, orderGuid:String, lockguid:String):Result<RK7QueryResultLockOrder>{
        HashSet<String>()
        HashSet<String>()
        HashMap<String, String>()
        val start = DateTime.nowUnixLong()
        return apiHelper.query<RK7QueryResultLockOrder>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_UNLOCKORDER, "StationID" to stationId, "WaiterID" to waiterId, body = "<Order guid=\"$orderGuid\" lockguid=\"$lockguid\"/>"))
        )

    }



    override suspend fun getParamMaxDishCount(): Result<Int> {
        HashSet<String>()
        HashSet<String>()
        HashMap<String, String>()
        val start = DateTime.nowUnixLong()
        // CMD_GETPARAMETER with ParamName MaxDishCount. GetParamMaxDishCountTransform reads the
        // Int out of the decoded reply.
        val response: Result<RK7QueryResultGetParamMaxDishCount> = apiHelper.query<RK7QueryResultGetParamMaxDishCount>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETPARAMETER, "ParamName" to "MaxDishCount"))
        )
        return response.map { GetParamMaxDishCountTransform(it) }

    }


    override suspend fun getParamUseGuestsType(): Result<Int> {
        // The same parameter command for UseGuestsType, mapped by GetParamUseGuestsTypeTransform.
        return apiHelper.query<RK7QueryResultGetParamUseGuestsType>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETPARAMETER, "ParamName" to "UseGuestsType")),
        ).map { GetParamUseGuestsTypeTransform(it) }
    }


    /**
     * This and the next four parameter getters answer Success("") without a request.
     */
    override suspend fun getParamBrigadeCommonReceipt(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamOrderTypesIsObligatory(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamShowFullVoidedDishes(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamAllowTransferBills(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamTransferEmptyOrders(): Result<String> {
        return Result.Success("")
    }

    override suspend fun setDishKDSState(
        stationId: String,
        waiterId: Long,
        dishLineGuid: String,
        kdsState: String
    ): Result<Boolean> {
        // Addresses the dish only by its line guid, with no order guid or lockguid. kdsState is
        // written as given, and SetDishKdsStateSuccess turns any Success into true.
        return apiHelper.query<RK7QueryResultSetKDSState>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_SETDISHKDSSTATE, "StationID" to stationId, "WaiterID" to waiterId,
                body = "<Dish line=\"$dishLineGuid\" kdsState=\"$kdsState\"/>")),
        ).map { SetDishKdsStateSuccess(it) }
    }

    override suspend fun getXMLLicenseInstanceSeqNumber(
        productGuid: String,
        restaurantCode: String?,
        licenseToken: String?,
        instanceGuid: String?
    ): Result<Long> {
        // Unlike licenseInfoXml, no seqNumber is sent. The string templates write a null
        // restaurantCode, licenseToken or instanceGuid as the text null. XmlLicenseSeqNumber
        // returns the reply's seqNumber, or 0 when it is missing.
        return apiHelper.query<RK7QueryResultGetXMLLicenseInstance>(
            apiHelper.rk7Query(apiHelper.rk7Cmd(RK7Command.CMD_GETXMLLICENSEINSTANCE,
                body = "<LicenseInfo anchor=\"6:$productGuid#$restaurantCode/17\" licenseToken=\"$licenseToken\">" +
                        "<LicenseInstance guid=\"$instanceGuid\"/></LicenseInfo>")),
        ).map { XmlLicenseSeqNumber(it) }
    }

    /**
     * Success runs the mapper only on non-null data; null data yields a Success holding null
     * through the unchecked cast to To. Failure keeps statusCode and errorText, and NetworkError
     * passes unchanged. Exceptions thrown by the mapper are not caught here.
     */
    private fun <From, To> Result<out From>.map(entityMapper: (From) -> To): Result<To> {
        return when (this) {
            is Result.Success -> Result.Success(this.data?.let(entityMapper) as To)
            is Result.Failure -> Result.Failure(this.statusCode, this.errorText)
            is Result.NetworkError -> Result.NetworkError
        }
    }

    /**
     * Both this function and the extension above would compile to map(Result, Function1) on the
     * JVM. The JvmName gives this one a different JVM name so the two declarations do not clash.
     */
    @JvmName("mapResult")
    private fun <From, To> map(source: Result<From>, entityMapper: (From) -> To): Result<To> = source.map(entityMapper)

    /** The LicenseInfo block of an order change; empty when there is no licence id. */
    private fun licenseInfoXml(
        licenseToken: String,
        productGuid: String,
        restaurantCode: String,
        instanceGuid: String,
        sequenceNumber: Long
    ): String = if (licenseToken.isBlank()) "" else
        "<LicenseInfo anchor=\"6:$productGuid#$restaurantCode/17\" licenseToken=\"$licenseToken\">" +
                "<LicenseInstance guid=\"$instanceGuid\" seqNumber=\"$sequenceNumber\"/></LicenseInfo>"


}
