/*
 * Code and message come from the first two split parts; details are the raw exception message.
 */
package ru.welrozo.rkmobwaiter5.domain

fun selfRegError(handler: CallHandler, list: List<String>?, e: Exception) {
    val code = list?.getOrNull(0) ?: "N/A"
    val error = list?.getOrNull(1) ?: "Error during selfReg()."
    handler.error(code, error, e.message)
}
