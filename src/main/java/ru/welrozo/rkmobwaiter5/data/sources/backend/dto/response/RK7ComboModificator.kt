package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

/**
 * The <ComboModi> element of a combo component; absent keys stay null.
 */
@Serializable
data class RK7ComboModificator(
    var id: String? = null,
    var code: String? = null,
    var name: String? = null
)
