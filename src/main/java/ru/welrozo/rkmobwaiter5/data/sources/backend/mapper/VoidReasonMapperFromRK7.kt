/*
 * Maps the RK7 order-void reference reply to VoidReason entities, one per void reason entry,
 * keeping only code and name.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7OrderVoidReason
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetRefDataOrderVoids
import ru.welrozo.rkmobwaiter5.entities.VoidReason

object VoidReasonMapperFromRK7 {
    internal fun RK7OrderVoidReason.toVoidReason() = VoidReason(
        code = this.code?.toLongOrNull() ?: 0,
        name = this.name ?: "",
    )

    internal fun RK7QueryResultGetRefDataOrderVoids.toVoidReasonList(): List<VoidReason> {
        // A missing reference, items or list yields an empty list, and an unparsable code becomes
        // 0.
        return this.reference?.items?.voidReasonList?.map {
            it.toVoidReason()
        } ?: emptyList()
    }
}
