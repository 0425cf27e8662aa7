/*
 * Carries a hall-plans reference response, with Items decoding into a nested RK7HallPlansList.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to null; content has no SerialName, so its JSON key is content.
 */
@Serializable
data class RK7ReferenceHallPlans(
    var content: String? = null,

    @SerialName("DataVersion")
    var dataVersion: String? = null,

    @SerialName("Items")
    var hallPlansList: RK7HallPlansList? = null,

    @SerialName("ClassName")
    var className: String? = null
)
