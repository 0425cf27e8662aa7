package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetXMLLicenseInstance

internal object XmlLicenseSeqNumber :
    (RK7QueryResultGetXMLLicenseInstance) -> Long {

    // Falls back to 0 when the sequence number is missing or not a number.
    override fun invoke(response: RK7QueryResultGetXMLLicenseInstance): Long {
        // "42" gives 42, but "42.0" or " 42" give 0, as nothing is trimmed.
        return response.result?.licenseInstance?.seqNumber?.toLongOrNull() ?: 0L
    }
}
