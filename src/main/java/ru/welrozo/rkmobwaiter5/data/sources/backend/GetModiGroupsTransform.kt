/*
 * Maps an RK7 modifier-groups query result to a GroupListDTO through MenuMapperFromRK7's
 * toGroupList extension, the same mapper object that the menu and scheme transforms use.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.GroupListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MenuMapperFromRK7

internal object GetModiGroupsTransform : (RK7QueryResultGetModiGroups) -> GroupListDTO {
    override fun invoke(it: RK7QueryResultGetModiGroups): GroupListDTO {
        return with(MenuMapperFromRK7) { it.toGroupList() }
    }
}
