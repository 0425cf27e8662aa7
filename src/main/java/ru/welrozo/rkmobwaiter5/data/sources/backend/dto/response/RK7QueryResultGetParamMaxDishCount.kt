/*
 * Decodes a query reply with kotlinx.serialization, mapping each capitalised response key onto a
 * nullable property, and exposes the shared status and error fields through RK7BaseQueryResult.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode as null except content, which has no default or SerialName, so under default
 * Json settings a reply must carry a key literally named content.
 */
@Serializable
data class RK7QueryResultGetParamMaxDishCount(
	@SerialName("CommandResult") var commandResult: RK7GetParamMaxDishCountCommandResult? = null,
	val content: String?,
	@SerialName("ArrivalDateTime") var arrivalDateTime: String? = null,
	@SerialName("Processed") override var processed: String? = null,
	@SerialName("ErrorText") override var errorText: String? = null,
	@SerialName("WorkTime") override var workTime: String? = null,
	@SerialName("XmlVersion") override var xmlVersion: String? = null,
	@SerialName("NetName") override var netName: String? = null,
	@SerialName("DateTime") override var dateTime: String? = null,
	@SerialName("Status") override var status: String? = null,
	@SerialName("CMD") override var cmd: String? = null,
	@SerialName("RK7ErrorN") override var errorCode: String? = null,
	@SerialName("ServerVersion") override var serverVersion: String? = null
) : RK7BaseQueryResult
