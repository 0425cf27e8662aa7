package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.entities.Settings

class MobwaiterInteractorImpl(val mobwaiterRepository: MobwaiterRepository): MobwaiterInteractor {

    // The QR code holds "address:port;version;id;password"
    override suspend fun qrSettingsScanned(settingsStr: String): Boolean {
        val ss = settingsStr.split(";").toTypedArray()
        val commonAddress = ss.getOrNull(0)?.split(":")?.toTypedArray()
        val mobwaiterWebAddress = commonAddress?.getOrNull(0)
        val mobwaiterPort = commonAddress?.getOrNull(1)?.toIntOrNull()
        val mobwaiterCertificate = ss.getOrNull(1)
        val mobwaiterName = ss.getOrNull(2)
        val mobwaiterPassword = ss.getOrNull(3)
        // Any missing field or a non-numeric port returns false here, before anything is cleared,
        // so a bad scan leaves the stored settings, users and restaurants as they were.
        if(mobwaiterWebAddress == null || mobwaiterPort == null || mobwaiterCertificate == null || mobwaiterName == null || mobwaiterPassword == null ) return false
        // Old settings, users and restaurants are removed before the new settings are stored.
        mobwaiterRepository.clearSettings()
        mobwaiterRepository.clearUsers()
        mobwaiterRepository.clearRestaurants()
        val settings = Settings(
            id = mobwaiterName,
            webServiceUrl = mobwaiterWebAddress,
            certificate = "",
            login =  "",
            restCode =  mobwaiterPort,
            isSelfReg =  false,
            version =  mobwaiterCertificate,
            password =  mobwaiterPassword,
            false,
            true,
            false,
            true,
            "",
            0,
            0
        )
        mobwaiterRepository.setSettings(settings)
        return true
    }

    override suspend fun requestPassword(pinCode: String): Boolean {
        // Error messages use a "code;text" form.
        if(mobwaiterRepository.getSettings().isEmpty()) throw Exception("002;Settings is empty")
        val result = mobwaiterRepository.requestPassword(pinCode)
        // A rejected pin throws rather than returning false.
        if (!result)
            throw Exception("020;Wrong auth token")
        return true
    }

    override suspend fun selfReg(pinCode: String): Boolean {
        if(mobwaiterRepository.getSettings().isEmpty()) throw Exception("002;Settings is empty")
        println("MobwaiteInteractorImpl.selfReg()")
        // Milliseconds divided by 1000 give Unix seconds.
        val timeShift: Long = DateTime.nowUnixLong() / 1000
        val commonShift = mobwaiterRepository.isConnected()
        println("MobwaiteInteractorImpl.selfReg(), isConnected: " + commonShift)
        val settings = mobwaiterRepository.getSettings()
        if (settings.stationCode == null) {
            throw  Exception("002;Settings is empty")
        }
        val result = mobwaiterRepository.selfReg(pinCode)
        return true
    }

}
