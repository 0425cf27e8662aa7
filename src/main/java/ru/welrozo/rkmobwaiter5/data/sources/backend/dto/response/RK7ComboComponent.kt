/*
 * Maps one combo component from an XML response into a data object using kotlinx.serialization
 * with xmlutil. Every property is nullable and defaults to null, so missing elements stay null,
 * and numeric or flag values are kept as raw strings.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import nl.adaptivity.xmlutil.serialization.XmlElement

/**
 * XmlElement(true) reads each property from a child element rather than an attribute. SerialName
 * links the line_guid, ComboModi, Modi and Discount tags to the Kotlin names.
 */
@Serializable
data class RK7ComboComponent(
    @XmlElement(true) var id: String? = null,
    @XmlElement(true) var uni: String? = null,
    @XmlElement(true) var code: String? = null,
    @XmlElement(true) var amount: String? = null,
    @XmlElement(true) var isDefault: String? = null,
    @XmlElement(true) var price: String? = null,
    @XmlElement(true) var kdsstate: String? = null,
    @XmlElement(true) var guid: String? = null,
    @XmlElement(true) @SerialName("line_guid") var lineGUID: String? = null,
    @XmlElement(true) var name: String? = null,
    @XmlElement(true) var count: String? = null,
    @XmlElement(true) var state: String? = null,
    @XmlElement(true) @SerialName("ComboModi") var comboModifier: RK7ComboModificator? = null,
    @XmlElement(true) @SerialName("Modi") var modifiers: List<RK7Modificator>? = null,
    @XmlElement(true) @SerialName("Discount") var discount: RK7Discount? = null
)
