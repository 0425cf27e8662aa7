package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO

/**
 * Only tags has a default, so it may be absent from serialized input; every other field must be
 * present. Parameters, schemeModiGroups and rootgroup are var, and reassigning them changes equals
 * and hashCode.
 */
@Serializable
data class Restaurant(val id: Long,
                        val name: String,
                        val restaurantCode: String,
                        val address: String,
                        val obligatoryOrderType: Boolean,
                        val useGuestType: Int,
                        val halls: List<Hall>,
                        val groups: List<Category>,
                        val tags : List<Tag> = emptyList(),
                        val type: RestType,
                        val roles: List<Role>,
                        val users: List<User>,
                        val courses: List<Course>,
                        val voidReasons: List<VoidReason>,
                        val orderTypes: List<OrderType>,
                        val guestTypes: List<GuestType>,
                        var parameters: List<Parameter>,
                        val currencies: List<Currency>,
                        val currencyTypes: List<CurrencyType>,
                        var schemeModiGroups: List<SchemeGroupDTO>,
                        var rootgroup: Category?)
