/*
 * Runs UCSLicenseBackendImpl against a local licence server from LicenceServerStandIn. The backend
 * finds that server only through the system property ucs.license.url, which is set before each
 * test and cleared after it. A refusal from the server must come back as Result.Failure carrying
 * its code and message, and a server that has been stopped must give Result.NetworkError.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Test
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.repository.LicenseSettingsImpl
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.licenseGuids
import ru.welrozo.rkmobwaiter5.stubs.licence.LicenceServerStandIn

class UCSLicenseBackendImplTest {

    /**
     * Discards every log call and reports nothing to send, so the backend can be built without a
     * log store.
     */
    private class NoLog : LogApi {
        override suspend fun getLogItemsToSend(devId: String) = ""
        override suspend fun addLogItem(itemType: Int, comment: String, param1: Int, param2: Int, param3: Int, param4: Int) {}
        override suspend fun logItemsSent() {}
    }

    /**
     * JUnit 4 makes a new instance for each test method, so each test starts its own server here.
     */
    private val standIn = LicenceServerStandIn().start()

    @Before
    fun pointAtStandIn() {
        System.setProperty("ucs.license.url", standIn.address)
    }

    @After
    fun stop() {
        standIn.stop()
        System.clearProperty("ucs.license.url")
    }

    @Test
    fun licenceServerRefusalIsFailureWithItsCodeAndMessage() = runTest {
        val result = UCSLicenseBackendImpl(LicenseSettingsImpl, NoLog())
            .getLicenseIdByAnchor("1", licenseGuids.PRODUCT_GUIDS[0])
        assertEquals(
            Result.Failure(LicenceServerStandIn.ERROR_CODE.toInt(), LicenceServerStandIn.ERROR_MESSAGE),
            result
        )
    }

    @Test
    fun noAnswerIsNetworkError() = runTest {
        // With the server stopped, nothing answers at the address, and the result must be the
        // NetworkError object itself.
        standIn.stop()
        val result = UCSLicenseBackendImpl(LicenseSettingsImpl, NoLog()).getProductDictionary()
        assertSame(Result.NetworkError, result)
    }
}
