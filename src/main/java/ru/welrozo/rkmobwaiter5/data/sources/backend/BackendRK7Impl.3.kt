package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.CashStationDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCashes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetClassifGroupDishes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetMenuItems
import ru.welrozo.rkmobwaiter5.entities.Result

// RK7 backend requests: each query result is logged on error and mapped to the app's DTOs.
class BackendRK7Impl(private val logApi: LogApi,
                     private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun getCashStations(): Result<List<CashStationDTO>> {
        val filter = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item"
        )
        val namedCollections = hashSetOf<String>()
        val convertFieldTypeMap = hashMapOf<String, String>()

        return apiHelper.rk7QueryStr<RK7QueryResultGetCashes>(
                cmd = RK7Command.CMD_GETRESTSTATIONLIST,
                xmlFilter = filter,
                xmlNamedCollections = namedCollections,
                xmlConvertTypes = convertFieldTypeMap
        ).run {
            map(this@run) {
                // A missing reference or items node yields an empty list rather than an error.
                it.rk7Reference?.items?.rk7CashList ?: listOf()
            }
        }
    }

    override suspend fun getClassifGroupsDishes(): Result<List<ClassifGroupDishesSchemesDTO>> {
        val filter: Set<String> = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items"
        )
        val namedCollections: Set<String> = hashSetOf(
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item",
            "/RK7QueryResult/CommandResult/RK7Reference/Items/Item/RIChildItems/TRK7MenuItem"
        )

        // No conversion map is passed, so the helper's default applies.
        return apiHelper.rk7QueryStr<RK7QueryResultGetClassifGroupDishes>(
                cmd = RK7Command.CMD_GETMENUITEM,
                xmlFilter = filter,
                xmlNamedCollections = namedCollections,

        ).run {
            map(this@run) {
                // A missing items node is treated as a failure instead of an empty menu, so an
                // absent node never yields an empty dishes list here.
                if(it.items == null) throw Error("BackendRK7Impl это не должно руинить кеширование")
                // The whole response is folded into a single-element list.
                listOf(ClassifGroupDishesSchemesDTO(
                        classifGroupData = it.dished?.rk7MenuItemList?.map {
                            // A missing or non-numeric ident becomes 0. A null name becomes the
                            // text "null" through the template, and every name is cut to 24
                            // characters.
                            ClassifGroupDishesSchemesDTO.ClassifGroupDataDTO(
                                it.ident?.toLongOrNull() ?: 0L,
                                ("${it.name}").take(24))
                        } ?: listOf(),
                        dishesData = (it.items?.rk7MenuItems ?: emptyList()).map {
                            DishesData(
                                    id = it.ident?.toLongOrNull() ?: 0L,
                                    code = it.code,
                                    dispGroupParentId = it.parent?.ident?.toLongOrNull(),
                                    name = ("${it.name}").take(24),
                                    nameFull = it.dispName ?: "",
                                    priceForDisp = it.price,
                                    vat = 0,
                                    nameForKitchen = "NameForKitchen",
                                    nameForClient = "NameForClient"
                            )
                        },
                        discountSchemesData = (it.discountSchemes?.rk7DiscountSchemeList?.toList()
                                ?: emptyList()).map {
                            // The scheme ident serves as both the numeric id (0 when not a number)
                            // and the string code.
                            DiscountSchemesData(
                                    id = it.ident.toLongOrNull() ?: 0L,
                                    code = it.ident,
                                    name = it.name,
                                    nameFull = "---",
                                    schemeType = it.sType.toIntOrNull() ?: 0,
                                    discountLimitType = 0,
                                    minOrder = it.minOrder,
                                    onlyDiscountGroup = it.onlyDiscountGroup,
                                    discountPercent = it.discountPercent,
                                    sroSum = it.sroSum,
                                    gradation = listOf()
                            )
                        }
                ))

            }

        }
    }




    override suspend fun getMenuItems(tradeGroup: Long?): Result<DishListDTO> {
        // For tradeGroup 5 the key is "TRADEGROUPS^5". For null it is plain "TRADEGROUPS", and no
        // field conversion is set up.
        val itemKey = if (tradeGroup != null) "TRADEGROUPS^$tradeGroup" else "TRADEGROUPS"
        val filter = hashSetOf(
                "/RK7QueryResult/RK7Reference/Items/Item",
                "/RK7QueryResult/RK7Reference/Items/Item/Childs/Child"
        )
        val namedCollections = hashSetOf<String>()

        // Trade group element of the item is read into its "tradegroup" field
        val convertFieldTypeMap = if (tradeGroup != null) {
            // For tradeGroup 5 this path ends in "TRADEGROUPS-5", which uses a hyphen where the
            // item key uses a caret.
            hashMapOf("/RK7QueryResult/RK7Reference/Items/Item/TRADEGROUPS-$tradeGroup" to "tradegroup")
        } else {
            hashMapOf()
        }

        return apiHelper.rk7QueryStr<RK7QueryResultGetMenuItems>(
                cmd = RK7Command.CMD_GETREFDATA,
                itemKey = itemKey,
                xmlFilter = filter,
                xmlNamedCollections = namedCollections,
                xmlConvertTypes = convertFieldTypeMap,
        ).run {
            // A missing reference or items node yields a DishListDTO with an empty list.
            map(this@run) {
                DishListDTO(
                        menudishList = it.rk7Reference?.items?.rk7MenuItemList?.map {
                            // A null ident or code gives 0, but a non-numeric one throws from
                            // toLong() instead of falling back.
                            MenuDishesData(
                                    id = it.ident?.toLong() ?: 0L,
                                    code = it.code?.toLong() ?: 0L,
                                    categoryId = it.parentItemId?.toLongOrNull(),
                                    name = it.name ?: "",
                                    nameFull = it.name ?: "",
                                    defaultPrice = null,
                                    type = 0
                            )
                        } ?: listOf()
                )

            }

        }
    }

}
