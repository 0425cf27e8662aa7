package ru.welrozo.rkmobwaiter5.data.api

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.UCSLicenseGetProductResult
import ru.welrozo.rkmobwaiter5.entities.License
import ru.welrozo.rkmobwaiter5.entities.Result

/**
 * Every call suspends and wraps its outcome in Result. A null license or master license is a
 * successful lookup that found nothing.
 */
interface UCSLicenseApi {

    /**
     * Получение словаря лицензируемых продуктов
     */
    suspend fun getProductDictionary(): Result<List<UCSLicenseGetProductResult>>

    /**
     * Получение лицензии для [restaurantId] и лицензируемого продукта с идентификатором [productGUID]
     */
    suspend fun getLicenseIdByAnchor(restaurantId: String, productGUID: String): Result<License?>

    /**
     * Получение информации по мастер-лицензии для [restaurantId]
     */
    suspend fun getMasterLicense(restaurantId: String): Result<String?>
}
