/*
 * Maps an RK7 modifier-schemes query result to a SchemeListDTO through MenuMapperFromRK7's
 * toSchemeList extension, run inside a with block so the extension resolves.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiSchemes
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MenuMapperFromRK7

internal object GetModiSchemesTransform : (RK7QueryResultGetModiSchemes) -> SchemeListDTO {
    override fun invoke(it: RK7QueryResultGetModiSchemes): SchemeListDTO {
        return with(MenuMapperFromRK7) { it.toSchemeList() }
    }
}
