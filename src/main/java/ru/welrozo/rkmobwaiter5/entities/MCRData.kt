package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 *  MCR request data
 */
@Serializable
data class MCRData(

    var cardCode       : String,
    val interfaceCode  : String

)
