package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The reference of the scheme modifier groups query; the groups sit under "RIChildItems".
 */
@Serializable
data class RK7SchemeModiGroupsReference(
    @SerialName("RIChildItems") var richilditems: RK7SchemeModiGroups2? = null
)
