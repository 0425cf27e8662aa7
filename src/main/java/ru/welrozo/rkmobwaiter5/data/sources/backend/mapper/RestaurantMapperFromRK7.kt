/*
 * Turns the RK7 restaurant reference reply into a RestaurantDTO. toRestaurantDTO picks the
 * restaurant entry and maps its roles through toRoleDTO, and each role maps its employees through
 * toEmployeeDTO. Every numeric field arrives as a string and is parsed with toLongOrNull, so a
 * missing or unparsable value falls back to a default instead of throwing, and missing strings
 * become empty.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.EmployeeDTO
import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.entities.RoleDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Employee
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataRestaurant
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Role

object RestaurantMapperFromRK7 {
    /**
     * An ident of "abc" or null gives id 0, so several unparsable employees can share id 0.
     */
    internal fun RK7Employee.toEmployeeDTO() = EmployeeDTO(
        id = this.ident?.toLongOrNull() ?: 0,
        code = this.code?.toLongOrNull() ?: 0,
        cardCode = this.cardCode ?: "",
        passData = this.passData ?: "",
        name = this.name ?: "",
        altName = this.altName ?: ""
    )

    internal fun RK7Role.toRoleDTO() : RoleDTO {
        // A role with no employees element yields an empty list, never null.
        val list = this.employees?.list?.map { it.toEmployeeDTO() } ?: emptyList()
        return RoleDTO(
            id = this.ident?.toLongOrNull() ?: 0,
            parentId = this.mainParentIdent?.toLongOrNull() ?: 0,
            code = this.code?.toLongOrNull() ?: 0,
            name = this.name ?: "",
            altName = this.altName ?: "",
            employees = list
        )
    }

    // Only the first restaurant of the reference list is mapped
    internal fun RK7QueryResultGetRefDataRestaurant.toRestaurantDTO(): RestaurantDTO? {

        // Returns null when any level of the reference chain is absent or the list is empty.
        val _item = this.reference?.restaurantList?.list?.firstOrNull() ?: return null

        val list = _item.rolesList?.list?.map { it.toRoleDTO() } ?: emptyList()

        // rightLevel falls back to -1 rather than 0, so an absent value stays apart from level 0:
        // absent gives -1, while "3" gives 3.
        return RestaurantDTO(
            id = _item.ident?.toLongOrNull() ?: 0,
            code = _item.code?.toLongOrNull() ?: 0,
            name = _item.name ?: "",
            parentId = _item.mainParentIdent?.toLongOrNull() ?: 0,
            altName = _item.altName ?: "",
            concept = _item.concept?.toLongOrNull() ?: 0,
            region = _item.region?.toLongOrNull() ?: 0,
            rightLevel = _item.rightLevel?.toLongOrNull() ?: -1,
            basicCurrency = _item.basicCurrency?.toLongOrNull() ?: 0,
            nationalCurrency = _item.nationalCurrency?.toLongOrNull() ?: 0,
            address = _item.address ?: "",
            fullRestaurantCode = _item.fullRestaurantCode ?: "",
            roles = list
        )
    }
}
