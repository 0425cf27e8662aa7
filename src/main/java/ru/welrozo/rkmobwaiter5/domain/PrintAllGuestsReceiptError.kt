/*
 * Reports a printAllGuestsReceipt failure. Code and message come from the split parts, otherwise
 * "N/A" and a text naming the arguments, and the exception message is the details.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun printAllGuestsReceiptError(callHandler: CallHandler, res: List<String>?, arguments: Any?, e: Exception)
//==============================================================================================
{
    callHandler.error(
        res?.getOrNull(0) ?: "N/A",
        res?.getOrNull(1) ?: "Error during printAllGuestsReceipt($arguments).",
        e.message
    )
}
