package ru.welrozo.rkmobwaiter5.domain

/**
 * Listeners that setCallbacks hands to the interactor; each calls into Dart through the callback
 * handler under its own method name.
 */
internal fun connectStatusHandler(callback: CallbackHandler): (String) -> Unit = ConnectStatusCallback(callback)

internal fun waiterMessageHandler(callback: CallbackHandler): (String) -> Unit = WaiterMessageCallback(callback)

internal fun refreshRestaurantListenerHandler(callback: CallbackHandler): (Int) -> Unit = RefreshRestaurantCallback(callback)

internal fun orderUpdatesListenerHandler(callback: CallbackHandler): (String) -> Unit = OrdersCallback(callback)
