package ru.welrozo.rkmobwaiter5.data.sources.log

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.entities.Log
import ru.welrozo.rkmobwaiter5.entities.LogItem

/**
 * Adapter from LogApi to the Log singleton. Every call goes through Log.instance and passes
 * the same dbApi.
 */
class LogApiImpl(
    val dbApi: DbApi
) : LogApi {

    override suspend fun addLogItem(itemType: Int, comment: String, param1: Int, param2: Int, param3: Int, param4: Int) {
        val logItem = LogItem()
        logItem.itemtype = itemType
        // The event time is the time of this call, in Unix milliseconds.
        logItem.evnttime = DateTime.nowUnixLong()
        logItem.param1 = param1
        logItem.param2 = param2
        logItem.param3 = param3
        logItem.param4 = param4
        Log.instance.addItem(
            dbApi,
            logItem,
            comment
        )
    }

    override suspend fun getLogItemsToSend(devId: String): String {
        return Log.instance.getLogItemsHTMLToSend(dbApi, devId)
    }

    override suspend fun logItemsSent() {
        Log.instance.logItemsSent(dbApi)
    }

}
