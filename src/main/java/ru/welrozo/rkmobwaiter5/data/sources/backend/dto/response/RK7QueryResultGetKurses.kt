/*
 * Holds a decoded RK7 query result: the RK7Reference payload plus the status fields that
 * RK7BaseQueryResult declares, each bound to its response key through SerialName.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only reference lacks a default, so every other field becomes null when its key is absent; those
 * fields are var and can be reassigned after decoding.
 */
@Serializable
data class RK7QueryResultGetKurses(

	@SerialName("RK7Reference")
	val reference: RK7KursesReferensce?,

	@SerialName("Processed")
	override var processed: String? = null,

	@SerialName("ErrorText")
	override var errorText: String? = null,

	@SerialName("WorkTime")
	override var workTime: String? = null,

	@SerialName("XmlVersion")
	override var xmlVersion: String? = null,

	@SerialName("NetName")
	override var netName: String? = null,

	@SerialName("DateTime")
	override var dateTime: String? = null,

	@SerialName("Status")
	override var status: String? = null,

	@SerialName("CMD")
	override var cmd: String? = null,

	@SerialName("RK7ErrorN")
	override var errorCode: String? = null,

	@SerialName("ServerVersion")
	override var serverVersion: String? = null
) : RK7BaseQueryResult
