package ru.welrozo.rkmobwaiter5.data.repository

import java.util.Locale
import java.util.UUID

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.OrderPaymentsMapperFromDTO
import ru.welrozo.rkmobwaiter5.domain.LicenseSettingsApi
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderPayment
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Result

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi,
    private val licenseSettingsApi: LicenseSettingsApi
) : MobwaiterRepository {

    override suspend fun calcOrder(orderGuid: String, seat: Int): List<OrderPayment>? {
        val userId = settingsApi.getUserId() ?: 0L
        val stationId = settingsApi.getStationCode() ?: ""
        val basicCurrencyId = settingsApi.getBasicCurrencyId() ?: 0L
        val res = rk7BackendApi.calcOrder2(stationId, userId, orderGuid, seat)
        return when (res) {
            is Result.Success -> {
                val calcOrder = res.data
                // A null response body yields an empty payment list.
                val payments = with(OrderPaymentsMapperFromDTO) { calcOrder?.toOrderPayments(basicCurrencyId) }
                payments ?: emptyList<OrderPayment>()
            }
            is Result.Failure -> {
                // Errors are thrown as "code;text". Network loss uses code 001.
                throw Exception("${res.statusCode};${res.errorText}")
            }
            is Result.NetworkError -> {
                throw Exception("001;Not connected")
            }
        }
    }

    override suspend fun payAmount(
        order: Order,
        guestId: Int,
        currencyId: Long,
        amount: Long,
        extraInfo: String,
        restaurantCode: String
    ): Boolean {
        val userId = settingsApi.getUserId() ?: 0L
        val stationCode = settingsApi.getStationCode() ?: ""
        // With no stored lock record, an empty lock GUID is sent.
        var lockguid = dbApi.getLockGuid(order.guid).firstOrNull()?.lockGuid ?: ""
        var licenseId = getActiveLicenseId(restaurantCode)
        val instanceGuid = licenseSettingsApi.getInstanceGuid()
        val sequenceNumber = licenseSettingsApi.getSequenceNumber()
        val licenseProductGuid = licenseSettingsApi.getLicenseProductGUID()

        val res = rk7BackendApi.payOrder(
            userId,
            stationCode,
            order.guid,
            currencyId,
            guestId,
            amount,
            licenseProductGuid,
            restaurantCode,
            licenseId,
            instanceGuid,
            sequenceNumber,
            lockguid
        )
        when (res) {
            is Result.Success -> {
                // The counter is advanced only after a successful payment, and it is re-read
                // rather than taken from the local copy sent with the request.
                licenseSettingsApi.setSequenceNumber(licenseSettingsApi.getSequenceNumber() + 1)
                // Unlocking follows the successful payment, so a later relock uses a new lock
                // GUID.
                unlockOrder(order.guid)

            }

            is Result.Failure -> {
                getInstanceSequenceNumber(restaurantCode)
                throw Exception("${res.statusCode};${res.errorText}")
            }

            is Result.NetworkError -> {
                throw Exception("001;Not connected")
            }
        }

        // A positive guestId pays one guest's dishes. Zero or below pays the whole order.
        if (guestId > 0) {
            val guestDishes =
                order.dishes.filter { it -> it.guestId == guestId }
            dbApi.setStatusOrderDishes(order.guid, guestDishes, DishStatus.PAID)
            dbApi.updateGuestPayStatus(order.guid, guestId, true)
            dbApi.updateOrderModifyTime(order.guid)
            // Посылаем на сервер запрос на обновление заказов (GetOrderList)
            val resOrderList =
                rk7BackendApi.getOrderList(true, userId)
            when (resOrderList) {
                is Result.Success -> {

                    val calcOrderData: List<OrderDTO> = resOrderList.data ?: emptyList()
                    // Если в новом списке заказ отсутствует, удаляем его из базы данных clientDB
                    val isOrderPaidFull =
                        calcOrderData.any { it -> it.guid == order.guid }
                    // The order is relocked with a fresh lock GUID and true is returned while the
                    // server list still contains it. Otherwise it is removed locally and false is
                    // returned.
                    if (isOrderPaidFull) {
                        // Brace-wrapped upper-case GUID, e.g.
                        // "{1B4E28BA-2FA1-11D2-883F-0016D3CCA427}".
                        lockguid = "{${
                            UUID.randomUUID().toString().uppercase(Locale.ROOT)
                        }}"
                        lockOrder(order.guid, lockguid)
                    } else {
                        dbApi.deleteOrder(order.guid)
                    }
                    return isOrderPaidFull
                }

                else -> {
                    // When the order list cannot be fetched, the local order stays as it is,
                    // already unlocked, and true is returned.
                    return true
                }
            }
        } else {
            // Оплата всего заказа: итог зависит от наличия отложенных блюд
            val isDishesDelay =
                order.dishes.any { it -> it.status == DishStatus.RK7DELAY }
            // With delayed dishes the order is kept locally as PAID and true is returned.
            // Otherwise it is deleted and false is returned.
            if (isDishesDelay) {
                // Помещаем заказ в локальную базу данных со статусом PAID
                dbApi.setOrderStatus(order.guid, OrderStatus.PAID)
                dbApi.updateOrderModifyTime(order.guid)
                return true
            } else {
                dbApi.setOrderStatus(order.guid, OrderStatus.PARTIALLY_PAID)
                dbApi.deleteOrder(order.guid)
                return false
            }
        }
    }

    override suspend fun splitOrder(
        orderGuid: String, tableCode: String, dishes: List<OrderDish>
    ): Boolean {
        return true
    }
}
