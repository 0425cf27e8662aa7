/*
 * Holds one product entry from a license backend response, decoded by kotlinx.serialization; dates
 * stay unparsed strings.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys missing from the input decode as null rather than
 * failing.
 */
@Serializable
data class UCSLicenseGetProductResult(
    var id: String? = null,
    var oldID: Long? = null,
    var name: String? = null,
    var externalCode: String? = null,
    var softCode: Long? = null,
    var softID: Long? = null,
    var typeCode: Long? = null,
    var dateEnd: String? = null,
    var dateStart: String? = null,
    var confirmMonths: Long? = null
)
