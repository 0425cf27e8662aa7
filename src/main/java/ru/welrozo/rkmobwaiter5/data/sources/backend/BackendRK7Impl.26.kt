package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetParamUseGuestsType
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetXMLLicenseInstance
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSetKDSState
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl constructor(
    private val logApi: LogApi,
    private val apiHelper: RK7ApiHelper
) : RK7Api {

    override suspend fun getParamUseGuestsType(): Result<Int> {
        // The response is parsed as the guests-type query result and reduced to an Int by the
        // mapper.
        return apiHelper.getApiResultInternal<RK7QueryResultGetParamUseGuestsType>(
            url = "",
        ).map { getParamUseGuestsTypeMapper(this) }
    }


    /**
     * This and the following parameter getters make no backend request and always return Success
     * with an empty string.
     */
    override suspend fun getParamBrigadeCommonReceipt(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamOrderTypesIsObligatory(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamShowFullVoidedDishes(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamAllowTransferBills(): Result<String> {
        return Result.Success("")
    }

    override suspend fun getParamTransferEmptyOrders(): Result<String> {
        return Result.Success("")
    }

    override suspend fun setDishKDSState(
        stationId: String,
        waiterId: Long,
        dishLineGuid: String,
        kdsState: String
    ): Result<Boolean> {
        // The Boolean comes from the KDS-state query result and is mapped only on success.
        return apiHelper.getApiResultInternal<RK7QueryResultSetKDSState>(
            url = "",
        ).map { setDishKDSStateMapper(this) }
    }

    override suspend fun getXMLLicenseInstanceSeqNumber(
        productGuid: String,
        restaurantCode: String,
        licenseToken: String,
        instanceGuid: String
    ): Result<Long> {
        return apiHelper.getApiResultInternal<RK7QueryResultGetXMLLicenseInstance>(
            url = "",
        ).map { getXMLLicenseInstanceSeqNumberMapper(this) }
    }

    /**
     * Only Success with non-null data runs the mapper, so null data stays Success(null). Failure
     * keeps its status code and error text, and NetworkError passes through unchanged.
     */
    private fun <From, To> Result<From>.map(entityMapper: From.() -> To): Result<To> {
        return when (this) {
            is Result.Success -> Result.Success(this.data?.run(entityMapper))
            is Result.Failure -> Result.Failure(this.statusCode, this.errorText)
            is Result.NetworkError -> Result.NetworkError
        }
    }


}
