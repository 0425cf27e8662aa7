/*
 * Declares the log service: add typed entries with up to four integer parameters, export pending
 * entries as text for a device, and mark entries sent.
 */
package ru.welrozo.rkmobwaiter5.data.api

interface LogApi {
    suspend fun getLogItemsToSend(devId: String): String
    /**
     * The four integer parameters default to 0, so callers can pass only a type and a comment.
     */
    suspend fun addLogItem(itemType: Int, comment: String, param1: Int = 0, param2: Int = 0, param3: Int = 0, param4: Int = 0)
    suspend fun logItemsSent()
}
