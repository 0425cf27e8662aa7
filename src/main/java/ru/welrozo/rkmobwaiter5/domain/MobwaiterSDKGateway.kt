/*
 * Routes string-named calls from a host to MobwaiterInteractor and wires the interactor's
 * listeners to a CallbackHandler. processCall matches the method name against a run of when blocks
 * and launches one coroutine in the gateway's own scope for the matching branch. That coroutine
 * does the work in the background and answers the CallHandler on Dispatchers.Main. Inline failures
 * usually become a callHandler error built by splitting the exception message on ';', and are then
 * logged through interactor.logEvent as "Error_Show". setCallbacks initialises the interactor and
 * registers its listeners, and destroy cancels the scope and tears the interactor down.
 */
package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The only state is the interactor and one coroutine scope. processCall and setCallbacks return as
 * soon as their coroutine is launched, so every answer reaches the caller asynchronously.
 */
class MobwaiterSDKGateway(internal val interactor: MobwaiterInteractor)
{
    /**
     * Work runs on the shared Default pool. SupervisorJob keeps one failed call from cancelling
     * the scope or its sibling calls. An exception that escapes a launch, such as one thrown from
     * a cast made outside a try, only reaches this handler, which prints it, and the matching
     * CallHandler may then go unanswered.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default + CoroutineExceptionHandler { _, e ->
        println("MobwaiterSDKGateway uncaught: ${e.message}")
    })


    /**
     * Cancelling the scope also cancels its Job. Any launch made after this starts already
     * cancelled, so later processCall or setCallbacks calls do nothing and their handlers are
     * never answered. The interactor's listeners and polls stop with it.
     */
    fun destroy() {
        scope.cancel()
        // scope.cancel() does not wait for running coroutines. One already inside an interactor
        // call keeps running until its next suspension point, so it may touch the interactor after
        // this line has run.
        interactor.destroy()
    }

    fun setCallbacks(callback: CallbackHandler){
        // setCallbacks returns before init() finishes. Nothing here makes later processCall
        // coroutines wait for it, so they can reach the interactor while initialisation is still
        // running.
        scope.launch {
            // Inside this single coroutine the steps run strictly in order: init, then the four
            // listener registrations, then lockOrdersByDelay.
            interactor.init()

            interactor.connectStatus(connectStatusHandler(callback))        // Connection Status
            interactor.waiterMessage(waiterMessageHandler(callback))         // waiterMessages Status
            interactor.setRefreshRestaurantListener(refreshRestaurantListenerHandler(callback))
            interactor.setOrderUpdatesListener(orderUpdatesListenerHandler(callback))

            interactor.lockOrdersByDelay()
        }
    }


    //Callback handle methods:
    fun processCall(method: String, arguments: Any?, callHandler: CallHandler) {
        // Each when below is a statement and is checked in turn. Apart from
        // "refreshWaiterMessages", which returns early, every method name appears in only one
        // branch, so at most one coroutine starts per call. A name that matches no branch launches
        // nothing, and callHandler is never answered.
        when(method){
            "getCommonShiftInfo" -> scope.launch {
                try {
                    // The cast sits inside the try, so a non-String result becomes a
                    // ClassCastException. It is then reported through the error path instead of
                    // escaping to the scope's handler.
                    val shiftInfo = interactor.getShiftInfo() as String
                    withContext(Dispatchers.Main) { processCallShiftInfoSuccess(callHandler, shiftInfo)}
                }
                catch (ex: Exception){ val error = ex.message?.split(";")
                    withContext(Dispatchers.Main) { processCallShiftInfoError(callHandler,  error)}
                    // The log call runs only after the handler has been answered, so a failing
                    // logEvent cannot block the error reply. Its own exception, if any, goes to
                    // the scope's handler.
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (ex.message ?: "N/A")))
                }
            }
            "logEvent" -> scope.launch { logEventCall(arguments, callHandler)}
            "addLogItem" -> scope.launch { addLogItemCall(arguments as List<String>, this@MobwaiterSDKGateway, callHandler)}
            "getLogItemsToSend" -> scope.launch { sendLogItems(arguments, callHandler)}
            "logItemsSent" -> scope.launch {
                try {
                    // The interactor's result is not used; the success helper gets only
                    // callHandler.
                    interactor.logItemsSent()
                    withContext(Dispatchers.Main) {reportLogItemsSuccess(callHandler)}
                } catch (ex: Exception){
                    val error = ex.message?.split(";")
                    withContext(Dispatchers.Main) {reportLogItemsError(callHandler, error, ex)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (ex.message ?: "N/A")))
                }
            }
        }

        //-------Network---------------------
        when (method){
            "auth" -> scope.launch { AuthCall(arguments, this@MobwaiterSDKGateway, callHandler)() }
            "selfReg" -> scope.launch { selfRegCall(arguments, callHandler) }
            "refreshRestaurant" -> scope.launch {
                try {
                    val sendResult = interactor.refreshRestaurant() as String
                    withContext(Dispatchers.Main) { RefreshRestaurantSuccess(callHandler, sendResult)() }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { RefreshRestaurantError(callHandler, error, e)() }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "deleteGuest" -> scope.launch { deleteGuestCall(arguments, callHandler) }
            "deleteOrder" -> scope.launch { processCallDeleteOrder(this@MobwaiterSDKGateway, arguments, callHandler) }
            "getOrder" -> scope.launch { getOrderCall(arguments, callHandler) }
            "syncOrder" -> scope.launch { processCallSyncOrder(this@MobwaiterSDKGateway, arguments, callHandler) }
            "syncOrders" -> scope.launch {
                try {
                    // A result that is not a Boolean fails the cast inside the try and is reported
                    // through processCallSyncOrdersError.
                    val sendResult: Boolean = interactor.syncOrders() as Boolean
                    withContext(Dispatchers.Main) { processCallSyncOrdersSuccess(callHandler, sendResult) }
                } catch (ex: Exception){
                    // This branch passes the exception itself rather than a split message.
                    withContext(Dispatchers.Main) {processCallSyncOrdersError(callHandler, ex)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (ex.message ?: "N/A")))}
            }
            "clearInstanceGUID" -> scope.launch {
                try {
                    // A non-Boolean result is reported through callHandler.error, because the
                    // cast happens inside the try.
                    val clear: Boolean = interactor.clearInstanceGUID() as Boolean
                    withContext(Dispatchers.Main) { clearInstanceGUIDResult(callHandler, clear) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    // A message without ';', such as "X", gives code "X" and the default text. A
                    // null message gives "N/A" together with "Error during clearInstanceGUID().".
                    withContext(Dispatchers.Main) { callHandler.error(error?.getOrNull(0) ?: "N/A", error?.getOrNull(1) ?: "Error during clearInstanceGUID().", e.message) }
                    // This branch logs the message under the key "clearInstanceGUID", while the
                    // other branches use "errorMessage".
                    interactor.logEvent("Error_Show", hashMapOf("clearInstanceGUID" to (e.message ?: "N/A")))
                }
            }
            "moveGuestToOrder" -> scope.launch { moveGuestToOrderAndReport(arguments, callHandler) }
            "moveGuestToTable" -> scope.launch { moveGuestToTableAndReport(arguments, callHandler) }
            "changeOrderType" -> scope.launch { processCallSetOrderType(this@MobwaiterSDKGateway, arguments, callHandler) }
            "getRestaurant" -> scope.launch { processRestaurantCall(arguments as? List<String?>, callHandler) }
            "saveOrderDishes" -> scope.launch { saveOrderDishesCall(this@MobwaiterSDKGateway, arguments, callHandler) }
            "getCategory" -> scope.launch { getCategoryCall(arguments, this@MobwaiterSDKGateway, callHandler) }
            "getParentCategory" -> scope.launch { processCallParentCategory(arguments, callHandler) }
            "getDish" -> scope.launch { processCallGetDish(arguments, this@MobwaiterSDKGateway, callHandler) }
            "searchDishes" -> scope.launch { searchDishesCall(arguments, callHandler) }
            "getDishesByTag" -> scope.launch { getDishesByTagCall(arguments, callHandler) }
            "getHallplanImage" -> scope.launch { HallplanImageCall(arguments as List<String?>, this@MobwaiterSDKGateway, callHandler)() }
            "getModiScheme" -> scope.launch { processCallGetModiScheme(arguments, this@MobwaiterSDKGateway, callHandler) }
            "isConnected" -> scope.launch {
                try {
                    // checkConnection()'s result must be a Boolean; any other type is caught by
                    // the cast and reported through processCallIsConnectedError.
                    val sendResult = interactor.checkConnection() as Boolean
                    withContext(Dispatchers.Main) { processCallIsConnectedSuccess(callHandler, sendResult)}
                } catch (e: Exception){
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { processCallIsConnectedError(callHandler, error)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
        }

        when (method)
        {
            "moveDishesToGuest" -> scope.launch { moveDishesToGuestCall(arguments, callHandler) }
            "moveDishesToOrder" -> scope.launch { moveDishesToOrderCall(arguments, callHandler) }
            "deleteWaitingToSendOrder" -> scope.launch { deleteWaitingToSendOrderCall(arguments, callHandler) }
            "saveWaitingToSendOrders" -> scope.launch{
                try {
                    // Success carries no value; only the absence of an exception is reported.
                    interactor.saveWaitingToSendOrders()
                    withContext(Dispatchers.Main) {saveWaitingToSendOrdersSuccess(callHandler)}
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    // Prints the split list, for example "[CODE, text]", or "null" when the
                    // exception has no message.
                    println("MobwaiterSDKGateway.saveWaitingToSendOrders() ${error}")
                    // The error helper also receives the original call arguments.
                    withContext(Dispatchers.Main){saveWaitingToSendOrdersError(callHandler, error, arguments)}
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))

                }
            }
            "incrementDish" -> scope.launch { incrementDishCall(arguments as List<String>, this@MobwaiterSDKGateway, callHandler) }
            "decrementDish" -> scope.launch { DecrementDishCall(arguments, this@MobwaiterSDKGateway, callHandler)() }
            "enterOrder" -> scope.launch { processCallEnterOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
            "exitOrder" -> scope.launch { processCallExitOrder(arguments, this@MobwaiterSDKGateway, callHandler) }
        }

        when (method) {
            "calcOrder" -> scope.launch {
                // Unlike most helpers, this one gets the interactor itself rather than the
                // gateway.
                calcOrderCall(arguments,
                    interactor,
                    callHandler
                )
            }
            "payAmount" -> scope.launch {
                // Only the List check is enforced at runtime. A non-list throws here, before
                // payAmountAndReport runs, and no try surrounds it.
                payAmountAndReport(
                    arguments as List<String>,
                    this@MobwaiterSDKGateway,
                    callHandler
                )
            }
            "printPreReceiptForGuest" -> {scope.launch {
                printPreReceiptForGuest(
                    arguments,
                    callHandler
                )}}
        }
        when (method)
        {
            "moveOrderToTable" -> scope.launch { moveOrder(arguments, callHandler) }
        }

        when (method)
        {
            "applyPersonalDiscontCard" -> scope.launch { applyPersonalDiscontCardCall(arguments as List<String>, this@MobwaiterSDKGateway, callHandler) }
        }
        when (method)
        {
            "addGuest" -> scope.launch { addGuestCall(arguments, callHandler) }
            "changeGuestType" -> scope.launch { processCallSetGuestType(this@MobwaiterSDKGateway, arguments, callHandler) }
            "moveDishToGuest" -> scope.launch { MoveDishCall(arguments, this@MobwaiterSDKGateway, callHandler)() }
            "moveDishesToNewOrder" -> scope.launch { moveDishesToNewOrderCall(arguments, callHandler) }
        }

        when (method)
        {
            "refreshWaiterMessages" -> {
                // This coroutine is the only one that answers "refreshWaiterMessages".
                scope.launch {
                    try {
                        val sendResult = interactor.refreshWaiterMessages() as String
                        withContext(Dispatchers.Main) { refreshWaiterMessagesSuccess(callHandler, sendResult) }
                    } catch (e: Exception) {
                        val error = e.message?.split(";")
                        withContext(Dispatchers.Main) { refreshWaiterMessagesError(callHandler, error, e) }
                        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                    }
                }
                // Returning here skips every later when block for this name.
                return
            }
        }

        when (method)
        {
            "refreshWaiterMessages" -> scope.launch {
                try {
                    val sendResult = interactor.refreshWaiterMessages() as String
                    withContext(Dispatchers.Main) { processCall6Success(callHandler, sendResult) }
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
                    // The cast inside the try turns a non-String result into a reported error.
                    val getWaiterMessages = interactor.getWaiterMessages() as String
                    withContext(Dispatchers.Main) { getWaiterMessagesSuccess(callHandler, getWaiterMessages) }
                } catch (e: Exception) {
                    val err = e.message?.split(";")
                    withContext(Dispatchers.Main) { getWaiterMessagesError(callHandler, err, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "removeAllWaiterMessages" -> scope.launch {
                try {
                    // The result goes to success as it is, with no cast, so its type is whatever
                    // the interactor returns.
                    val removed = interactor.removeAllWaiterMessages()
                    withContext(Dispatchers.Main) { callHandler.success(removed) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { callHandler.error(error?.getOrNull(0) ?: "N/A", error?.getOrNull(1) ?: "Error during removeAllWaiterMessages().", e.message) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "removeWaiterMessage" -> scope.launch {
                // as? yields null for a non-list, so the helper receives null instead of the
                // coroutine throwing.
                processRemoveWaiterMessageCall(
                    arguments as? List<String?>,
                    callHandler
                )
            }
            "setMenuSortType" -> scope.launch {
                // The helper receives the gateway and the raw arguments, and answers callHandler
                // itself.
                setMenuSortTypeAndNotify(
                    this@MobwaiterSDKGateway,
                    arguments,
                    callHandler
                )
            }
            "setUseStopLists" -> scope.launch { useStopLists(arguments, callHandler) }
            "setTableSortType" -> scope.launch { setTableSortTypeCall(arguments, callHandler) }
            "setUseFullCurrenciesTree" -> scope.launch { setUseFullCurrenciesTreeCall(arguments, callHandler) }
            "setUseFullViewInOrderList" -> scope.launch {
                setUseFullViewInOrderListAndNotify(
                    this@MobwaiterSDKGateway,
                    arguments,
                    callHandler
                )
            }
            "createDraftOrderOnBackend" -> scope.launch {
                // Receives the interactor directly, like calcOrderCall.
                createDraftOrderOnBackendCall(
                    arguments,
                    interactor,
                    callHandler
                )
            }


            "clearUnsavedOrders" -> scope.launch{
                try {
                    // A Boolean is required; any other type fails the cast inside the try and goes
                    // to clearUnsavedOrdersError.
                    val clearUnsavedOrdersR: Boolean = interactor.clearUnsavedOrders() as Boolean
                    withContext(Dispatchers.Main) { clearUnsavedOrdersSuccess(callHandler, clearUnsavedOrdersR) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { clearUnsavedOrdersError(callHandler, error, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "closeCommonShift" -> scope.launch {
                try {
                    // The same pattern as clearUnsavedOrders: a non-Boolean result ends in
                    // processCallCloseShiftError.
                    val closeCommonShiftR: Boolean = interactor.closeCommonShift() as Boolean
                    withContext(Dispatchers.Main) { processCallCloseShiftSuccess(callHandler, closeCommonShiftR) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { processCallCloseShiftError(callHandler, error, e) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "isSettingsSet" -> scope.launch {
                try {
                    // The value is forwarded unchanged. Failures use the explicit code/text
                    // fallback, with "Error during isSettingsSet()." as the default text.
                    val settingsSet = interactor.isSettingsSet()
                    withContext(Dispatchers.Main) { callHandler.success(settingsSet) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    withContext(Dispatchers.Main) { callHandler.error(error?.getOrNull(0) ?: "N/A", error?.getOrNull(1) ?: "Error during isSettingsSet().", e.message) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "addDish" -> scope.launch {
                try {
                    // The cast sits inside the try, so a non-list argument is reported as an error
                    // rather than escaping.
                    val args = arguments as List<String?>
                    // The arguments ["id", "3", "note"] become addDish("id", 3, "note"). A null
                    // entry, fewer than three items or a non-numeric second item throws, and the
                    // throw is caught below. For "abc" in the second slot, the message has no ';',
                    // so it becomes the whole error code.
                    val addedDish = interactor.addDish(args[0]!!, args[1]!!.toInt(), args[2]!!)
                    withContext(Dispatchers.Main) { callHandler.success(addedDish) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    // The default text embeds the list's toString, for example "Error during
                    // addDish([id, abc, note]).".
                    withContext(Dispatchers.Main) { callHandler.error(error?.getOrNull(0) ?: "N/A", error?.getOrNull(1) ?: "Error during addDish($arguments).", e.message) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "changeCourse" -> scope.launch {
                try {
                    val args = arguments as List<String?>
                    // Four entries are required, and the second and third must parse as Long. "5"
                    // gives 5L, while "5.0" throws NumberFormatException and is reported as an
                    // error.
                    val changed = interactor.changeCourse(args[0]!!, args[1]!!.toLong(), args[2]!!.toLong(), args[3]!!)
                    withContext(Dispatchers.Main) { callHandler.success(changed) }
                } catch (e: Exception) {
                    val error = e.message?.split(";")
                    // When the message has no second part, the fallback text shows the raw
                    // arguments, just as for addDish.
                    withContext(Dispatchers.Main) { callHandler.error(error?.getOrNull(0) ?: "N/A", error?.getOrNull(1) ?: "Error during changeCourse($arguments).", e.message) }
                    interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                }
            }
            "requestPassword" -> scope.launch { requestPasswordCall(arguments, callHandler) }
            "saveOrder" -> scope.launch { saveOrderCall(arguments, callHandler) }
            "updateOrderComment" -> scope.launch { updateOrderCommentCall(arguments, callHandler) }
            "removeDish" -> scope.launch { removeDishCall(this@MobwaiterSDKGateway, arguments, callHandler) }
            "editDish" -> scope.launch { editDishCall(arguments, callHandler) }
            "setQrDeviceType" -> scope.launch { setQrDeviceTypeAndNotify(this@MobwaiterSDKGateway, arguments, callHandler) }
            "qrSettingsScanned" -> scope.launch { qrSettingsScannedCall(arguments, callHandler) }
            "removeDishes" -> scope.launch { RemoveDishesCall(arguments, this@MobwaiterSDKGateway, callHandler)() }
            "createOrder" -> scope.launch { createOrderCall(arguments, this@MobwaiterSDKGateway, callHandler) }
            "setCourseForDishes" -> scope.launch {
                // As with the other call objects, the gateway is passed in and the trailing ()
                // runs invoke.
                SetCourseForDishesCall(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )()
            }
            "setDishKDSState" -> scope.launch {
                // This cast runs before the call object is built, with no try around it.
                SetDishKdsStateCall(
                    arguments as List<String?>,
                    this@MobwaiterSDKGateway,
                    callHandler
                )()
            }
            "cancelOrderPreReceipt" -> scope.launch {
                // The arguments are passed through unchecked; the helper decides how to read them.
                cancelOrderPreReceiptCall(
                    arguments,
                    callHandler
                )
            }
            "printOrderPreReceipt" -> scope.launch {
                printOrderPreReceiptCall(
                    arguments,
                    callHandler
                )
            }
            "printAllGuestsReceipt" -> scope.launch {
                // Only arguments and callHandler are passed, so this helper does not receive the
                // gateway.
                printAllGuestsReceiptCall(
                    arguments,
                    callHandler
                )
            }
            "setShowReservedOrders" -> scope.launch {
                showReservedOrders(
                    arguments,
                    callHandler
                )
            }
            "getSettings" -> {
                scope.launch {
                    try {
                        // getSettingsAsJson() must return a String; anything else fails the cast
                        // and goes to SettingsError.
                        val setShowReservedOrders = interactor.getSettingsAsJson() as String
                        withContext(Dispatchers.Main) { SettingsSuccess(callHandler, setShowReservedOrders)() }
                    } catch (e: Exception) {
                        // The exception itself is handed over, with no ';' split.
                        withContext(Dispatchers.Main) { SettingsError(callHandler, e)() }
                        interactor.logEvent("Error_Show", hashMapOf("errorMessage" to (e.message ?: "N/A")))
                    }
                }
            }
            "setSettings" -> scope.launch {
                // Applies the new settings through a call object that is invoked immediately and
                // answers callHandler itself.
                SetSettingsCall(
                    arguments,
                    this@MobwaiterSDKGateway,
                    callHandler
                )()
            }
        }
    }
}
