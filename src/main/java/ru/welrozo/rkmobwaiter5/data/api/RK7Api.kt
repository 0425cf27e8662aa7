/*
 * Declares the suspending contract that the app's data layer uses to talk to the RK7 server:
 * reading reference data, menus, parameters and orders, and creating, editing, paying, voiding and
 * closing orders. Every method is a suspend function whose outcome is wrapped in Result, so
 * callers run it from a coroutine and check that Result. Calls that change an existing order take
 * a lockguid string, the same parameter that lockOrder and unlockOrder take, so a caller can pass
 * one guid through the lock, the edits on that order and the unlock. Saving, deleting a saved
 * dish, paying and moving a dish to a guest also take the same five licensing values.
 */
package ru.welrozo.rkmobwaiter5.data.api

import ru.welrozo.rkmobwaiter5.data.entities.BackendUpdatesDTO
import ru.welrozo.rkmobwaiter5.data.entities.CardInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.CashStationDTO
import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.entities.CourseDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyDTO
import ru.welrozo.rkmobwaiter5.data.entities.CurrencyTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.DishListDTO
import ru.welrozo.rkmobwaiter5.data.entities.EmployeeInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.GroupListDTO
import ru.welrozo.rkmobwaiter5.data.entities.GuestTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.entities.MCRDataDTO
import ru.welrozo.rkmobwaiter5.data.entities.ModiListDTO
import ru.welrozo.rkmobwaiter5.data.entities.OperationDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderMenuDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderPaymentDTO
import ru.welrozo.rkmobwaiter5.data.entities.OrderTypeDTO
import ru.welrozo.rkmobwaiter5.data.entities.ParameterDTO
import ru.welrozo.rkmobwaiter5.data.entities.ReferenceInfoDTO
import ru.welrozo.rkmobwaiter5.data.entities.RestaurantDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeGroupDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.entities.SystemInfo2
import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.data.entities.WaiterMessageDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7CommonQueryResult
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetSelectorGroups
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultLockOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultPayOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultSaveOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultVoidOrder
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultWaiterList
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Result
import ru.welrozo.rkmobwaiter5.entities.VoidReason

/**
 * Station identifiers are not typed the same way across this contract: most methods take stationId
 * or stationCode as a String, while getOrderBindings, applyPersonalCard, closeCommonShift,
 * getWaiterMessages, getCardInfo and sefRegister take a Long. Callers holding one form must
 * convert it to match each signature.
 */
interface RK7Api {

    /**
     * Unlike getSystemInfo2, this returns the server's answer only as a String, with no typed
     * fields.
     */
    suspend fun getSystemInfo() : Result<String>

    suspend fun getSystemInfo2() : Result<SystemInfo2>

    /**
     * Takes both the waiter id and the station id, so each pair of waiter and station identifies
     * its own set of updates.
     */
    suspend fun getUpdates(waiterId: Long, stationId: String) : Result<BackendUpdatesDTO>

    /**
     * The payload is nullable, so a successful Result can still carry no employee; callers must
     * handle null apart from a failed Result.
     */
    suspend fun getEmployeeInfo(waiterId: Long, stationId: String) : Result<EmployeeInfoDTO?>

    /**
     * Looks an employee up by code rather than by id, with the same nullable payload as
     * getEmployeeInfo.
     */
    suspend fun getEmployeeInfoByCode(waiterCode: Long, stationId: String) : Result<EmployeeInfoDTO?>

    suspend fun getCategoriesList(): Result<CategoryListDTO>

    /**
     * Returns the raw RK7 query result type rather than a mapped DTO, so callers read the selector
     * groups from that structure themselves.
     */
    suspend fun getSelectorGroups(): Result<RK7QueryResultGetSelectorGroups>


    /**
     * The list holds ClassifGroupDishesSchemesDTO items, so classification groups, dishes and
     * schemes come back together in one call.
     */
    suspend fun getClassifGroupsDishes(): Result<List<ClassifGroupDishesSchemesDTO>>


    suspend fun getCurrencies(): Result<List<CurrencyDTO>>

    suspend fun getCurrencyTypes(): Result<List<CurrencyTypeDTO>>

    suspend fun getCourses(): Result<List<CourseDTO>>

    suspend fun getGuestsTypes(): Result<List<GuestTypeDTO>>

    suspend fun getTables(): Result<List<TableDTO>>

    /**
     * Unlike most reference reads here, this one is keyed by a single restaurant id.
     */
    suspend fun getRestaurant(restaurantId: Long): Result<RestaurantDTO>

    /**
     * Выполняет создание заказа на сервере
     *
     * @param tableId идентификатор стола
     * @param waiterId идентификатор официанта
     * @param stationId идентификатор станции
     * @param orderType код типа заказа
     * @param guestType код типа гостей согласно составу гостей
     * @param guestCount количество гостей
     */
    suspend fun createOrder(menudishes: List<Dish>,
                            tableId: String,
                            waiterId: Long,
                            stationId: String,
                            orderType: String,
                            guestType: String,
                            guestCount: Long): Result<OrderDTO>

    /**
     * Установка типа заказа
     */
    suspend fun setOrderType(stationId: String, orderGuid: String, orderType: Long, lockguid: String): Result<Boolean>

    /**
     * Установка типа гостей
     */
    suspend fun setGuestType(stationId: String, orderGuid: String, guestType: Long, lockguid: String): Result<Boolean>

    /**
     * Добавление гостей
     */
    suspend fun addGuestsToOrder(stationId: String, orderGuid: String, guests: List<Guest>, lockguid: String): Result<Boolean>

    /**
     * Добавление комментария
     */
    suspend fun addCommentToOrder(stationId: String, orderGuid: String, comment: String, lockguid: String): Result<Boolean>

    /**
     * With onlyOpened set to true only open orders are asked for; waiterId narrows the list to one
     * waiter.
     */
    suspend fun getOrderList(onlyOpened: Boolean, waiterId: Long): Result<List<OrderDTO>>

    /**
     * Fetches the orders named in orderGuids; menudishes is passed in the same way as to
     * createOrder and getOrder.
     */
    suspend fun getFullOrderList(orderGuids: List<String>, menudishes: List<Dish>): Result<List<OrderDTO>>

    /**
     * The payload is nullable, so a guid that yields no order can come back as a successful Result
     * holding null.
     */
    suspend fun getOrder(orderGuid: String, menudishes: List<Dish>): Result<OrderDTO?>

    suspend fun getMakets(): Result<RK7CommonQueryResult>


    /**
     * Сохранение заказа на стороне сервера
     *
     * @param orderGuid идентификатор заказа
     * @param dishes массив блюд заказа
     *
     * @return сообщение об успешной операции или сообщение об ошибке
     */
    suspend fun saveOrder(waiterId: Long,
                          stationId: String,
                          orderGuid: String,
                          dishes: List<OrderDish>,
                          productGuid: String,
                          restaurantCode: String,
                          activeLicenseId: String,
                          instanceGuid: String,
                          sequenceNumber: Long,
                          lockguid: String): Result<RK7QueryResultSaveOrder>

    /**
     * Removes a dish that has already been saved, so it needs a voidReasonCode, and it carries the
     * same licensing values and lockguid as saveOrder. It returns the same result type as
     * saveOrder.
     */
    suspend fun deleteSavedDish(stationId: String,
                                orderGuid: String,
                                waiterId: Long,
                                orderDish: OrderDish,
                                voidReasonCode: Long,
                                productGuid: String,
                                restaurantCode: String,
                                activeLicenseId: String,
                                instanceGuid: String,
                                sequenceNumber: Long,
                                lockguid: String): Result<RK7QueryResultSaveOrder>


    /**
     * Выполняет перенос блюд между двумя заказами
     *
     * @param sourceOrderGuid идентификатор исходного заказа
     * @param destinationOrderGuid идентификатор заказа назначения
     * @param dishes массив блюд для переноса
     */
    suspend fun transferDishesBetweenOrders(sourceOrderGuid: String,
                                            destinationOrderGuid: String,
                                            stationCode: String,
                                            waiterId: Long,
                                            dishes: List<OrderDish>,
                                            sourceLockGuid: String,
                                            destinationLockGuid: String) : Result<Boolean>


    /**
     * Установка состояния блюда на КДС
     *
     * @param stationCode код станции
     * @param dishLineGuid идентификатор линии блюда
     * @param kdsState состояние КДС
     *
     * @return сообщение об успешной операции или сообщение об ошибке
     */
    suspend fun setDishKDSState(stationCode: String, waiterId: Long, dishLineGuid: String, kdsState: String): Result<Boolean>

    /**
     * Получение привязок заказа
     *
     * @param orderGuid идентификатор заказа
     * @param stationId идентификатор станции РК7 - кассы/сервера
     * @param cashierCode код кассира
     */
    suspend fun getOrderBindings(orderGuid: String, stationId: Long, cashierCode: Long): Result<String?>

    /**
     * Получение меню заказа
     *
     * @param waiterCode код официанта
     * @param stationId идентификатор станции РК7 - кассы/сервера
     */
    suspend fun getOrderMenu(waiterCode: Int, stationId: String): Result<OrderMenuDTO?>

    /**
     * Takes waiterId as a Long and stationId as a String, while getOrderMenu takes the waiter code
     * as an Int; the two are not interchangeable.
     */
    suspend fun getOrderMenuDishes(waiterId: Long, stationId: String): Result<OrderMenuDTO?>

    suspend fun getUnchangeableOrderTypes(): Result<List<OrderTypeDTO>>

    suspend fun getChangeableOrderTypes(): Result<List<OrderTypeDTO>>

    suspend fun getOperations(): Result<List<OperationDTO>>

    /**
     * Returns one hall plan as a String for a given id; getHallplans returns the typed list that
     * such ids can be taken from.
     */
    suspend fun getHallplan(hallPlanId: Long): Result<String>

    suspend fun getHallplans(): Result<List<HallplanDTO>>

    /**
     * Needs a manager code and a delete reason code, and returns the raw common query result
     * rather than a Boolean.
     */
    suspend fun deleteReceipt(stationId: String,
                              managerCode: Long,
                              orderGuid: String,
                              deleteReason: Long): Result<RK7CommonQueryResult>

    /**
     * Has the same parameters as printBill; maketCode is nullable, and seat picks the part of the
     * order the bill is for.
     */
    suspend fun undoBill(stationId: String, cashierId: Long,
                         maketCode: Int?,
                         orderGuid: String, seat: Int, lockguid: String): Result<Boolean>

    /**
     * maketCode is nullable, so a call can be made without naming a layout; seat picks which part
     * of the order is billed.
     */
    suspend fun printBill(stationId: String, cashierId: Long,
                          maketCode: Int?,
                          orderGuid: String, seat: Int, lockguid: String): Result<Boolean>

    /**
     * Returns a list of OrderPaymentDTO for one seat of the order, taking cashierId rather than
     * waiterId.
     */
    suspend fun calcOrder2(stationId: String, cashierId: Long, orderGuid: String,
                         seat: Int): Result<List<OrderPaymentDTO>>


    /**
     * amount is a Long together with a paymentId; the licensing values and lockguid match those of
     * saveOrder, and the result is a dedicated pay result type.
     */
    suspend fun payOrder(waiterId: Long, stationId: String, orderGuid: String, paymentId: Long, seat: Int,
                         amount: Long,
                         productGuid: String,
                         restaurantCode: String,
                         activeLicenseId: String,
                         instanceGuid: String,
                         sequenceNumber: Long,
                         lockguid: String) : Result<RK7QueryResultPayOrder>


    /**
     * Takes no lockguid, unlike printBill and undoBill, which work on the same seat.
     */
    suspend fun closeSeat(stationId: String, cashierId: Long, orderGuid: String,
                          seat: Int): Result<Boolean>

    /**
     * The lockguid given here is the value that later edit, pay and unlockOrder calls receive for
     * the same order.
     */
    suspend fun lockOrder(waiterId: Long, stationId: String,
                         orderGuid: String, lockguid: String): Result<RK7QueryResultLockOrder>

    /**
     * Takes the same waiterId, stationId, orderGuid and lockguid as lockOrder and returns the same
     * result type.
     */
    suspend fun unlockOrder(waiterId: Long, stationId: String, orderGuid: String,
                           lockguid: String): Result<RK7QueryResultLockOrder>

    suspend fun closeVisit(visitId: Long): Result<Boolean>

    /**
     * stationId and managerId are Longs here; the card is given by cardCode and interfaceCode and
     * is applied to one seat of the order.
     */
    suspend fun applyPersonalCard(stationId: Long, managerId: Long,
                                  cardCode: String,
                                  interfaceCode: String,
                                  orderGuid: String,
                                  seat: Int): Result<Boolean>


    /**
     * Needs only a station and a manager id, and takes no order or lock parameters.
     */
    suspend fun closeCommonShift(stationId: Long, managerId: Long): Result<Boolean>

    suspend fun getWaiterList(): Result<RK7QueryResultWaiterList?>

    suspend fun moveOrderDishToGuest(stationId: String,
                                     waiterId: Long,
                                     orderGuid: String,
                                     orderDish: OrderDish,
                                     dishCount: Double,
                                     guestId: Int,
                                     productGuid: String,
                                     restaurantCode: String,
                                     activeLicenseId: String,
                                     instanceGuid: String,
                                     sequenceNumber: Long,
                                     lockguid: String): Result<Boolean>

    /**
     * Combines a qrToken, the full restaurant code, a station and a waiter code, the last given as
     * a String, into a token returned as a String.
     */
    suspend fun getAuthToken(qrToken: String, fullRestaurantCode: String,
                             stationId: String,
                             waiterCode: String): Result<String>


    suspend fun getCurrencyValues(): Result<String>


    /**
     * Takes raw card-reader data together with a device type, and returns a list of parsed
     * entries.
     */
    suspend fun parseMCR(data: String, deviceType: String) : Result<List<MCRDataDTO>>


    /**
     * The payload is nullable, so a successful Result may still carry no void result.
     */
    suspend fun voidOrder(orderGuid: String,
                          stationCode: String,
                          waiterId: Long,
                          deleteReason: Long): Result<RK7QueryResultVoidOrder?>

    /**
     * Each getParam reader returns a single nullable setting; these five give it as a String, so
     * callers convert the value themselves.
     */
    suspend fun getParamBrigadeCommonReceipt(): Result<String?>
    suspend fun getParamAllowTransferBills(): Result<String?>
    suspend fun getParamShowFullVoidedDishes(): Result<String?>
    suspend fun getParamTransferEmptyOrders(): Result<String?>
    suspend fun getParamOrderTypesIsObligatory(): Result<String?>
    /**
     * These two readers return the setting as a nullable Int instead of a String.
     */
    suspend fun getParamUseGuestsType(): Result<Int?>
    suspend fun getParamMaxDishCount(): Result<Int?>

    /**
     * Both the Result payload and its list are nullable, so callers must treat null apart from an
     * empty list.
     */
    suspend fun getRefDataOrdervoids(): Result<List<VoidReason>?>

    suspend fun getWaiterMessages(waiterId: Long, stationId: Long): Result<List<WaiterMessageDTO>?>

    suspend fun getCashStations(): Result<List<CashStationDTO>?>

    suspend fun getParameters(): Result<List<ParameterDTO>?>

    suspend fun removeWaiterMessage(messageId: Long): Result<Boolean>

    suspend fun getReferences(): Result<List<ReferenceInfoDTO>>

    /**
     * orderGuid is nullable, so card information can be requested without an order.
     */
    suspend fun getCardInfo(stationId: Long, orderGuid: String?, cardCode: String, interfaceCode: String): Result<CardInfoDTO?>

    suspend fun getSettingsBlob(): Result<String?>

    /**
     * tradeGroup is nullable here and in getMenuItems, so both can be called without naming a
     * trade group.
     */
    suspend fun getModiGroups(tradeGroup: Long?): Result<GroupListDTO?>

    suspend fun getMenuItems(tradeGroup: Long?): Result<DishListDTO?>

    suspend fun getModiSchemes(): Result<SchemeListDTO?>

    /**
     * The restaurant id and a list of group ids pick which scheme groups are returned.
     */
    suspend fun getSchemeModiGroups(rest_id: Long, groupIds: List<Long>): Result<List<SchemeGroupDTO>?>

    suspend fun getModiList(): Result<ModiListDTO?>

    /**
     * Returns a nullable Long of the same type as the sequenceNumber parameter taken by saveOrder,
     * payOrder, deleteSavedDish and moveOrderDishToGuest; restaurantCode, licenseToken and
     * instanceGuid may each be null.
     */
    suspend fun getXMLLicenseInstanceSeqNumber(anchor: String, restaurantCode: String?, licenseToken: String?, instanceGuid: String?): Result<Long?>

    suspend fun deleteWaiterMessage(messageId: Long): Result<String?>

    /**
     * Both course ids are nullable, so a session line can be moved from no course or to no course;
     * sessionLineGuid picks the line inside the order.
     */
    suspend fun changeSessionCourse(waiterId: Long,
                                    stationId: String,
                                    orderGuid: String,
                                    fromCourseId: Long?,
                                    toCourseId: Long?,
                                    sessionLineGuid: String,
                                    lockguid: String): Result<String?>


    /**
     * Takes a waiter code and a Long station id and returns a nullable common query result.
     */
    suspend fun sefRegister(waiterCode: Long, stationId: Long): Result<RK7CommonQueryResult?>
}
