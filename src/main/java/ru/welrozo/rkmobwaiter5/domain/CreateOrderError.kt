/*
 * Reports createOrder failures. Without split parts, the message embeds the arguments, as in
 * "Error during createOrder([a, 1]).".
 */
package ru.welrozo.rkmobwaiter5.domain

fun createOrderError(
    callHandler: CallHandler,
    errInfo:kotlin.collections.List<String>?,
    args:Any?,
    error:Exception
) {
    callHandler.error(
        errInfo?.getOrNull(0) ?: "N/A",
        errInfo?.getOrNull(1) ?: "Error during createOrder(" +
            "$args" +
            ").",
        error.message
    )
}
