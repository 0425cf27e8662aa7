/*
 * Maps one classification item from the backend: its Ident, Parent and ModiScheme values and its
 * nested child items.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only modischeme is a var, so only it can be reassigned after decoding; every field is null when
 * its key is absent.
 */
@Serializable
data class RK7ClassifItem(
    @SerialName("RIChildItems")
    val childitems: RK7ClassifSubItemList? = null,
    @SerialName("Ident")
    val ident: String? = null,
    @SerialName("Parent")
    val parent: String? = null,
    @SerialName("ModiScheme")
    var modischeme: String? = null
)
