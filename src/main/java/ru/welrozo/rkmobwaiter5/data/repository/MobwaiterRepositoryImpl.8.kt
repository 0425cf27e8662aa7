package ru.welrozo.rkmobwaiter5.data.repository

import com.soywiz.klock.DateTime
import java.util.UUID
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.toOrder
import ru.welrozo.rkmobwaiter5.domain.MobwaiterRepository
import ru.welrozo.rkmobwaiter5.domain.SettingsApi
import ru.welrozo.rkmobwaiter5.entities.Course
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.TableType
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getTables

class MobwaiterRepositoryImpl(
    private val dbApi: DbApi,
    private val rk7BackendApi: RK7Api,
    private val settingsApi: SettingsApi
) : MobwaiterRepository {

    override suspend fun createDraftOrder(
        tableCode: String,
        tables: List<Table>,
        guestCount: Long
    ): Order {
        // Throws NumberFormatException if tableCode is not numeric. An unknown table falls back to
        // a placeholder with an empty name.
        val table = tables.find { it.id == tableCode.toLong() }
            ?: Table(tableCode.toLong(), "", 0L, TableType.SQUARE, 1, 0.0, 0.0, false)

        // Guest 0 holds the shared items, guests 1..guestCount are the real guests
        val orderUsers = mutableListOf<Guest>()
        // The range is inclusive, so guestCount + 1 guests are created; for example, guestCount 2
        // gives guests 0, 1 and 2.
        for (index in 0..guestCount.toInt()) {
            orderUsers.add(
                Guest(
                    index,
                    if (index > 0) "Гость $index" else "Общие",
                    0.0,
                    0.0,
                    false,
                    false
                )
            )
        }

        // The -1 id, visitId and number mark an order the backend has not yet assigned.
        val newOrder = Order(
            id = -1,
            guid = "{${UUID.randomUUID().toString().uppercase()}}",
            visitId = -1,
            name = table.name.toString(),
            number = -1,
            status = OrderStatus.DRAFT,
            comment = "",
            opentime = DateTime.now().unixMillisLong / 1000,
            users = orderUsers,
            currentUserId = 0,
            courses = mutableListOf(),
            table = table,
            visitTime = 0.0,
            assignedTime = 0.0,
            orderType = "",
            guestType = false,
            guestCount = guestCount
        )

        dbApi.saveOrderToDb(newOrder)
        return newOrder
    }

    override suspend fun createDraftOrderOnBackend(draftOrder: Order): Order {
        // Throws if no restaurant is stored locally.
        val restaurant = loadRestaurantFromDb()!!
        val station = settingsApi.getStationCode() ?: ""
        // A missing user id becomes 0 and a missing station code becomes an empty string.
        val userId = settingsApi.getUserId() ?: 0L
        val dishes = restaurant.getDishes()
        val tables = restaurant.getTables()
        val users = restaurant.users
        val courses = restaurant.courses

        val orderComment = draftOrder.comment

        println("MobwaiterRepository.createDraftOrderOnBackend(${draftOrder.guid} guestCount: ${draftOrder.guestCount} orderComment: $orderComment)")

        val backResult = rk7BackendApi.createOrder(
            dishes,
            draftOrder.table.id.toString(),
            userId,
            station,
            draftOrder.orderType.toString(),
            draftOrder.guestType.toString(),
            draftOrder.guestCount
        )

        when (backResult) {
            is Result.Success -> {
                val backOrder = backResult.data
                var createdOrder: Order? = null
                if (backOrder != null) {
                    createdOrder = backOrder.toOrder(dishes, tables, courses, false, false)
                }
                if (createdOrder != null) {
                    // The draft row is rekeyed from its local guid to the backend guid first,
                    // because the name update and the reload below look the order up by the new
                    // guid.
                    dbApi.updateOrderGuid(
                        draftOrder.guid,
                        createdOrder.guid,
                        createdOrder.visitId,
                        createdOrder.status
                    )

                    dbApi.updateOrderName(
                        createdOrder.guid,
                        createdOrder.name ?: ""
                    )
                } else {
                    throw Exception("008;New order wasn't created;${draftOrder.name ?: ""}")
                }

                //Add comment to created order
                if (orderComment.isNotBlank()) {
                    // createdOrder is non-null here, because the else branch above threw.
                    addCommentToOrder(createdOrder, orderComment)
                }

                // Получаем обновленный заказ из БД вместо возврата createdOrder
                val updatedOrder = dbApi.getOrder(createdOrder.guid)
                if (updatedOrder != null) {
                    // The backend's visitId and id override whatever the stored row holds.
                    updatedOrder.visitId = createdOrder.visitId
                    updatedOrder.id = createdOrder.id  // сохраняем ID
                    return updatedOrder
                }

                throw Exception("008;New order wasn't created;${draftOrder.name ?: ""}")
            }
            is Result.Failure -> {
                // The draft is flagged as waiting to send before throwing, so it stays in the
                // database marked unsent.
                dbApi.updateOrderWaitingToSend(draftOrder.guid, true)

                if (backResult.errorText != null)
                    // Error messages are semicolon-separated, with a code first. A failure without
                    // error text is reported like a network error.
                    throw Exception("${backResult.statusCode};${backResult.errorText}")
                else
                    throw Exception("014;Waiting to send;${draftOrder.name}")
            }
            is Result.NetworkError -> {
                dbApi.updateOrderWaitingToSend(draftOrder.guid, true)

                throw Exception("014;Waiting to send;${draftOrder.name}")
            }
        }

    }

    override suspend fun createOrder(
        tableCode: String, orderType: Long, guestType: Long, dishes: List<Dish>,
        tables: List<Table>, userCount: Int, courses: List<Course>
    ): Order {
        val networkStatus = settingsApi.getStationCode()
        val station = networkStatus ?: ""
        val userId = settingsApi.getUserId() ?: 0L

        // Unlike the draft path, no local row exists beforehand. The backend result is saved as a
        // new row.
        val backResult = rk7BackendApi.createOrder(dishes, tableCode, userId, station, orderType.toString(), guestType.toString(), userCount.toLong())

        when (backResult) {
            is Result.Success -> {
                val backOrder = backResult.data
                var order: Order? = null
                if (backOrder != null) {
                    order = backOrder.toOrder(dishes, tables, courses, false, false)
                }
                if (order != null) {
                    dbApi.saveOrderToDb(order)
                } else {
                    throw Exception("018;Order not created")
                }
                return order
            }
            is Result.Failure -> {
                throw Exception("${backResult.statusCode};${backResult.errorText}")
            }
            is Result.NetworkError -> {
                throw Exception("001;Not connected")
            }
        }
    }

}
