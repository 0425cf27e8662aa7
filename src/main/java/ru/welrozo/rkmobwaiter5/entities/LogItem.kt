/*
 * Serializable log record with a Long id, type code, name id, Long event time and four integer
 * parameters.
 */
package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys match property names; every default is zero, so absent keys decode as 0.
 */
@Serializable
data class LogItem(
    @SerialName("id")
    var id: Long = 0L,

    @SerialName("itemtype")
    var itemtype:Int = 0,

    @SerialName("nameid")
    var nameid:Int = 0,

    @SerialName("evnttime")
    var evnttime:Long = 0L,

    @SerialName("param1")
    var param1:Int = 0,

    @SerialName("param2")
    var param2:Int = 0,

    @SerialName("param3")
    var param3:Int = 0,

    @SerialName("param4")
    var param4:Int = 0,

    )
