/*
 * Checks that LicenseSettingsImpl, a shared singleton, keeps the product GUID and sequence number
 * across calls until its own clearAll runs, and that SettingsImpl.clearAll leaves those licence
 * values in place. The @After clearAll resets this shared state so that values from one test
 * cannot leak into the next.
 */
package ru.welrozo.rkmobwaiter5.data.repository

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.welrozo.rkmobwaiter5.licenseGuids

class LicenseSettingsImplTest {

    private val productGuid = licenseGuids.PRODUCT_GUIDS[0]

    @After
    fun clear() = LicenseSettingsImpl.clearAll()

    @Test
    fun keepsValuesUntilClearAll() {
        LicenseSettingsImpl.setLicenseProductGUID(productGuid)
        LicenseSettingsImpl.setSequenceNumber(7L)
        assertEquals(productGuid, LicenseSettingsImpl.getLicenseProductGUID())
        assertEquals(7L, LicenseSettingsImpl.getSequenceNumber())

        LicenseSettingsImpl.setLicenseProductGUID(null)
        assertNull(LicenseSettingsImpl.getLicenseProductGUID())

        LicenseSettingsImpl.setLicenseProductGUID(productGuid)
        LicenseSettingsImpl.clearAll()
        assertNull(LicenseSettingsImpl.getLicenseProductGUID())
        // After clearAll the sequence number reads back as 0, not its last value 7.
        assertEquals(0L, LicenseSettingsImpl.getSequenceNumber())
    }

    @Test
    fun settingsClearAllLeavesLicenceValues() {
        LicenseSettingsImpl.setLicenseProductGUID(productGuid)
        SettingsImpl.stationCode = "15"
        SettingsImpl.clearAll()
        assertNull(SettingsImpl.stationCode)
        // Only the station code is gone; the licence GUID set before SettingsImpl.clearAll is
        // still returned.
        assertEquals(productGuid, LicenseSettingsImpl.getLicenseProductGUID())
    }
}
