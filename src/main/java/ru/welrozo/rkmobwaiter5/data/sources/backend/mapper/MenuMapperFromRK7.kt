/*
 * Converts RK7 backend response objects, whose fields arrive mostly as nullable strings, into the
 * app's DTO entities, replacing missing or unparseable values with defaults such as 0, "unknown",
 * "" or -1 sentinels. The list mappers walk each response's nested reference structure and call
 * the per-item mappers, taking the list version from the response's dataVersion. System info comes
 * from a multi-query result: its second element is decoded into dish rests first, then its first
 * element is decoded into system info that embeds those rests.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.decodeFromJsonElement

import ru.welrozo.rkmobwaiter5.data.entities.CashGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.CategoryDTO
import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.entities.CommonShiftDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishListDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishRest
import ru.welrozo.rkmobwaiter5.data.entities.DishRests
import ru.welrozo.rkmobwaiter5.data.entities.GroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupListDTO
import ru.welrozo.rkmobwaiter5.data.entities.MenuItemDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.PriceScaleDTO
import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.entities.RoleDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeDetailDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.entities.SystemInfo
import ru.welrozo.rkmobwaiter5.data.entities.SystemInfo2
import ru.welrozo.rkmobwaiter5.data.entities.TradeGroupDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Category
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7DishRest
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MenuItem
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7ModiSchemeDetail
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultSystemInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCategoriesList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetMenuItems
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiSchemes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultOrderMenu
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSystemInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSystemInfoDishRests
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7TModifier

/**
 * Stateless mapping functions written as extensions, so callers need to import them from this
 * object to use them.
 */
object MenuMapperFromRK7 {
    /**
     * Quantity used for a dish whose order-menu quantity is absent, and for every modifier, to
     * mark it as not limited.
     */
    private const val QNT_DISH_NOT_LIMITED = -1.0
    /**
     * Rights level used when a category or dish has none that parses, so a missing level stays
     * distinct from level 0.
     */
    private const val RIGHT_LEVEL_NOT_PRESENTED: Long = -1
    /**
     * Trade group id used for modifiers when the group's tradegroup does not parse; toDishDTO uses
     * the same value as a literal -1L.
     */
    private const val TRADE_GROUP_ID_NOT_PRESENTED: Long = -1

    /**
     * mapping from data JSON structure to domain entities
     */

    fun RK7TModifier.toGroupDTO(
        groupId: String?,
        groupName: String?,
        tradegroup: String?,
        commonModifier: Boolean,
    ): GroupDTO =

        GroupDTO(
            id = ident?.toLongOrNull() ?: 0L,
            itemIdent = itemIdent?.toLongOrNull() ?: 0L,
            groupId = groupId?.toLongOrNull() ?: 0L,
            groupName = groupName ?: "unknown",
            commonModifier = commonModifier,
            name = (name ?: "unknown"),
            dishId = dish?.toLongOrNull() ?: 0L,
            textColor = visualTypeTextColor?.toLongOrNull() ?: 0L,
            backgroundColor = visualTypeBColor?.toLongOrNull() ?: 0L,
            // maxOneDish only counts when the quantity limit is switched on
            maxOneDish = useLimitedQnt?.toIntOrNull()?.takeIf { it > 0 }?.let {
                // Worked cases: useLimitedQnt "1" with maxOneDish "3" gives 3, useLimitedQnt "0"
                // gives 0 whatever maxOneDish is, and useLimitedQnt "1" with maxOneDish null gives
                // 0.
                maxOneDish?.toIntOrNull()
            } ?: 0,
            code = code?.toLongOrNull() ?: 0L,
            parent = parent ?: "",
            weight = weight ?: "",
            mainParentIdent = mainParentIdent?.toLongOrNull() ?: 0L,
            replaceName = replaceName ?: "",
            shortName = shortName ?: "",
            sourceIdent = sourceIdent ?: "",
            tradegroup = tradegroup?.toLongOrNull() ?: TRADE_GROUP_ID_NOT_PRESENTED,
            inputName = (inputName?.toIntOrNull() ?: 0) == 1,
        )

    /**
     * Every numeric field that does not parse becomes 0, except rightLevel, which falls back to
     * RIGHT_LEVEL_NOT_PRESENTED.
     */
    fun RK7Category.toCategoryDTO(): CategoryDTO =
        CategoryDTO(
            id = ident?.toLongOrNull() ?: 0L,
            parentId = mainParentIdent?.toLongOrNull() ?: 0L,
            code = code?.toLongOrNull() ?: 0L,
            name = name ?: "unknown",
            backgroundColor = visualTypeBColor?.toLongOrNull() ?: 0L,
            textColor = visualTypeTextColor?.toLongOrNull() ?: 0L,
            rightLevel = rightLevel?.toLongOrNull() ?: RIGHT_LEVEL_NOT_PRESENTED,
        )

    /**
     * Two arguments are passed by position, a literal true after code and 0L after categoryId, so
     * reordering DishDTO's constructor parameters would silently shift them. Sale flags are true
     * only for a value that parses to exactly 1, so "2" gives false, and precisionQuantity
     * defaults to 3 decimal digits when qntDECDigits is absent.
     */
    fun RK7MenuItem.toDishDTO(): DishDTO =
        DishDTO(
            id = ident?.toLongOrNull() ?: 0L,
            name = name ?: "unknown",
            code = code?.toLongOrNull() ?: 0L,
            true,
            backgroundColor = visualTypeBColor?.toLongOrNull() ?: 0L,
            textColor = visualTypeTextColor?.toLongOrNull() ?: 0L,
            schemeId = modiScheme?.toLongOrNull() ?: 0L,
            categoryId = mainParentIdent?.toLongOrNull() ?: 0L,
            0L,
            saleObjectType = saleObjectType?.toIntOrNull() ?: 0,
            useStartSale = (useStartSale?.toIntOrNull() ?: 0) == 1,
            useStopSale = (useStopSale?.toIntOrNull() ?: 0) == 1,
            startSaleDateTime = salesTermsStartSale?.toLongOrNull() ?: 0L,
            stopSaleDateTime = salesTermsStopSale?.toLongOrNull() ?: 0L,
            tradegroup = tradegroup?.toLongOrNull() ?: -1L,
            portionWeight = portionWeight?.toLongOrNull() ?: 0L,
            portionName = portionName ?: "",
            precisionQuantity = qntDECDigits?.toIntOrNull() ?: 3,
            priceMode = priceMode?.toIntOrNull() ?: 0,
            rightLevel = rightLvl?.toLongOrNull() ?: RIGHT_LEVEL_NOT_PRESENTED
            //TODO дополнить другими полями
        )

    /**
     * The flags here are true only for the exact string "true", unlike the other mappers that test
     * for 1, so "1" or "TRUE" give false. The schemeId comes from the parent scheme, because a
     * detail does not carry it.
     */
    fun RK7ModiSchemeDetail.toSchemeDatailDTO(schemeId: String?): SchemeDetailDTO {
        return SchemeDetailDTO(
            id = ident?.toLongOrNull() ?: 0L,
            schemeId = schemeId?.toLongOrNull() ?: 0L,
            groupId = modiGroup?.toLongOrNull() ?: 0L,
            useUpLimit = this.useUpLimit == "true",
            useDownLimit = this.useDownLimit == "true",
            upLimit = upLimit?.toIntOrNull() ?: 0,
            downLimit = downLimit?.toIntOrNull() ?: 0,
            defaultModifier = defaultModifier?.toLongOrNull() ?: 0L,
            replaceDefModifier = replaceDefModifier == "true",
            changesPrice = changesPrice == "true",
            freeCount = freeCount?.toIntOrNull() ?: 0,
        )
    }

    /**
     * A null reference gives version 0 and an empty dish list.
     */
    internal fun RK7QueryResultGetMenuItems.toDishList() : DishListDTO {
        return DishListDTO(
            version = reference?.dataVersion?.toLongOrNull() ?: 0L,
            dishList = reference?.menuItemsList?.list?.map {
                it.toDishDTO()
            } ?: emptyList()
        )
    }

    /**
     * The version is read from categoriesList.dataVersion, one level deeper than in the other list
     * mappers, which read reference.dataVersion.
     */
    internal fun RK7QueryResultGetCategoriesList.toCategoryList(): CategoryListDTO {
        return CategoryListDTO(
            version = reference?.categoriesList?.dataVersion?.toLongOrNull() ?: 0L,
            categoryList = reference?.categoriesList?.categories?.list?.map {
                it.toCategoryDTO()
            } ?: emptyList()
        )
    }

    /**
     * Flattens modifier groups into one list of modifiers, each tagged with its group's ident,
     * name, tradegroup and common flag. For example, groups holding 3 and 2 modifiers give 5
     * entries, and a group without modificators adds none.
     */
    internal fun RK7QueryResultGetModiGroups.toGroupList(): GroupListDTO {
        val newList = mutableListOf<GroupDTO>()
        reference?.modiGroupsList?.list?.forEach {
            val groupItems = it.modificators
            val newGroups = groupItems?.list?.map { _groupItem ->
                _groupItem.toGroupDTO(
                    it.ident,
                    it.name,
                    it.tradegroup,
                    when ((it.commonModifier?.toIntOrNull() ?: 0)) {
                        // The common flag is true only when commonModifier parses to 1; null, "0"
                        // or non-numeric values give false.
                        1 -> {
                            true
                        }

                        else -> {
                            false
                        }
                    }
                )
            } ?: emptyList()
            // Entries keep the group order first and then the modifier order inside each group.
            newList += newGroups

        }

        return GroupListDTO(
            version = reference?.dataVersion?.toLongOrNull() ?: 0L,
            groupList = newList
        )

    }

    internal fun RK7QueryResultGetModiSchemes.toSchemeList(): SchemeListDTO {
        val newSchemeList = mutableListOf<SchemeDTO>()
        // Builds one SchemeDTO for each scheme, including schemes that have no details.
        reference?.modiSchemesList?.list?.forEach { modiScheme ->
            val newSchemeDetails = modiScheme.riChildItems?.list?.map {
                it.toSchemeDatailDTO(modiScheme.ident)
            } ?: emptyList()
            // The id starts at 0 and is only set inside the detail loop, so a scheme without
            // details keeps id 0.
            newSchemeList.add(
                SchemeDTO(
                    id = 0,
                ).apply {
                    for (detail in newSchemeDetails) {
                        // Every detail of this scheme was built with the same parsed
                        // modiScheme.ident, so each pass writes the same id.
                        this.id = detail.schemeId
                        // Adds a new SchemeDetailDTO built field by field from the mapped detail.
                        this.details += (
                            SchemeDetailDTO(
                                id = detail.id,
                                schemeId = detail.schemeId,
                                groupId = detail.groupId,
                                useUpLimit = detail.useUpLimit,
                                useDownLimit = detail.useDownLimit,
                                upLimit = detail.upLimit,
                                downLimit = detail.downLimit,
                                freeCount = detail.freeCount,
                                defaultModifier = detail.defaultModifier,
                                replaceDefModifier = detail.replaceDefModifier,
                                changesPrice = detail.changesPrice,
                            )
                        )
                    }
                }
            )
        }
        return SchemeListDTO(
            version = reference?.dataVersion?.toLongOrNull() ?: 0L,
            schemeList = newSchemeList
        )
    }

    /**
     * Builds the order menu from the trade group, the price scale, the dish and modifier price
     * lists and the order type idents, with "unknown" names and 0 ids or codes when the parts are
     * missing.
     */
    internal fun RK7QueryResultOrderMenu.toOrderMenu(): OrderMenuDTO {
        val tradeGroupDTO = TradeGroupDTO(
            id = this.tradeGroup?.id?.toLong() ?: 0,
            code = this.tradeGroup?.code?.toInt() ?: 0,
            name = this.tradeGroup?.name ?: "unknown"
        )
        val priceScaleDTO = PriceScaleDTO(
            id = this.priceScale?.id?.toLong() ?: 0,
            code = this.priceScale?.code?.toInt() ?: 0,
            name = this.priceScale?.name ?: "unknown"
        )
        val newDishes = dishesList?.list?.map {
            MenuItemDTO(
                id = it.ident?.toLong() ?: 0L,
                price = it.price?.toDouble() ?: 0.0,
                quantity = when (it.quantity) {
                    "0" -> {
                        // A quantity of exactly "0" maps to 0.0 and stays distinct from an absent
                        // quantity.
                        0.0
                    }
                    else -> {
                        // For example, "5" gives 5.0 and null gives QNT_DISH_NOT_LIMITED (-1.0).
                        it.quantity?.toDouble() ?: QNT_DISH_NOT_LIMITED
                    }
                }
            )
        } ?: emptyList()
        // Modifiers carry only id and price, and their quantity is always QNT_DISH_NOT_LIMITED.
        val newModifiers = modifiersList?.list?.map {
            MenuItemDTO(
                id = it.ident?.toLong() ?: 0L,
                price = it.price?.toDouble() ?: 0.0,
                quantity = QNT_DISH_NOT_LIMITED
            )
        } ?: emptyList()
        // Keeps only the order type idents, with 0 for an entry that has none.
        val compatibleOrderTypes = orderTypesList?.list?.map {
            it.ident?.toLong() ?: 0L
        } ?: emptyList()
        return OrderMenuDTO(
            priceScale = priceScaleDTO,
            tradeGroup = tradeGroupDTO,
            dishes = newDishes,
            modificators = newModifiers,
            orderTypes = compatibleOrderTypes,
        )
    }

    /**
     * A null dishrests list gives an empty DishRests, not null.
     */
    internal fun RK7QueryResultSystemInfoDishRests.toDishRests(): DishRests {
        return DishRests(
            dishRests = this.dishrests?.map {
                it.toDishRest()
            } ?: emptyList()
        )
    }

    /**
     * Quantity is parsed as an integer, so "2.5" or a non-numeric value becomes 0. The name is
     * passed through unchanged and may be null.
     */
    internal fun RK7DishRest.toDishRest(): DishRest {
        return DishRest(
            id = this.id?.toLongOrNull() ?: 0L,
            code = this.code?.toLongOrNull() ?: 0L,
            quantity = this.quantity?.toIntOrNull() ?: 0,
            prohibited = this.prohibited?.toIntOrNull() ?: 0,
            name = this.name
        )
    }

    /**
     * Combines the cash group, restaurant and common shift from the response with dish rests
     * decoded separately; null dishRests leaves the shift with an empty list.
     */
    internal fun RK7QueryResultSystemInfo.toSystemInfo(dishRests: DishRests?): SystemInfo {
        val cashGroupDTO = CashGroupDTO(
            id = this.systemInfo?.cashGroup?.id?.toLongOrNull() ?: 0L,
            code = this.systemInfo?.cashGroup?.code?.toLongOrNull() ?: 0L,
            name = this.systemInfo?.cashGroup?.name ?: "unknown"
        )
        // Only id, code and name come from the response; the remaining positional arguments are
        // constant defaults, ending with an empty role list.
        val restaurantDTO = RestaurantDTO(
            id = this.systemInfo?.restaurant?.id?.toLongOrNull() ?: 0L,
            code = this.systemInfo?.restaurant?.code?.toLongOrNull() ?: 0L,
            name = this.systemInfo?.restaurant?.name ?: "unknown",
            0L,
            "",
            0L,
            0L,
            -1L,
            0L,
            0L,
            "",
            "",
            emptyList<RoleDTO>()
        )
        val commonShiftDTO = CommonShiftDTO(
            date = this.systemInfo?.commonShift?.shiftDate ?: "",
            num = this.systemInfo?.commonShift?.shiftNum?.toInt() ?: 0,
            startTime = this.systemInfo?.commonShift?.shiftStartTime ?: "",
            dishRests = dishRests?.dishRests ?: emptyList()
        )
        return SystemInfo(
            cash = cashGroupDTO,
            restaurant = restaurantDTO,
            commonShift = commonShiftDTO
        )
    }

    /**
     * Decodes with a new Json instance that ignores unknown keys, so extra fields in the response
     * do not make decoding fail, then maps the result.
     */
    internal fun JsonElement.toSystemInfo(dishRests: DishRests?): SystemInfo =
        Json { ignoreUnknownKeys = true }.decodeFromJsonElement<RK7QueryResultSystemInfo>(this)
            .toSystemInfo(dishRests = dishRests)

    /**
     * Uses the same lenient decoding as the system info overload, for the dish rests result.
     */
    internal fun JsonElement.toDishRests(): DishRests =
        Json { ignoreUnknownKeys = true }.decodeFromJsonElement<RK7QueryResultSystemInfoDishRests>(this)
            .toDishRests()

    /**
     * Reads the second command result before the first because the system info built from index 0
     * embeds the dish rests from index 1. getOrNull turns a missing index into null; for example,
     * a one-element commandResult gives null dishRests and a system info whose shift has an empty
     * rest list.
     */
    internal fun RK7MultiQueryResultSystemInfo.toSystemInfo2(): SystemInfo2 {
        val dishRests: DishRests? =
            this.commandResult?.getOrNull(1)?.let {
                it.toDishRests()
            }
        val systemInfo: SystemInfo? =
            this.commandResult?.getOrNull(0)?.let {
                it.toSystemInfo(dishRests = dishRests)
            }
        return SystemInfo2(
            systemInfo = systemInfo,
            dishRests = dishRests
        )
    }
}
