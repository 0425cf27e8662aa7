/*
 * Mapper for getSystemInfo2 that converts the combined system info and dish rests reply into
 * SystemInfo2 with MenuMapperFromRK7's toSystemInfo2 extension.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.SystemInfo2
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7MultiQueryResultSystemInfo
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MenuMapperFromRK7

internal object SystemInfo2FromRK7 :
    (RK7MultiQueryResultSystemInfo) -> SystemInfo2 {

    override fun invoke(response: RK7MultiQueryResultSystemInfo): SystemInfo2 {
        return with(MenuMapperFromRK7) { response.toSystemInfo2() }
    }
}
