@file:JvmName("RestaurantMapperFromDTOKt")

package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.EmployeeDTO
import ru.welrozo.rkmobwaiter5.data.entities.RoleDTO
import ru.welrozo.rkmobwaiter5.entities.Role
import ru.welrozo.rkmobwaiter5.entities.User

/**
 * Маппинг DTO-модели типа [RoleDTO] в тип [Role].
 *
 * Расширение для [RoleDTO]
 * @receiver сущность для маппинга
 * @param restId - ресторан, для которого создана роль
 * @return роль в ресторане
 */
fun RoleDTO.toRole(restId: Long) =
    Role(
        id = this.id,
        rest_id = restId,
        name = this.name,
        permissions = listOf(),
        description = ""
    )

/**
 * Маппинг DTO-модели типа [EmployeeDTO] в тип [User].
 *
 * Расширение для [EmployeeDTO]
 * @receiver сущность для маппинга
 * @param restId - какому ресторану принадлежит пользователь
 * @param role - роль пользователя
 * @return пользователь ресторана
 */
fun EmployeeDTO.toUser(restId: Long, role: RoleDTO) =
    User(
        id = this.id,
        code = this.code,
        name = this.name,
        role = role.toRole(restId),
        availableTables = arrayListOf(),
        orders = listOf()
    )
