/*
 * Decodes a modifier-list query result from the RK7 server and converts it into a ModiListDTO. The
 * status fields come from RK7BaseQueryResult, and the list itself sits under reference. toModiList
 * walks that list and turns each item into a ModiDTO.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.welrozo.rkmobwaiter5.data.entities.ModiDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO

@Serializable
data class RK7QueryResultGetModiList(
    @SerialName("RK7Reference")
    val reference: RK7ModiListReference?,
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

fun RK7QueryResultGetModiList.toModiList(): ModiListDTO {
    val result = mutableListOf<ModiDTO>()

    // If reference, modiList or list is null, the loop runs zero times and an empty ModiListDTO is
    // returned.
    for (itemMod in this.reference?.modiList?.list.orEmpty()) {
        // A missing or non-numeric ident becomes 0, so "12a" maps to id 0. Several items can share
        // id 0, and duplicates are kept.
        val server_ID = itemMod.ident?.toLongOrNull() ?: 0L
        // maxOneDish is parsed the same way: "3" gives 3, and null or "x" gives 0.
        val max = itemMod.maxOneDish?.toIntOrNull() ?: 0
        val entity = ModiDTO(id = server_ID, maxOneDish = max)
        result.add(entity)
    }

    return ModiListDTO(modiList = result)
}
