/*
 * Builds a License from a UCS anchor lookup result, turning its expiration timestamp, read as UTC,
 * into Unix seconds; a missing date yields 0.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import com.soywiz.klock.DateFormat
import com.soywiz.klock.parseUtc
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.UCSLicenseGetLicenseIdByAnchorResult
import ru.welrozo.rkmobwaiter5.entities.License

object LicenseMapperFromUCS {

    internal fun UCSLicenseGetLicenseIdByAnchorResult.toLicense() =
        License(
            id = this.id ?: "",
            expirationDate = DateFormat("yyyy-MM-ddTHH:mm:ss")
                .parseUtc(this.expirationDate ?: "1970-01-01T00:00:00")
                .unixMillisLong/1000,
            quantity = this.quantity?.toDoubleOrNull() ?: 0.0
        )

}
