/*
 * Reports deleteOrder failures. Without split parts, the message embeds the arguments, as in
 * "Error during deleteOrder([a]).".
 */
package ru.welrozo.rkmobwaiter5.domain

fun deleteOrderError(
    callHandler: CallHandler,
    errInfo:kotlin.collections.List<String>?,
    args:Any?,
    error:Exception
) {
    callHandler.error(
        errInfo?.getOrNull(0) ?: "N/A",
        errInfo?.getOrNull(1) ?: "Error during deleteOrder(" +
            "$args" +
            ").",
        error.message
    )
}
