package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.entities.Category
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Currency
import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import ru.welrozo.rkmobwaiter5.entities.GuestType
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.OrderType
import ru.welrozo.rkmobwaiter5.entities.Parameter
import ru.welrozo.rkmobwaiter5.entities.RestType
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.VoidReason

object RestaurantMapperFromDTO {
    /**
     * Переводим DTO-модель типа [RestaurantDTO] в тип [Restaurant]
     * @receiver сущность для маппинга
     * @return ресторан [Restaurant]
     */
    internal fun RestaurantDTO.toRestaurant(
        halls: List<Hall>,
        categories: List<Category>,
        voidReasons: List<VoidReason>,
        courses: List<Course>,
        orderTypes: List<OrderType>,
        guestTypes: List<GuestType>,
        parameters: List<Parameter>,
        currencies: List<Currency>,
        currencyTypes: List<CurrencyType>,
        schemeGroups: List<SchemeGroupDTO>
    ) = with(this) {
        val restaurantId = this.id
        // Создаем список ролей
        val roles = this.roles
            .map {
                // Roles keep the DTO order, and permissions and description are always empty here.
                it.toRole(restaurantId)
            }
        // Создаем список пользователей
        val users = this.roles
            .flatMap { role ->
                role.employees.map {
                    // The role is mapped again for each user, so it gets the same restaurant id
                    // and empty permissions and description. An employee listed under two roles becomes two
                    // users.
                    it.toUser(restaurantId, role)
                }
            }
        // Собираем необходимые параметры перед возвратом результата
        val orderTypeIsObligatory =
            parameters.firstOrNull { it.name == "OrderTypeIsObligatory" }?.parameterBool ?: false
        // Unlike the flag above, "UseGuestsType" is read as a short value and defaults to 0 when
        // absent. If a name appears twice, the first entry wins.
        val useGuestTypes =
            parameters.firstOrNull { it.name == "UseGuestsType" }?.parameterShort ?: 0

        // type is always TABLESERVICE and rootgroup is always null, whatever the input holds.
        // useOrderTypes is false when OrderTypeIsObligatory is absent.
        Restaurant(
            id = this.id,
            name = this.name,
            restaurantCode = this.fullRestaurantCode,
            address = this.address,
            obligatoryOrderType = orderTypeIsObligatory,
            useGuestType = useGuestTypes,
            halls = halls,
            groups = categories,
            type = RestType.TABLESERVICE,
            roles = roles,
            users = users,
            courses = courses,
            voidReasons = voidReasons,
            orderTypes = orderTypes,
            guestTypes = guestTypes,
            parameters = parameters,
            currencies = currencies,
            currencyTypes = currencyTypes,
            schemeModiGroups = schemeGroups,
            rootgroup = null
        )
    }
}
