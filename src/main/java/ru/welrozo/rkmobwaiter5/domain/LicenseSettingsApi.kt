/*
 * Declares paired getters and setters for seven stored values, four nullable strings and three
 * non-null Longs, plus clearAll and two generators whose results may be null.
 */
package ru.welrozo.rkmobwaiter5.domain

interface LicenseSettingsApi {

    fun getInstanceGuid(): String?
    fun setInstanceGuid(instanceGuid: String?)

    fun getActiveLicenseId(): String?
    fun setActiveLicenseId(activeLicenseId: String?)

    fun getActiveLicenseRefreshTime(): Long
    fun setActiveLicenseRefreshTime(activeLicenseRefreshTime: Long)

    fun getSequenceNumber(): Long
    fun setSequenceNumber(sequenceNumber: Long)

    fun getSequenceNumberRefreshTime(): Long
    fun setSequenceNumberRefreshTime(sequenceNumberRefreshTime: Long)

    fun getLicenseProductGUID(): String?
    fun setLicenseProductGUID(licenseProductGUID: String?)

    fun getUsrHashToken(): String?
    fun setUsrHashToken(usrHashToken: String?)


    fun clearAll()

    fun generateInstanceGuid(): String?
    fun generateHashToken(dealerLogin: String, dealerPassword: String): String?

}
