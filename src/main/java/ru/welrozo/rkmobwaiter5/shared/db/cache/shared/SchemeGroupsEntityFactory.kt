/*
 * Builds a SchemeModiGroupDTOEntity from seven values in the order and types
 * SchemeGroupsCursorMapper passes, so it can serve as that mapper's function.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.SchemeModiGroupDTOEntity

internal object SchemeGroupsEntityFactory : Function7<Long, Long, String, Long, String?, Long?, Long?, SchemeModiGroupDTOEntity> {
    /**
     * Nullable fields pass through unchanged.
     */
    override fun invoke(id: Long, schemeId: Long, name: String, groupId: Long, description: String?, sortOrder: Long?, flags: Long?): SchemeModiGroupDTOEntity = SchemeModiGroupDTOEntity(
        id,
        schemeId,
        name,
        groupId,
        description,
        sortOrder,
        flags
    )
}
