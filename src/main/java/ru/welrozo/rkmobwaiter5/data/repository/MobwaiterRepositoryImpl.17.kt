package ru.welrozo.rkmobwaiter5.data.repository

import java.util.Locale
import java.util.UUID

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.CardInfoMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.CardInfo
import ru.welrozo.rkmobwaiter5.entities.MCRData
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.Result.Failure
import ru.welrozo.rkmobwaiter5.entities.Result.NetworkError
import ru.welrozo.rkmobwaiter5.entities.Result.Success
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage

class MobwaiterRepositoryImpl (
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) : MobwaiterRepository {


    override suspend fun removeWaiterMessage(messageId: Long): List<WaiterMessage> {
        val managerId = settingsApi.getUserId() ?: 0
        // Backend errors are rethrown as "code;text" messages, with "001" meaning no connection.
        when(val result = rk7BackendApi.removeWaiterMessage(messageId)) {
            is Failure ->
                throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError ->
                throw Exception("001;Not connected")
            is Success ->
                dbApi.removeWaiterMessage(managerId, messageId)
        }
        return dbApi.getWaiterMessages(managerId)
    }

    override suspend fun removeAllWaiterMessages(): String {
        // This clears local storage only and makes no backend call.
        dbApi.deleteAllWaiterMessages()
        return ""
    }

    override suspend fun applyPersonalDiscontCard(
        code: String,
        orderGuid: String,
        guestId: Int,
        needEncodeToBase64: Boolean
    ): CardInfo {
        // A device type is sent only when Base64 encoding is requested and the setting is
        // non-blank; otherwise it is an empty string.
        val deviceTypeToParse = if (needEncodeToBase64 && !settingsApi.getQrDeviceType().isNullOrBlank())
            settingsApi.getQrDeviceType() ?: "" else ""

        "MobwaiterRepositoryImpl.applyPersonalDiscontCard(code = ${code}, guestId = ${guestId}, orderGuid = ${orderGuid}, needEncodeToBase64: $needEncodeToBase64), mcrCode: ${code}, deviceType: ${deviceTypeToParse}"
            .also { println(it) }

        // This throws if the station code is unset or not numeric.
        val station = settingsApi.getStationCode()!!.toLong()
        val userId: Long = settingsApi.getUserId() ?: 0
        val mcrData = parseMCR(code,  deviceTypeToParse )
        val cardInfo = getCardInfo(orderGuid, mcrData)
        // The order is unlocked only after parsing and the card lookup succeed; if either throws,
        // the lock is left untouched.
        unlockOrder(orderGuid)
        val result = rk7BackendApi.applyPersonalCard(station, userId,  mcrData.cardCode, mcrData.interfaceCode, orderGuid, guestId)

        val refid = UUID.randomUUID().toString().uppercase(Locale.ROOT)
        val lockguid = "{$refid}"
        // A fresh lock GUID is used each time, wrapped in braces and upper-cased, so it has the
        // form "{XXXXXXXX-XXXX-...}".
        lockOrder(orderGuid, lockguid)

        // The order is already locked again before the result is checked, so a failure still
        // rethrows after relocking.
        return when(result) {
            is Success -> cardInfo

            is Failure ->
                throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError ->
                throw Exception("001;Not connected")
        }
    }


    private suspend fun parseMCR(code: String, qrDeviceType: String): MCRData {
        return when(val result = rk7BackendApi.parseMCR(code, qrDeviceType)) {
            is Success -> {
                // Only the first result with scope "Interface" is used.
                val res = result.data?.firstOrNull{ it.scope == "Interface"}?.let{ MCRData(
                    cardCode = it.cardCode,
                    interfaceCode = it.interfaceObjectCode,
                ) }
                res ?: throw Exception("035;MCR Algorithm not found")
            }
            is Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError -> throw Exception("001;Not connected")
        }
    }


    private suspend fun getCardInfo(orderGuid: String, mcrData: MCRData): CardInfo {
        val station = settingsApi.getStationCode()!!.toLong()
        val userId: Long? = settingsApi.getUserId()
        return when (val result = rk7BackendApi.getCardInfo(station, orderGuid, mcrData.cardCode, mcrData.interfaceCode)) {
            is Success -> {
                result.data?.let{ CardInfoMapperFromDTO.toCardInfo(it)  }
                    ?: throw Exception("036;PDS Card not found")
            }
            is Failure -> throw Exception("${result.statusCode};${result.errorText}")
            is NetworkError -> throw Exception("001;Not connected")
        }
    }

}
