/*
 * Mapper for getUpdates that turns the three-command check-update reply into one BackendUpdatesDTO
 * with BackendUpdatesMapperFromRK7's toBackendUpdatesDTO extension.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultCheckUpdate
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.BackendUpdatesMapperFromRK7

internal object UpdatesFromRK7 :
    (RK7MultiQueryResultCheckUpdate) -> BackendUpdatesDTO {

    override fun invoke(response: RK7MultiQueryResultCheckUpdate): BackendUpdatesDTO {
        return with(BackendUpdatesMapperFromRK7) { response.toBackendUpdatesDTO() }
    }
}
