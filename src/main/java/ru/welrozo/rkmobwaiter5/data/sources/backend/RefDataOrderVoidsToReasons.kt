/*
 * Mapper that getRefDataOrdervoids applies to a decoded ORDERVOIDS reply. It turns the
 * RK7QueryResultGetRefDataOrderVoids into VoidReason entities through VoidReasonMapperFromRK7's
 * toVoidReasonList extension.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderVoids
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.VoidReasonMapperFromRK7
import ru.welrozo.rkmobwaiter5.entities.VoidReason

internal object RefDataOrderVoidsToReasons :
    (RK7QueryResultGetRefDataOrderVoids) -> List<VoidReason> {

    override fun invoke(response: RK7QueryResultGetRefDataOrderVoids): List<VoidReason> {
        return with(VoidReasonMapperFromRK7) { response.toVoidReasonList() }
    }
}
