package ru.welrozo.rkmobwaiter5.data.repository

import kotlin.NoWhenBranchMatchedException
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.Settings
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.Table

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) :
    MobwaiterRepository {

    override suspend fun loadRestaurantFromDb(): Restaurant {
        // With no restaurant id stored, 0 is passed to the database.
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.loadRestaurantFromDb(restaurantId)
    }

    override suspend fun loadRestaurantTitleFromDb(): Restaurant {
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.loadRestaurantTitleFromDb(restaurantId)
    }

    override suspend fun getRestaurantCode(): String {
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.getRestaurantCode(restaurantId)
    }

    override suspend fun getRestaurantTables(): List<Table> {
        val restaurantId = getRestaurantId() ?: 0L
        return dbApi.getRestaurantTables(restaurantId)
    }

    override suspend fun selfReg(waiterCode: String): Boolean {
        val stationCode = settingsApi.stationCode ?: ""
        // Throws NumberFormatException if the code is not purely numeric. The station code is
        // converted the same way before self-registration.
        val waiterCodeLong = waiterCode.toLong()

        val selfWaiterRegistered = checkWaiterRegistrated(waiterCodeLong)

        // Only an unregistered waiter on a station with a non-blank code reaches the backend. In
        // every other case the method returns true at once.
        if (!selfWaiterRegistered && stationCode.isNotBlank()) {
            // Проверяем права на регистрацию в системе
            val result = rk7BackendApi.getEmployeeInfoByCode(waiterCodeLong, stationCode)
            println(result)
            when (result) {
                is Result.Success<*> -> {
                    val employeeInfo = result.data as EmployeeInfoDTO?
                    val rightAnswer =
                        employeeInfo?.rights?.firstOrNull { it == 204 } // Право на регистрацию в системе
                    // Self-registration needs right 204 in the employee's rights. Without it, or
                    // with no employee info, the waiter is rejected with code 030.
                    if (rightAnswer != null) {
                        // Права есть, самозаписываем код официанта
                        val resultSelfRegistration: Result<RK7CommonQueryResult>? =
                            rk7BackendApi.sefRegister(waiterCodeLong, stationCode.toLong())
                        if (resultSelfRegistration != null && resultSelfRegistration is Result.Success<*>) {
                            val status = (resultSelfRegistration as Result.Success<*>).data
                            if ((status as RK7CommonQueryResult?)?.status != "Ok") {
                                // Errors are thrown as "code;text", for example "030;Unregistrated
                                // waiter". A status other than "Ok", including a null result,
                                // counts as a rejection.
                                throw Exception("030;Unregistrated waiter")
                            }
                        } else if (resultSelfRegistration != null && resultSelfRegistration is Result.Failure) {
                            throw Exception(resultSelfRegistration.statusCode.toString() + ";" + resultSelfRegistration.errorText)
                        } else if (resultSelfRegistration != null && resultSelfRegistration is Result.NetworkError) {
                            throw Exception("001;Not connected")
                        }
                    } else {
                        throw Exception("030;Unregistrated waiter")
                    }
                }

                is Result.Failure -> {
                    throw Exception(result.statusCode.toString() + ";" + result.errorText)
                }

                is Result.NetworkError -> {
                    throw Exception("001;Not connected")
                }
            }
        }

        return true
    }


    override suspend fun getDishUsedQuantity(dishId: Long): Double {
        return dbApi.getUsedDishCount(dishId)
    }

    override suspend fun requestPassword(waiterCode: String): Boolean {
        val token = settingsApi.authToken ?: ""
        val fullRestaurantCode: String = settingsApi.fullRestaurantCode ?: ""
        val stationId: String = settingsApi.stationCode ?: ""
        val httpLogin: String = settingsApi.backendLogin ?: ""
        val httpPassword: String = settingsApi.backendPass ?: ""
        // The PIN is stored before any check, so it is kept even when the request below returns
        // false.
        settingsApi.pinCode = waiterCode
        println("MobwaiterRepositoryImpl.requestPassword() fullRestaurantCode = $fullRestaurantCode, stationId =  $stationId, httpLogin = $httpLogin")
        // A token request needs the token, the full restaurant code and the station code to all be
        // non-blank.
        if (!(token.isBlank() || fullRestaurantCode.isBlank() || stationId.isBlank())) {
            val result = rk7BackendApi.getAuthToken(token, fullRestaurantCode, stationId, waiterCode)
            when (result) {
                is Result.Success<*> -> {
                    val password = (result as Result.Success<*>).data
                    // The backend login is built from the station and waiter codes, so station 12
                    // and waiter 345 give "MOBWAITER_12_345". The returned password becomes the
                    // backend password.
                    settingsApi.backendLogin = "MOBWAITER_${stationId}_$waiterCode"
                    settingsApi.backendPass = password as String?

                    if (fullRestaurantCode.isNotEmpty())
                        getInstanceSequenceNumber(fullRestaurantCode)

                    return true
                }

                is Result.Failure -> {
                    return false
                }

                is Result.NetworkError -> {
                    return false
                }

                else -> throw NoWhenBranchMatchedException()
            }
        } else
            if (token.isBlank()) {
                // Without a token, success depends only on the login and password already being
                // stored.
                if (httpLogin.isNotBlank() && httpPassword.isNotBlank()) {
                    return true
                }
            }
        return false
    }

    override suspend fun setUserId(userId: Long?) {
        settingsApi.userId = userId
    }

    override suspend fun getUserId(): Long? {
        return settingsApi.userId
    }

    override suspend fun setSettings(settings: Settings?) {
        println("MobwaiteRepository.setSettings()")
        // Clearing comes first, so this call writes every field below. A null settings object
        // stores null in each one.
        settingsApi.clearAll()
        // Station code, address, login and password are trimmed. The token and restaurant code are
        // stored as given.
        settingsApi.stationCode = settings?.stationCode?.trim()
        settingsApi.backendIP = settings?.backendIP?.trim()
        settingsApi.backendLogin = settings?.backendLogin?.trim()
        settingsApi.backendPass = settings?.backendPass?.trim()
        settingsApi.backendPort = settings?.backendPort
        settingsApi.returnToOrderAfterDishAdd = settings?.returnToOrderAfterDishAdd
        settingsApi.authToken = settings?.authToken
        settingsApi.fullRestaurantCode = settings?.fullRestaurantCode
        clearVersions()
    }

    override suspend fun setShowReservedOrders(value: Boolean) {
        settingsApi.showReservedOrders = value
    }

    override suspend fun setUseFullCurrenciesTree(value: Boolean) {
        settingsApi.useFullCurrenciesTree = value
    }

    override suspend fun setUseStopLists(value: Boolean) {
        settingsApi.useStopLists = value
    }


}
