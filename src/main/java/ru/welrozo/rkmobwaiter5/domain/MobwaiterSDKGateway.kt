package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Bridges string-named calls to MobwaiterInteractor. Each call runs in its own coroutine and
 * answers through a CallHandler on the main thread.
 */
class MobwaiterSDKGateway(private val interactor: MobwaiterInteractor)
{
    /**
     * Work runs on the Default pool, off the main thread. Results and errors are switched back
     * with withContext(Dispatchers.Main) before the handler is called.
     */
    private val scope = CoroutineScope(Dispatchers.Default)


    /**
     * Cancelling the scope also cancels its Job. Any launch made after this starts already
     * cancelled, so later processCall or setCallbacks calls do nothing and their handlers are
     * never answered.
     */
    fun destroy() {
        scope.cancel()
    }

    /**
     * Listener registration and lockOrdersByDelay run in one coroutine. They start only after
     * interactor.init() returns, and they happen after this function has already returned to its
     * caller.
     */
    fun setCallbacks(callback: CallbackHandler){
        scope.launch {
            // If init throws, nothing after it in this coroutine runs, so no listener is
            // registered.
            interactor.init()

            interactor.connectStatus(connectStatusHandler(callback))        // Connection Status
            interactor.waiterMessage(waiterMessageHandler(callback))         // waiterMessages Status
            interactor.setRefreshRestaurantListener(refreshRestaurantListenerHandler(callback))
            interactor.setOrderUpdatesListener(orderUpdatesListenerHandler(callback))

            // Runs only after all four listeners are set, because these calls are sequential in
            // one coroutine.
            interactor.lockOrdersByDelay()
        }
    }


    //Callback handle methods:
    fun processCall(method: String, arguments: Any?, callHandler: CallHandler) {
        // The method name is checked against every when block in turn, not just the first one that
        // matches. A name found in several blocks would launch once per block unless that branch
        // returns early. An unknown name launches nothing, and callHandler is never answered.
        // Calls run concurrently on the Default pool, so their order of completion is not fixed.
        when(method){
            "getCommonShiftInfo" -> scope.launch {
                try {
                    // The cast is inside the try. If the result is not a String, the
                    // ClassCastException is reported through getCommonShiftInfoError like any
                    // other failure.
                    val shiftInfo = interactor.getShiftInfo() as String
                    withContext(Dispatchers.Main) { getCommonShiftInfoResult(callHandler, shiftInfo)}
                }
                catch (ex: Exception){ val error = ex.message?.split(";")
                    withContext(Dispatchers.Main) { getCommonShiftInfoError(callHandler,  error)}
                    // Logging happens after the error has been sent to the caller on the main
                    // thread, so the reply does not wait on logEvent.
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (ex.message ?: "N/A")))
                }
            }
            "logEvent" -> scope.launch { logEvent(arguments, this@MobwaiterSDKGateway, callHandler)}
            "addLogItem" -> scope.launch { addLogItem(arguments, this@MobwaiterSDKGateway, callHandler)}
            "getLogItemsToSend" -> scope.launch { getLogItemsToSend(arguments, this@MobwaiterSDKGateway, callHandler)}
            "logItemsSent" -> scope.launch {
                try {
                    interactor.logItemsSent()
                    withContext(Dispatchers.Main) {logItemsSentResult(callHandler)}
                } catch (ex: Exception){
                    // A message is split on semicolons, so "a;b" becomes ["a", "b"]. If the
                    // exception has no message, error is null rather than an empty list.
                    val error = ex.message?.split(";")
                    withContext(Dispatchers.Main) {logItemsSentError(callHandler, error, ex)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (ex.message ?: "N/A")))
                }
            }
        }

        //-------Network---------------------
        when (method){
            "auth" -> scope.launch { auth(arguments, this@MobwaiterSDKGateway, callHandler) }
            "selfReg" -> scope.launch { selfReg(arguments, this@MobwaiterSDKGateway, callHandler) }
            "refreshRestaurant" -> scope.launch {
                try {
                    val sendResult = interactor.refreshRestaurant() as String
                    withContext(Dispatchers.Main) { refreshRestaurantResult(callHandler, sendResult) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { refreshRestaurantError(callHandler, error, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "deleteGuest" -> scope.launch { deleteGuest(arguments, this@MobwaiterSDKGateway, callHandler) }
            "deleteOrder" -> scope.launch { deleteOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getOrder" -> scope.launch { getOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "syncOrder" -> scope.launch { syncOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "syncOrders" -> scope.launch {
                try {
                    // A non-Boolean result fails this cast and goes to the catch branch.
                    val sendResult: Boolean = interactor.syncOrders() as Boolean
                    withContext(Dispatchers.Main) { syncOrdersResult(callHandler, sendResult) }
                } catch (ex: Exception){
                    // Unlike most branches, this error path passes only the exception, without a
                    // split message list.
                    withContext(Dispatchers.Main) {syncOrdersError(callHandler, ex)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (ex.message ?: "N/A")))}
            }
            "clearInstanceGUID" -> scope.launch {
                try {
                    // A non-Boolean result is reported through clearInstanceGUIDError, because the
                    // cast happens inside the try.
                    val clear: Boolean = interactor.clearInstanceGUID() as Boolean
                    withContext(Dispatchers.Main) { clearInstanceGUIDResult(callHandler, clear) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { clearInstanceGUIDError(callHandler, error, e) }
                    // This is logged under the key "clearInstanceGUID", while every other branch
                    // here uses "errorMessage".
                    interactor.logEvent("Error_Show", hashMapOf("clearInstanceGUID" to (e.message ?: "N/A")))
                }
            }
            "moveGuestToOrder" -> scope.launch { moveGuestToOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "moveGuestToTable" -> scope.launch { moveGuestToTable(arguments, this@MobwaiterSDKGateway, callHandler) }
            "changeOrderType" -> scope.launch { changeOrderType(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getRestaurant" -> scope.launch { getRestaurant(arguments, this@MobwaiterSDKGateway, callHandler) }
            "saveOrderDishes" -> scope.launch { saveOrderDishes(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getCategory" -> scope.launch { getCategory(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getParentCategory" -> scope.launch { getParentCategory(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getDish" -> scope.launch { getDish(arguments, this@MobwaiterSDKGateway, callHandler) }
            "searchDishes" -> scope.launch { searchDishes(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getDishesByTag" -> scope.launch { getDishesByTag(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getHallplanImage" -> scope.launch { getHallplanImage(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getModiScheme" -> scope.launch { getModiScheme(arguments, this@MobwaiterSDKGateway, callHandler) }
            "isConnected" -> scope.launch {
                try {
                    // A non-Boolean result from checkConnection ends up in isConnectedError rather
                    // than isConnectedResult.
                    val sendResult = interactor.checkConnection() as Boolean
                    withContext(Dispatchers.Main) { isConnectedResult(callHandler, sendResult)}
                } catch (e: Exception){
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { isConnectedError(callHandler, error)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
        }

        when (method)
        {
            "moveDishesToGuest" -> scope.launch { moveDishesToGuest(arguments, this@MobwaiterSDKGateway, callHandler) }
            "moveDishesToOrder" -> scope.launch { moveDishesToOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "deleteWaitingToSendOrder" -> scope.launch { deleteWaitingToSendOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "saveWaitingToSendOrders" -> scope.launch{
                try {
                    interactor.saveWaitingToSendOrders()
                    withContext(Dispatchers.Main) {saveWaitingToSendOrdersResult(callHandler)}
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    // Prints the split list, so a message-less exception prints "null".
                    println("MobwaiterSDKGateway.saveWaitingToSendOrders() ${error}")
                    // This error handler is given the original call arguments along with the split
                    // message list.
                    withContext(Dispatchers.Main){saveWaitingToSendOrdersError(callHandler, error, arguments)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))

                }
            }
            "incrementDish" -> scope.launch { incrementDish(arguments, this@MobwaiterSDKGateway, callHandler) }
            "decrementDish" -> scope.launch { decrementDish(arguments, this@MobwaiterSDKGateway, callHandler) }
            "enterOrder" -> scope.launch { enterOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "exitOrder" -> scope.launch { exitOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
        }

        when (method) {
            "calcOrder" -> scope.launch {
                calcOrder(arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "payAmount" -> scope.launch {
                payAmount(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "printPreReceiptForGuest" -> {scope.launch {
                printPreReceiptForGuest(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )}}
        }
        when (method)
        {
            "moveOrderToTable" -> scope.launch { moveOrderToTable(arguments, this@MobwaiterSDKGateway, callHandler) }
        }

        when (method)
        {
            "applyPersonalDiscontCard" -> scope.launch { applyPersonalDiscontCard(arguments, this@MobwaiterSDKGateway, callHandler) }
        }
        when (method)
        {
            "addGuest" -> scope.launch { addGuest(arguments, this@MobwaiterSDKGateway, callHandler) }
            "changeGuestType" -> scope.launch { changeGuestType(arguments, this@MobwaiterSDKGateway, callHandler) }
            "moveDishToGuest" -> scope.launch { moveDishToGuest(arguments, this@MobwaiterSDKGateway, callHandler) }
            "moveDishesToNewOrder" -> scope.launch { moveDishesToNewOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
        }

        when (method)
        {
            "refreshWaiterMessages" -> {
                scope.launch {
                    try {
                        val sendResult = interactor.refreshWaiterMessages() as String
                        withContext(Dispatchers.Main) { refreshWaiterMessages(callHandler, sendResult) }
                    } catch (e: Exception) {
                        val error = e.message?.split(";")
                        withContext(Dispatchers.Main) { refreshWaiterMessagesError(callHandler, error, e) }
                        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                    }
                }
                // Returning here stops processCall before the remaining when blocks are checked
                // for this method name.
                return
            }
        }

        when (method)
        {
            "refreshWaiterMessages" -> scope.launch {
                try {
                    val sendResult = interactor.refreshWaiterMessages() as String
                    withContext(Dispatchers.Main) { refreshWaiterMessagesResult(callHandler, sendResult) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { refreshWaiterMessagesError(callHandler, error, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
        }

        when (method)
        {
            "getWaiterMessages" -> scope.launch {
                try {
                    val getWaiterMessages = interactor.getWaiterMessages() as String
                    withContext(Dispatchers.Main) { getWaiterMessagesResult(callHandler, getWaiterMessages) }
                } catch (e: Exception) {
                    val err = e.message?.split(";")
                    withContext(Dispatchers.Main) { getWaiterMessagesError(callHandler, err, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "removeWaiterMessage" -> scope.launch {
                removeWaiterMessage(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "setMenuSortType" -> scope.launch {
                setMenuSortType(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "setUseStopLists" -> scope.launch { setUseStopLists(arguments, this@MobwaiterSDKGateway, callHandler) }
            "setTableSortType" -> scope.launch { setTableSortType(arguments, this@MobwaiterSDKGateway, callHandler) }
            "setUseFullCurrenciesTree" -> scope.launch { setUseFullCurrenciesTree(arguments, this@MobwaiterSDKGateway, callHandler) }
            "setUseFullViewInOrderList" -> scope.launch {
                setUseFullViewInOrderList(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "createDraftOrderOnBackend" -> scope.launch {
                createDraftOrderOnBackend(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }


            "clearUnsavedOrders" -> scope.launch{
                try {
                    // A non-Boolean result fails the cast and is answered through
                    // clearUnsavedOrdersError.
                    val clearUnsavedOrdersR: Boolean = interactor.clearUnsavedOrders() as Boolean
                    withContext(Dispatchers.Main) { clearUnsavedOrdersResult(callHandler, clearUnsavedOrdersR) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { clearUnsavedOrdersError(callHandler, error, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "closeCommonShift" -> scope.launch {
                try {
                    // A non-Boolean result fails the cast and is answered through
                    // closeCommonShiftError.
                    val closeCommonShiftR: Boolean = interactor.closeCommonShift() as Boolean
                    withContext(Dispatchers.Main) { closeCommonShiftResult(callHandler, closeCommonShiftR) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { closeCommonShiftError(callHandler, error, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "requestPassword" -> scope.launch { requestPassword(arguments, this@MobwaiterSDKGateway, callHandler) }
            "saveOrder" -> scope.launch { saveOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "updateOrderComment" -> scope.launch { updateOrderComment(arguments, this@MobwaiterSDKGateway, callHandler) }
            "removeDish" -> scope.launch { removeDish(arguments, this@MobwaiterSDKGateway, callHandler) }
            "editDish" -> scope.launch { editDish(arguments, this@MobwaiterSDKGateway, callHandler) }
            "setQrDeviceType" -> scope.launch { setQrDeviceType(arguments, this@MobwaiterSDKGateway, callHandler) }
            "qrSettingsScanned" -> scope.launch { qrSettingsScanned(arguments, this@MobwaiterSDKGateway, callHandler) }
            "removeDishes" -> scope.launch { removeDishes(arguments, this@MobwaiterSDKGateway, callHandler) }
            "createOrder" -> scope.launch { createOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "setCourseForDishes" -> scope.launch {
                setCourseForDishes(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "setDishKDSState" -> scope.launch {
                setDishKDSState(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "cancelOrderPreReceipt" -> scope.launch {
                cancelOrderPreReceipt(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "printOrderPreReceipt" -> scope.launch {
                printOrderPreReceipt(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "printAllGuestsReceipt" -> scope.launch {
                printAllGuestsReceipt(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "setShowReservedOrders" -> scope.launch {
                setShowReservedOrders(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "getSettings" -> {
                scope.launch {
                    try {
                        // The settings JSON must come back as a String. Any other type fails the
                        // cast and reaches getSettingsError.
                        val setShowReservedOrders = interactor.getSettingsAsJson() as String
                        withContext(Dispatchers.Main) { getSettingsResult(callHandler, setShowReservedOrders) }
                    } catch (e: Exception) {
                        // This passes only the exception, so getSettingsError receives no
                        // semicolon-split list.
                        withContext(Dispatchers.Main) { getSettingsError(callHandler, e) }
                        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                    }
                }
            }
            "setSettings" -> scope.launch {
                setSettings(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
        }
    }
}
