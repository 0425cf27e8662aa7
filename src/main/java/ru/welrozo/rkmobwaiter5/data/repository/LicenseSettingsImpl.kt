package ru.welrozo.rkmobwaiter5.data.repository

import com.russhwolf.settings.PreferencesSettings
import com.russhwolf.settings.Settings
import com.soywiz.krypto.MD5
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import java.util.UUID

object LicenseSettingsImpl : LicenseSettingsApi {

    /**
     * Persists in the same platform storage as SettingsImpl, but in a store of its own:
     * SettingsImpl.clearAll() clears its whole store, and must not wipe the licence values.
     */
    private val settings: Settings = PreferencesSettings.Factory().create("licenseSettings")

    override fun getInstanceGuid(): String? = settings.getStringOrNull("instanceGuid")
    override fun setInstanceGuid(instanceGuid: String?) = putString("instanceGuid", instanceGuid)

    override fun getActiveLicenseId(): String? = settings.getStringOrNull("activeLicenseId")
    override fun setActiveLicenseId(activeLicenseId: String?) = putString("activeLicenseId", activeLicenseId)

    override fun getActiveLicenseRefreshTime(): Long = settings.getLong("activeLicenseRefreshTime", 0L)
    override fun setActiveLicenseRefreshTime(activeLicenseRefreshTime: Long) =
        settings.putLong("activeLicenseRefreshTime", activeLicenseRefreshTime)

    override fun getSequenceNumber(): Long = settings.getLong("sequenceNumber", 0L)
    override fun setSequenceNumber(sequenceNumber: Long) = settings.putLong("sequenceNumber", sequenceNumber)

    override fun getSequenceNumberRefreshTime(): Long = settings.getLong("sequenceNumberRefreshTime", 0L)
    override fun setSequenceNumberRefreshTime(sequenceNumberRefreshTime: Long) =
        settings.putLong("sequenceNumberRefreshTime", sequenceNumberRefreshTime)

    override fun getLicenseProductGUID(): String? = settings.getStringOrNull("licenseProductGUID")
    override fun setLicenseProductGUID(licenseProductGUID: String?) = putString("licenseProductGUID", licenseProductGUID)

    override fun getUsrHashToken(): String? = settings.getStringOrNull("usrHashToken")
    override fun setUsrHashToken(usrHashToken: String?) = putString("usrHashToken", usrHashToken)

    /**
     * Removes every licence value; afterwards the strings read null and the numbers 0.
     */
    override fun clearAll() {
        println("LicenseSettingsImpl.clearAll()")
        settings.clear()
    }

    override fun generateInstanceGuid(): String? = UUID.randomUUID().toString()

    override fun generateHashToken(dealerLogin: String, dealerPassword: String): String? =
        MD5().update((dealerLogin + dealerPassword).encodeToByteArray()).digest().hexUpper

    // Assigning null removes the key instead of storing a value, as SettingsImpl's delegates do.
    private fun putString(key: String, value: String?) {
        if (value == null) settings.remove(key) else settings.putString(key, value)
    }
}
