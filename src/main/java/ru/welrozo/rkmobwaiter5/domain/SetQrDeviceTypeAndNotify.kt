/*
 * Passes a QR device type string to the interactor and replies true on the main dispatcher.
 * Failures are reported to the handler and then logged.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Тип устройства QR
 *
 * Returns:
 * - BooleanValue(true) - установка выполнена; при ошибке вызывается error()
 * */
internal suspend fun setQrDeviceTypeAndNotify(sdkGateway: MobwaiterSDKGateway, arguments: Any?, callhandler: CallHandler) {
    try {
        // A null or non-String argument makes the cast throw, and the catch below reports it like
        // any other failure.
        sdkGateway.interactor.setQrDeviceType(arguments as String)
        withContext(Dispatchers.Main) { callhandler.success(true) }
    }
    catch (e: Exception) {
        val errors = e.message?.split(";")
        withContext(Dispatchers.Main) { callhandler.error(errors?.getOrNull(0) ?: "N/A", errors?.getOrNull(1) ?: "Error during setQrDeviceType().", errors?.getOrNull(2) ?: "N/A") }
        // Logging runs only after the error reply, and it records the full unsplit message.
        sdkGateway.interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
    }
}
