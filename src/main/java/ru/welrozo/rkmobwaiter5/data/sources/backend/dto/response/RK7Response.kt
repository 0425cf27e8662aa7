/*
 * Generic serializable envelope holding one optional, typed query result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

@Serializable
class RK7Response<T : RK7BaseQueryResult> {
    /**
     * With no SerialName, this exact property name is the expected key.
     */
    var RK7QueryResult: T? = null
}
