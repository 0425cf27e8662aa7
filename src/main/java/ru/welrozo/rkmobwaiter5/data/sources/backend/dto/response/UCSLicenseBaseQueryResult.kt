/*
 * Requires every license query result type to expose a mutable, non-null error code and message.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

interface UCSLicenseBaseQueryResult {
        var errorCode: String
        var errorMessage: String
}
