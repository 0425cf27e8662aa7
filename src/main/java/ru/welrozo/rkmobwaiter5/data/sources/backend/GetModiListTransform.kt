/*
 * Turns an RK7 modifier-list query result into a ModiListDTO by calling toModiList, an extension
 * imported directly from the response package rather than from a mapper object.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiList
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.toModiList

internal object GetModiListTransform : (RK7QueryResultGetModiList) -> ModiListDTO {
    override fun invoke(it: RK7QueryResultGetModiList): ModiListDTO {
        return it.toModiList()
    }
}
