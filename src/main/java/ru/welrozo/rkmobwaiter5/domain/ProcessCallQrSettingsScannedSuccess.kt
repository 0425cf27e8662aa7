/*
 * Reports the scan outcome as the integer 1 for true, otherwise 0.
 */
package ru.welrozo.rkmobwaiter5.domain

internal fun processCallQrSettingsScannedSuccess(
    callHandler: CallHandler,
    res: Boolean
) {
    callHandler.success(if (res) 1 else 0)
}
