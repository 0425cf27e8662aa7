/*
 * Holds one master license record decoded from a backend JSON response with kotlinx.serialization,
 * mapping each SerialName key to a Kotlin property.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property is nullable and defaults to null, so a JSON object that lacks any of these keys
 * still decodes and leaves that property null. The dates are kept as raw strings and are not
 * parsed here.
 */
@Serializable
data class UCSLicenseGetMasterLicenseResult(

	@SerialName("id") var id: String? = null,
	@SerialName("SoftId") var softID: Long? = null,
	@SerialName("SoftCode") var softCode: Long? = null,
	@SerialName("SoftName") var softName: String? = null,
	@SerialName("Qty") var qty: Long? = null,
	@SerialName("QtyUsed") var qtyUsed: Long? = null,
	@SerialName("ExpirationDate") var expirationDate: String? = null,
	@SerialName("Certificate") var certificate: String? = null,
	@SerialName("ProductObjectId") var productObjectID: Long? = null,
	@SerialName("ExternalCode") var externalCode: String? = null,
	@SerialName("IsTest") var isTest: Boolean? = null,
	@SerialName("OrderNum") var orderNum: Long? = null,
	@SerialName("CreatedDate") var createdDate: String? = null
)
