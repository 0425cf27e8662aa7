package ru.welrozo.rkmobwaiter5.data.sources.db_new

import kotlinx.coroutines.Dispatchers
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toEntity
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toModel
import ru.welrozo.rkmobwaiter5.entities.LockOrder
import ru.welrozo.rkmobwaiter5.entities.LogItem
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.WaiterMessage
import fenmemex.MobwaiterMenuDbQueries

class DbImpl(
    private val menuDb:MobwaiterMenuDbQueries
) : DbApi{

    override suspend fun getLogItems(fromIdent: Long, upToIdent: Long): List<LogItem> {
        val ret = ArrayList<LogItem>()
        menuDb.transaction {
            val list = menuDb.getLogItems(fromIdent, upToIdent)?.executeAsList()
            // A null or empty query result returns an empty list.
            if (list != null && list.size > 0) {
                for (items in list) {
                    val item = LogItem().apply {
                        id = items.item_id
                        // When item_time is null, evnttime keeps the default from LogItem().
                        if (items.item_time != null) {
                            evnttime = items.item_time!!
                        }
                        // The !! calls throw if str_id or any of param1 to param4 is null, and
                        // that aborts the whole read.
                        nameid = items.str_id!!.toInt()
                        itemtype = items.item_type.toInt()
                        param1 = items.param1!!.toInt()
                        param2 = items.param2!!.toInt()
                        param3 = items.param3!!.toInt()
                        param4 = items.param4!!.toInt()
                    }
                    ret.add(item)
                }
            }
        }
        return ret
    }

    override suspend fun deleteLogItems(fromIdent: Long, upToIdent: Long) {
        // Runs the range delete inside a transaction.
        menuDb.transaction {
            menuDb.deleteLogItems(fromIdent, upToIdent)
        }
    }

    override suspend fun getLockGuid(orderGuid: String): List<LockOrder> {
        return menuDb
            .getOrderLocksByOrderGuid(orderGuid)
            .executeAsList()
            .map { it.toModel() }
    }

    override suspend fun getAllLockedOrders(): List<LockOrder> {
        return menuDb
            .getAllOrderLocks()
            .executeAsList()
            .map { it.toModel() }
    }

    override suspend fun unlockAllOrders() {
        return menuDb.unlockAllOrders()
    }

    override suspend fun lockOrder(

        orderGuid: String,
        lockGuid: String
    ) {
        menuDb.lockOrder(orderGuid = orderGuid, lockGuid = lockGuid)
    }

    override suspend fun unlockOrder(orderGuid: String) {
        menuDb.unlockOrderByOrderGuid(orderGuid = orderGuid)
    }

    // Stores only the messages that are not yet saved for this waiter.
    override suspend fun updateWaiterMessage(waiterId: Long, messages: List<WaiterMessage>) {
        // The read and the inserts share one transaction, so the stored-id check and the writes
        // see the same rows.
        menuDb.transactionWithContext(Dispatchers.Default) {
            // Stored ids are read once before inserting, so two incoming messages with the same
            // new id are both passed to updateWaiterMessage.
            val storedMessageIds = menuDb.getWaiterMessages(waiterId).executeAsList().map { it.toModel() }.map { it.id }
            messages
                .filter { it.id !in storedMessageIds }
                .forEach { message ->
                    menuDb.updateWaiterMessage(message.toEntity(waiterId))
                }
        }
    }

    override suspend fun getWaiterMessages(waiterId: Long): List<WaiterMessage> {
        return menuDb.getWaiterMessages(waiterId = waiterId).executeAsList().map { it.toModel() }
            .sortedByDescending { it.id }
    }

    override suspend fun removeWaiterMessage(waiterId: Long, messageId: Long) {
        menuDb.deleteWaiterMessage(waiterId = waiterId, messageId = messageId)
    }

    override suspend fun deleteAllWaiterMessages() {
        menuDb.deleteAllWaiterMessages()
    }

    override suspend fun setWaiterMessageAsShown(waiterId: Long, messageId: Long) {
        menuDb.setWaiterMessageAsShown(waiterId = waiterId, messageId = messageId)
    }

    /**
     * Nested object, so a single value is shared by every DbImpl instance in the process.
     */
    object cachedRestaurant {
        var value: Restaurant? = null
    }
}
