/*
 * Runs the pre-receipt print for the order named by the string argument, then replies on the main
 * dispatcher: the Boolean result goes to printOrderPreReceiptSuccess, and any Exception goes to
 * printOrderPreReceiptError with its message split on semicolons.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun MobwaiterSDKGateway.printOrderPreReceiptCall(
    arguments: Any?,
    callHandler: CallHandler
)
//==============================================================================================
{
    try {
        // A null or non-String argument fails this cast inside the try, so it is reported as an
        // error rather than thrown.
        val res = interactor.printOrderPreReceipt(arguments as String)

        withContext(Dispatchers.Main) {
            printOrderPreReceiptSuccess(callHandler, res)
        }
    } catch (e: Exception) {
        // The message carries "code;description" parts
        val errorParts = e.message?.split(";")
        withContext(Dispatchers.Main) { printOrderPreReceiptError(callHandler, errorParts, arguments, e) }
        // The error is logged only after the reply has been sent.
        interactor.logEvent(
            "Error_Show",
            hashMapOf(
                "errorMessage" to (e.message ?: "N/A")
            )
        )
    }
}
