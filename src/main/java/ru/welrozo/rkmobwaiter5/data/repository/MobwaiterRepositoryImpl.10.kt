package ru.welrozo.rkmobwaiter5.data.repository

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Result

// Guest, dish and order-update operations that talk to the database and RK7 backend.
class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi) : MobwaiterRepository {


    override suspend fun addGuestToOrder(order: Order, guests: List<Guest>): Boolean {
        // Only non-draft orders go to RK7 first. A failure or network error throws "code;text"
        // before the local count changes, and draft orders are updated only locally.
        if (order.status != OrderStatus.DRAFT) {

            val stationCode = settingsApi.getStationCode() ?: ""
            val orderGuid = order.guid
            val lockOrders = dbApi.getLockGuid(orderGuid)


            var lockGuid: String = ""
            // With no lock rows, an empty lock GUID is sent. Otherwise the first row's GUID is
            // used.
            if (lockOrders.isNotEmpty()) {
                lockGuid = lockOrders.first().lockGuid ?: ""
            }


            val result = rk7BackendApi.addGuestsToOrder(stationCode, orderGuid, guests, lockGuid)
            when (result) {
                is Result.Success -> {}
                is Result.Failure -> throw Exception("${result.statusCode};${result.errorText}")
                is Result.NetworkError -> throw Exception("001;Not connected")
            }

            // The stored count is one less than the list size, so 3 guests store 2 and an empty
            // list stores -1.
            val guestCount = guests.size - 1L
            dbApi.updateOrderGuestCount(order.guid, guestCount)
        }
        else{
            val guestCount = guests.size - 1L
            dbApi.updateOrderGuestCount(order.guid, guestCount)
        }
        dbApi.updateOrderModifyTime(order.guid)
        return true
    }

    override suspend fun updateGuestsInOrder(orderGuid: String, guests: List<Guest>) : Boolean {
        dbApi.updateGuestsInOrder(orderGuid, guests)
        dbApi.updateOrderModifyTime(orderGuid)
        return true
    }


    override suspend fun addDishToOrder(orderGuid: String, orderDish: OrderDish): Long {
        // A zero timestamp counts as unset and gets the current Unix time. Other values are kept.
        if (orderDish.created == 0L) orderDish.created = DateTime.nowUnixLong()
        val orderDishUid = dbApi.addDishToOrder(orderGuid, orderDish)
        dbApi.updateOrderModifyTime(orderGuid)
        return orderDishUid
    }

    override suspend fun removeDraftDishFromOrder(orderGuid: String, orderDish: OrderDish) {
        dbApi.removeDishFromOrder(orderDish)
        dbApi.updateOrderModifyTime(orderGuid)
    }

}
