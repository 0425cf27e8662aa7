package ru.welrozo.rkmobwaiter5.data.sources.log

import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.entities.Log
import ru.welrozo.rkmobwaiter5.entities.LogItem

/**
 * Adapter from LogApi to the Log singleton. Every call goes through Log.getInstance() and passes
 * the same dbApi.
 */
class LogApiImpl(
    val dbApi: DbApi
) : LogApi {

    override suspend fun addLogItem(itemType: Int, comment: String, param1: Int, param2: Int, param3: Int, param4: Int) {
        val logItem = LogItem()
        logItem.itemtype = itemType
        // evnttime is always 0 here. No event time is taken from the caller.
        logItem.evnttime = 0
        logItem.param1 = param1
        logItem.param2 = param2
        logItem.param3 = param3
        logItem.param4 = param4
        Log.getInstance().addItem(
            dbApi,
            logItem,
            comment
        )
    }

    override suspend fun getLogItemsToSend(devId: String): String? {
        return Log.getInstance().getLogItemsHTMLToSend(dbApi, devId)
    }

    override suspend fun logItemsSent() {
        Log.getInstance().logItemsSent(dbApi)
    }

}
