package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pays an amount through the gateway's interactor using up to five string arguments, and reports
 * success or the split error message to the call handler on the main thread.
 */
suspend fun payAmountAndReport(arguments: List<String>, gateway: MobwaiterSDKGateway, callHandler: CallHandler) {

    try {
        val fiscayTypeId = arguments.getOrNull(0)?: ""
        // A non-numeric table id throws into the error path, while unparsable bill or amount
        // strings become null and 0.
        val tableId = arguments.getOrNull(1)?.toInt() ?: -1
        val billId = arguments.getOrNull(2)?.toLongOrNull()
        val amount = arguments.getOrNull(3)?.toLongOrNull()?: 0L
        val paymentTypeId = arguments.getOrNull(4)?: ""

        val result = gateway.interactor.payAmount(fiscayTypeId, tableId, billId, amount, paymentTypeId)

        withContext(Dispatchers.Main) {
            payAmountSuccess(callHandler, result)
        }
    } catch (exception: Exception) {

        // Error messages are ";"-separated parts: code, message, ...
        val errorResult = exception.message?.split(";")

        withContext(Dispatchers.Main) {
            payAmountError(callHandler, errorResult, arguments)
        }
    }
}
