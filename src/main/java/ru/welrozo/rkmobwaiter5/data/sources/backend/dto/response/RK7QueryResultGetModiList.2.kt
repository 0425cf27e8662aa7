package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO

fun RK7QueryResultGetModiList.toModiList(): ModiListDTO {
    val result = mutableListOf<ModiDTO>()

    for (itemMod in this.reference?.modiList?.list.orEmpty()) {
        // A missing or non-numeric ident or maxOneDish becomes 0, and that entry is still added,
        // not skipped.
        val server_ID = itemMod.ident?.toLongOrNull() ?: 0L
        val max = itemMod.maxOneDish?.toIntOrNull() ?: 0
        val entity = ModiDTO(server_ID = server_ID, max=max)
        result.add(entity)
    }

    return ModiListDTO(list = result)
}
