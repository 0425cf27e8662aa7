/*
 * Converts between the stored restaurant row and the Restaurant model in both directions. The row
 * holds only scalar columns, so reading needs every related collection to be loaded separately and
 * passed in, and writing keeps just those columns and discards every list. The restaurant type
 * crosses the boundary as an enum constant name. A model written by map2Entity therefore reads
 * back through valueOf, but a row holding any other text makes reading throw.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Currency
import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import ru.welrozo.rkmobwaiter5.entities.GuestType
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.OrderType
import ru.welrozo.rkmobwaiter5.entities.RestType
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Role
import ru.welrozo.rkmobwaiter5.entities.User
import ru.welrozo.rkmobwaiter5.entities.VoidReason
import fenmemex.RestaurantEntity

object RestaurantEntityMapper {

    /**
     * Lists are used as given. Parameters are always empty and rootgroup is always null. The
     * type column must hold a RestType constant name, or valueOf throws IllegalArgumentException.
     */
    fun map2Model(
        entity: RestaurantEntity,
        halls: List<Hall>,
        groups: List<Category>,
        roles: List<Role>,
        users: List<User>,
        voidReasons: List<VoidReason>,
        courses: List<Course>,
        orderTypes: List<OrderType>,
        guestTypes: List<GuestType>,
        currencies: List<Currency>,
        currencyTypes: List<CurrencyType>,
        schemeModiGroups: List<SchemeGroupDTO>
    ): Restaurant =
        Restaurant(
            id = entity.id,
            name = entity.name,
            restaurantCode = entity.restaurantCode,
            address = entity.address,
            obligatoryOrderType = entity.obligatoryOrderType,
            useGuestType = entity.useGuestType,
            halls = halls,
            groups = groups,
            type = RestType.valueOf(entity.type),
            roles = roles,
            users = users,
            courses = courses,
            voidReasons = voidReasons,
            orderTypes = orderTypes,
            guestTypes = guestTypes,
            parameters = emptyList(),
            currencies = currencies,
            currencyTypes = currencyTypes,
            schemeModiGroups = schemeModiGroups,
            rootgroup = null,
        )

    /**
     * Only seven scalar fields are kept. Halls, groups, roles, users, currencies and the other
     * lists are not written here, so after a round trip the model has them only if the caller
     * loads them and passes them to map2Model again. The type is stored with name, which is the
     * exact text valueOf expects when reading.
     */
    fun map2Entity(model: Restaurant): RestaurantEntity =
        RestaurantEntity(
            id = model.id,
            name = model.name,
            type = model.type.name,
            obligatoryOrderType = model.obligatoryOrderType,
            useGuestType = model.useGuestType,
            restaurantCode = model.restaurantCode,
            address = model.address,
        )
}
