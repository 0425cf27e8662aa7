/*
 * Declares the string-facing contract for the app: most calls suspend and return a String?,
 * Boolean or Boolean?, with structured data passed in and out as strings. Orders are addressed
 * mostly by an orderGuid string, guests by Int ids and dishes by Long ids. Listener registration
 * and destroy do not suspend, so they can be called outside a coroutine. getSettingsAsJson and
 * setSettings declare Exception through @Throws.
 */
package ru.welrozo.rkmobwaiter5.domain

interface MobwaiterInteractor {

    /**
     * init suspends, so it must be called from a coroutine or another suspend function.
     */
    suspend fun init()

    suspend fun checkConnection(): Boolean

    /**
     * Registering does not suspend; the listener is called with a String.
     */
    fun connectStatus(listener: (String) -> Unit)

    suspend fun logEvent(eventName: String, args: Map<Any, Any>?)

    fun waiterMessage(listener: (String) -> Unit)

    /**
     * This callback takes an Int, unlike the String callbacks of connectStatus, waiterMessage and
     * setOrderUpdatesListener.
     */
    fun setRefreshRestaurantListener(listener: (Int) -> Unit)
    suspend fun refreshRestaurant(): String?

    fun setOrderUpdatesListener(listener: (String) -> Unit)

    suspend fun lockOrdersByDelay()

    suspend fun setMenuSortType(value: Int)

    suspend fun setUseFullCurrenciesTree(value: Boolean)

    suspend fun setUseStopLists(value: Boolean)

    suspend fun setUseFullViewInOrderList(value: Boolean)

    suspend fun setShowReservedOrders(value: Boolean)

    suspend fun setTableSortType(value: Int)

    /**
     * Returns Boolean?, so a caller must tell null apart from false.
     */
    suspend fun qrSettingsScanned(settingsStr: String): Boolean?

    suspend fun setQrDeviceType(value: String)

    @Throws(Exception::class)
    suspend fun getSettingsAsJson(): String?

    suspend fun isSettingsSet(): Boolean

    /**
     * auth, selfReg and requestPassword all take the PIN as a String; auth returns String? while
     * the other two return Boolean.
     */
    suspend fun auth(pinCode: String): String?

    suspend fun selfReg(pinCode: String): Boolean

    suspend fun requestPassword(pinCode: String): Boolean

    /**
     * guestCount is a Long here, while individual guests elsewhere are identified by Int ids.
     */
    suspend fun createOrder(tableId: String, guestCount: Long): String?

    suspend fun createDraftOrderOnBackend(orderGuid: String): String?

    suspend fun moveOrderToTable(orderGuid: String, tableId: String): String?

    suspend fun getShiftInfo(): String

    /**
     * Returns Boolean?, so null is a third outcome distinct from true and false.
     */
    suspend fun closeCommonShift(): Boolean?

    suspend fun enterOrder(orderGuid: String, dishsDraftCountToCheck: String): String?

    suspend fun exitOrder(orderGuid: String): Boolean

    /**
     * Both address one dish line by order GUID, Int guest id and Long dish id.
     */
    suspend fun incrementDish(orderGuid: String, guestId: Int, dishId: Long): Boolean
    suspend fun decrementDish(orderGuid: String, guestId: Int, dishId: Long): Boolean

    /**
     * dishCount is a Double, so it can carry fractional quantities.
     */
    suspend fun moveDishToGuest(orderGuid: String, guestId: Int, dishId: Long, dishCount: Double): Boolean

    /**
     * Returns an Int, the same type the guestId parameters use throughout this interface.
     */
    suspend fun addGuest(orderGuid: String): Int

    /**
     * The dish and its modifiers arrive as one string, dishWithModsJson; editDish also needs the
     * orderDishId.
     */
    suspend fun addDish(orderGuid: String, guestId: Int, dishWithModsJson: String): String?

    suspend fun editDish(orderGuid: String, orderDishId: Long, guestId: Int, dishWithModsJson: String): String?

    suspend fun getDishesByTagAsJson(tagId: Long): String?

    suspend fun searchDishes(searchStr: String): String?

    suspend fun getCategory(categoryId: Long): String?

    suspend fun getParentCategory(categoryId: Long): String?

    suspend fun getModiScheme(modiSchemeId: Long): String?

    suspend fun getDish(dishId: Long): String?

    suspend fun getOrder(orderGuid: String): String?

    suspend fun saveOrderDishes(orderGuid: String, orderDishIdsJson: String, sendCall: String): String?

    suspend fun saveCourseOrderDishes(orderGuid: String, orderDishIdsJson: String, courseId: Long?): String?

    suspend fun getHallplanImage(hallplanId: Long): String?

    suspend fun getWaiterMessages(): String?

    suspend fun refreshWaiterMessages(): String?

    suspend fun removeWaiterMessage(messageId: Long?): String?

    suspend fun removeAllWaiterMessages(): String?

    suspend fun getLogItemsToSend(devId: String): String?

    suspend fun addLogItem(itemType: Int, comment: String, param1: Int, param2: Int, param3: Int, param4: Int)

    /**
     * Takes no arguments, unlike getLogItemsToSend, which needs a devId.
     */
    suspend fun logItemsSent()

    /**
     * Unlike the repository's setDishKDSState, this one takes no stationId.
     */
    suspend fun setDishKDSState(waiterId: Long, dishLineGuid: String, kdsState: String): Boolean

    suspend fun setOrderType(orderGuid: String, orderTypeId: Long): Boolean

    suspend fun setGuestType(orderGuid: String, guestTypeId: Long): Boolean

    suspend fun printAllGuestsReceipt(orderGuid: String): Boolean

    /**
     * guestId is an Int; the repository's calcOrder names the same Int parameter seat.
     */
    suspend fun calcOrder(orderGuid: String, guestId: Int): String?

    suspend fun applyPersonalDiscontCard(code: String,
                                     orderGuid: String,
                                     guestId: Int,
                                     codeFromKeyboard: Boolean?
    ): String?

    suspend fun payAmount(orderGuid: String,
                          guestId: Int,
                          currencyId: Long?,
                          amount: Long,
                          extraInfo: String): Boolean


    /**
     * Takes only the GUID, while the repository's printOrderPreReceipt also takes the list of
     * order dishes.
     */
    suspend fun printOrderPreReceipt(orderGuid: String): Boolean

    suspend fun printOrderPreReceiptForGuest(orderGuid: String, guestId: Int): Boolean

    /**
     * Takes only the GUID, while the repository's cancelOrderPreReceipt also takes the order
     * dishes.
     */
    suspend fun cancelOrderPreReceipt(orderGuid: String): Boolean

    suspend fun deleteWaitingToSendOrder(orderGuid: String): Boolean

    suspend fun saveOrder(orderGuid: String): Boolean

    suspend fun updateOrderComment(orderGuid: String, comment: String): Boolean

    /**
     * deleteReason is nullable here, while the repository's deleteOrder requires a Long
     * deleteReason and also a visitId.
     */
    suspend fun deleteOrder(orderGuid: String, deleteReason: Long?): Boolean

    /**
     * Returns Boolean, while removeDishes, which takes a string of ids, returns String?.
     */
    suspend fun removeDish(orderGuid: String, orderDishId: Long, voidReasonCode: Long): Boolean

    suspend fun removeDishes(orderGuid: String, orderDishIdsJson: String, voidReasonCode: Long): String?

    suspend fun moveDishesToGuest(orderGuid: String, guestId: Int, orderDishesJson: String): Boolean

    /**
     * Returns String?, unlike moveDishesToGuest and moveDishesToOrder, which return Boolean.
     */
    suspend fun moveDishesToNewOrder(orderGuid: String, orderDishesJson: String, tableId: String): String?

    suspend fun moveDishesToOrder(orderGuidSource: String, orderGuidDestination: String, orderDishesJson: String, guestId: Int): Boolean

    suspend fun moveGuestToTable(orderGuid: String, guestId: Int, tableId: String): Boolean

    suspend fun moveGuestToOrder(orderGuid: String, newOrderGuid: String, guestId: Int): Boolean

    /**
     * Needs a voidReasonCode, as removeDish and removeDishes do.
     */
    suspend fun removeGuest(orderGuid: String, guestId: Int, voidReasonCode: Long): Boolean

    suspend fun saveWaitingToSendOrders(): Boolean

    suspend fun syncOrder(orderGuid: String): Boolean

    suspend fun syncOrders(): Boolean

    suspend fun clearUnsavedOrders(): Boolean


    /**
     * waiterCode is an Int here, as in the repository's getRestaurantFromBackend, which also takes
     * a String stationCode.
     */
    suspend fun getRestaurantAsJson(waiterCode: Int): String?

    suspend fun clearInstanceGUID(): Boolean

    /**
     * Course ids are non-null here; the repository's changeSessionCourse accepts null for both.
     */
    suspend fun changeCourse(orderGuid: String, fromCourseId: Long, toCourseId: Long, sessionLineGuid: String): Boolean

    @Throws(Exception::class)
    suspend fun setSettings(settingsJson: String): Boolean
    /**
     * destroy does not suspend, so it can be called outside a coroutine.
     */
    fun destroy()
}
