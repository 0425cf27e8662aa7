/*
 * Sends a QR settings scan failure to the handler, filling code, title and detail from split parts
 * or defaults when the list is null or short.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallQrSettingsScannedError(
    callHandler: CallHandler,
    errorMessageList: List<String>?
) {
    val errorCode = errorMessageList?.getOrNull(0) ?: "N/A"
    val errorTitle = errorMessageList?.getOrNull(1) ?: "Error during qrSettingsScanned()."
    val errorDetail = errorMessageList?.getOrNull(2) ?: "N/A"

    callHandler.error(errorCode,errorTitle,errorDetail)
}
