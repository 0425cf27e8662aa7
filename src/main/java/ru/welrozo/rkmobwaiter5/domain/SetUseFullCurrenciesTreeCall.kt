/*
 * Applies the Boolean argument to the interactor's full-currencies-tree setting and replies on the
 * main dispatcher through setUseFullCurrenciesTreeSuccess. For any Exception, including a failed
 * cast, it replies through setUseFullCurrenciesTreeError with the split message, then logs it.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Установка флага использования полного дерева валют
internal suspend fun MobwaiterSDKGateway.setUseFullCurrenciesTreeCall(
    arguments: Any?,
    callHandler: CallHandler
) {
    try {
        // A null or non-Boolean argument throws here, before the interactor is called.
        val fullCurrenciesTreeValue = arguments as Boolean
        // Передаём настройку в интерактор
        interactor.setUseFullCurrenciesTree(fullCurrenciesTreeValue)
        withContext(Dispatchers.Main) {
            setUseFullCurrenciesTreeSuccess(callHandler)
        }
    } catch (e: Exception) {
        withContext(Dispatchers.Main) {
            setUseFullCurrenciesTreeError(
                callHandler = callHandler,
                res = e.message?.split(";")
            )
        }
        // Параметры логирования ошибки
        val params = hashMapOf<Any, Any>()
        params.put("errorMessage", e.message ?: "N/A")
        interactor.logEvent("Error_Show", params)
    }
}
