/*
 * Common shape of backend query results: implementers must provide each of these mutable, nullable
 * string properties.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

interface RK7BaseQueryResult {
    /**
     * Every property, including the error code and status, is a nullable String, so callers must
     * handle null and convert the values themselves.
     */
    var cmd: String?

    var dateTime: String?

    var errorCode: String?

    var errorText: String?

    var netName: String?

    var processed: String?

    var serverVersion: String?

    var status: String?

    var workTime: String?

    var xmlVersion: String?
}
