package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Child items of a scheme level: nested groups under "TModiGroup", modifiers under "TModifier".
 * Either list stays null when its key is absent.
 */
@Serializable
data class RK7SchemeModiGroups2(
    @SerialName("TModiGroup") var modigroups: List<RK7SchemeModiGroup>? = null,
    @SerialName("TModifier") var modiitems: List<RK7SchemeModiGroupsModiItem>? = null
)
