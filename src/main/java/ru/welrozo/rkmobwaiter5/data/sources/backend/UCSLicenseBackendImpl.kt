/*
 * Implements the license API by sending GET requests through a helper that holds the user hash
 * token and logger. getLicenseIdByAnchor fetches a response object and turns it into a License
 * through map. getProductDictionary returns the product list exactly as the helper decodes it.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.UCSLicenseApi
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.UCSLicenseGetLicenseIdByAnchorResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.UCSLicenseGetProductResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.LicenseMapperFromUCS
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.entities.License
import ru.welrozo.rkmobwaiter5.entities.Result

class UCSLicenseBackendImpl(
    licenseSettingsApi: LicenseSettingsApi,
    logApi: LogApi
) : UCSLicenseApi {

    /**
     * The token is read from the settings once, when this backend is constructed.
     */
    private val apiHelper: UCSLicenseApiHelper = UCSLicenseApiHelper(usrToken = licenseSettingsApi.getUsrHashToken(), logApi)

    override suspend fun getMasterLicense(restaurantId: String): Result<String> {
        return Result.Success("")
    }

    override suspend fun getLicenseIdByAnchor(restaurantId: String, productGUID: String): Result<License?> {
        // Anchor is URL-encoded as "6:<productGUID>#<restaurantId>/17"
        val uri = "/api/License/GetLicenseIdByAnchor?anchor=6%3A${productGUID}%23${restaurantId}/17"
        // The result is Success(null) when the response carries no data.
        return map(apiHelper.get<UCSLicenseGetLicenseIdByAnchorResult>(uri)) {
            with(LicenseMapperFromUCS) { it.toLicense() }
        }
    }

    override suspend fun getProductDictionary(): Result<List<UCSLicenseGetProductResult>> {
        return apiHelper.get<List<UCSLicenseGetProductResult>>(uri = "/api/Product/GetProductDictionary")
    }

    /**
     * Failure is rebuilt with the same status code and text, because a Result<From> cannot be
     * returned as a Result<To?>. Null Success data skips the mapper and stays null.
     */
    private fun <From, To> map(
        source: Result<From>,
        entityMapper: (From) -> To
    ): Result<To?> {
        return when (source) {
            is Result.Success -> {
                Result.Success(source.data?.let { data ->
                    entityMapper.invoke(data)
                })
            }
            is Result.Failure -> Result.Failure(source.statusCode, source.errorText)
            is Result.NetworkError -> Result.NetworkError
        }
    }
}
