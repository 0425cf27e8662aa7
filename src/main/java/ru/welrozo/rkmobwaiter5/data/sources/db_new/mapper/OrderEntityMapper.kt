package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import kotlin.collections.mutableListOf

import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Receipt
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.TableType
import ru.welrozo.rkmobwaiter5.entities.User

import fenmemex.OrderEntity

object OrderEntityMapper {
    fun map2Model(
        entity: OrderEntity,
        users: List<User>,
        clients: List<Guest>,
        receipt: Receipt?,
        orderDishes: List<OrderDish>,
        table: Table?
    ) : Order {
        // Each call creates new default guest and table objects, so orders never share them.
        return Order(
            id = entity.id,
            guid = entity.guid,
            visitId = entity.visitId,
            name = entity.orderName,
            waiterId = entity.waiterId,
            status = OrderStatus.valueOf(entity.status),
            kdsStatus = entity.kdsStatus,
            createTime = entity.createTime,
            updateTime = entity.updateTime,
            receipt = receipt,
            clients = clients.ifEmpty { mutableListOf(Guest(0, "Гость", 0.0, 0.0, false, false)) },
            dishCount = entity.dishCount,
            dishes = orderDishes,
            table = table ?: Table(0L, "Unknown", 0L, TableType.ROUND, 10, 0.0 , 0.0, false),
            amount = entity.amount,
            discount = entity.discount,
            comment = entity.comment,
            locked = entity.locked,
            guestCount = entity.guestCount,
            lockGuid = entity.lockGuid,
            waitingToSend = entity.waiting_to_send,
            orderType = entity.orderType,
            guestType = entity.guestType,
            orderSum = entity.orderSum,
            toPaySum = entity.toPaySum,
            weightNeeded = entity.weightNeeded,
            bill = entity.bill,
            paid = entity.paid,
            duration = entity.duration,
            reserve = entity.reserve
        )
    }

    fun map2Entity(model: Order): OrderEntity {
        return OrderEntity(
                id = model.id,
                guid = model.guid,
                orderName = model.name ?: "",
                visitId = model.visitId,
                status = model.status.name,
                kdsStatus = model.kdsStatus,
                createTime = model.createTime,
                updateTime = model.updateTime,
                tableId = model.table.id,
                waiterId = model.waiterId,
                dishCount = model.dishCount,
                amount = model.amount,
                discount = model.discount,
                comment = model.comment,
                locked = model.locked,
                guestCount = model.guestCount,
                lockGuid = model.lockGuid,
                waiting_to_send = model.waitingToSend,
                orderType = model.orderType,
                guestType = model.guestType,
                orderSum = model.orderSum,
                toPaySum = model.toPaySum,
                weightNeeded = model.weightNeeded,
                bill = model.bill,
                paid = model.paid,
                duration = model.duration,
                reserve = model.reserve
        )
    }

}
