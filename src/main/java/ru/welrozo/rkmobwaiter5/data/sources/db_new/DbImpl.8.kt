package ru.welrozo.rkmobwaiter5.data.sources.db_new

import java.util.UUID
import kotlin.random.Random
import ru.welrozo.rkmobwaiter5.data.api.DbApi
import ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper.toEntity
import ru.welrozo.rkmobwaiter5.entities.Discount
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Guest
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import fenmemex.GuestEntity
import fenmemex.MobwaiterMenuDbQueries

/**
 * Order dishes are stored through this query object; the cached restaurant below is the only state
 * held in memory.
 */
class DbImpl(private val _menu_db: MobwaiterMenuDbQueries) : DbApi {

    /**
     * A nested object is a single instance, so this cache is shared by every DbImpl in the
     * process.
     */
    object cachedRestaurant {
        var value: Restaurant? = null
    }

    /*
    Добавляет в заказ блюдо-модификатор, а также все позиции модификаторов, что есть во блюде
     */
    private suspend fun addDishWithModsToOrder(orderGuid: String, parentId: Long, orderdish: OrderDish ): Long {
        // TODO проверка на уже существующее id в заказе
        val dishorderId = Random.nextLong(0x10000000000)
        // An id that is already set is kept; only 0 gets a new random id in the range 0 until 2^40
        // (1,099,511,627,776).
        if (orderdish.id == 0L) orderdish.id = dishorderId
        // блюдо-модификатор
        _menu_db.updateDishOrder(orderdish.toEntity(orderdish.id, orderdish.modid, parentId, orderGuid))
        // скидка, если есть
        orderdish.discount?.let { updateOrderDishDiscount(orderGuid, dishorderId, it) }
        // блюдо-модификатор есть позиции модификаторов, добавляем
        for (modifier in orderdish.modifiers) {
            // Children are stored with parentId = this dish's id, so nesting follows the modifier
            // tree to any depth.
            addDishWithModsToOrder(orderGuid, orderdish.id, modifier)
        }

        return dishorderId
    }

    private suspend fun addComboDishToOrder(orderGuid: String, orderdish: OrderDish): Long {
        // TODO проверка на уже существующее id в заказе
        val dishorderId = Random.nextLong(0x10000000000)
        // A combo dish is written with parent id 0, which marks it as a top-level row.
        if (orderdish.id == 0L) orderdish.id = dishorderId
        // добавляем само блюдо
        _menu_db.updateDishOrder(orderdish.toEntity(orderdish.id, orderdish.modid, 0, orderGuid))
        // скидка, если есть
        orderdish.discount?.let { updateOrderDishDiscount(orderGuid, dishorderId, it) }
        // блюдо-модификатор есть позиции модификаторов, добавляем
        for (modifier in orderdish.modifiers) {
            addDishWithModsToOrder(orderGuid, orderdish.id, modifier)
        }

        return dishorderId
    }

    override suspend fun updateGuestPayStatus(orderGuid: String, guestId: Int, payStatus: Boolean) {
        _menu_db.updateGuestPayStatus(payStatus,orderGuid, guestId)
    }

    override suspend fun updateGuestPrechequeStatus(
        orderGuid: String,
        guestId: Int,
        prechequeStatus: Boolean,
    ) {
        // True marks a single guest; false clears the flag for every guest of the order.
        if(prechequeStatus) _menu_db.updateGuestPrechequeStatus(prechequeStatus,orderGuid, guestId)
        else _menu_db.updateGuestPrechequeStatusForAllGuest(prechequeStatus, orderGuid)
    }


    private suspend fun updateOrderDishDiscount(orderGuid: String,  orderDishId: Long, discount: Discount) {
        _menu_db.updateDishOrderDiscount(discount.toEntity(orderGuid, orderDishId))
    }

    override suspend fun removeGuestFromOrder(orderGuid: String, guestId: Int){
        _menu_db.removeGuestFromOrder(orderGuid, guestId)
    }

    override suspend fun removeDishFromOrder(orderDish: OrderDish) {
        // удаление всех модификаторов блюда
        for (modifier in orderDish.modifiers) {
            _menu_db.deleteDishModifiersFromOrder(orderDish.id)
        }
        // удаление самого блюда
        _menu_db.deleteDishFromOrder(orderDish.id)
    }

    override suspend fun moveDishToGuest(
        orderGuid: String,
        orderDish: OrderDish,
        guestId: Int,
        dishCount: Double,
    ) {
        println("DbImpl.moveDishToGuest(), ${orderDish.dish?.name} orderdish.count = ${orderDish.count}, guestId = $guestId, count = $dishCount")
        // Exact Double equality decides this: moving all of it only changes the guest, and the row
        // id is kept.
        if (dishCount == orderDish.count) { // переносим всё количество: меняем гостя у блюда
            _menu_db.updateDishOrderGuestId(guestId, orderDish.id, orderGuid)
        }else{
            // уменьшаем количество у старого блюда в заказе
            updateOrderDishCount(orderGuid, orderDish.id, orderDish.count - dishCount)
            // то же блюдо добавляется новой позицией с новым id гостя и количеством
            val orderdishCopy = orderDish
            // This is the caller's own OrderDish, so its id, count, guest and line_guid change
            // too. Id 0 is the value the add helpers here replace with a random id.
            orderdishCopy.id = 0
            orderdishCopy.count = dishCount
            orderdishCopy.guestId = guestId
            // Line guids take the form of an uppercase UUID inside braces, such as
            // "{XXXXXXXX-...}".
            orderdishCopy.line_guid = "{${UUID.randomUUID().toString().uppercase()}}"
            // пройтись по списку дочерних модификаторов, если есть
            for (modifier in orderdishCopy.modifiers) {
                // Modifiers get fresh ids and guids so the new position does not reuse the
                // original rows' keys.
                modifier.id = Random.nextLong(0x10000000000)
                modifier.line_guid = "{${UUID.randomUUID().toString().uppercase()}}"
                // у модификаторов могут быть свои модификаторы
                modifier.modifiers?.forEach { modifierLevel3 ->
                    modifierLevel3.id = Random.nextLong(0x10000000000)
                    modifierLevel3.line_guid = "{${UUID.randomUUID().toString().uppercase()}}"
                }
            }
            addDishToOrder(orderGuid, orderdishCopy)
        }

    }

    override suspend fun clearRestaurants(){
        _menu_db.clearRestaurants()
        _menu_db.clearHalls()
        _menu_db.clearTables()
        _menu_db.clearVoidReasons()
        _menu_db.clearTmpCategories()
        _menu_db.clearTmpCategoryDishes()

        _menu_db.clearCourses()
        _menu_db.clearOrderTypes()
        _menu_db.clearGuestTypes()
        _menu_db.clearCurrencies()
        _menu_db.clearCurrencyTypes()

        _menu_db.clearOrderTables()

        _menu_db.clearDishes()
        _menu_db.clearCategories()
        _menu_db.clearCategoryDish()
        _menu_db.clearModifiers()
        _menu_db.clearDishModifiers()
        _menu_db.clearModifierDishes()
        _menu_db.clearSchemeGroup()
        _menu_db.clearSchemeGroupModifier()

        // Очистка кеша в памяти
        cachedRestaurant.value = null
    }

    /**
     * Only orders and their tables are cleared; dishes, guests and discounts of orders stay.
     */
    override suspend fun refreshOrders(){
        _menu_db.clearOrders()
        _menu_db.clearOrderTables()
    }

    override suspend fun clearOrders(){
        _menu_db.clearOrders()
        _menu_db.clearOrderTables()
        _menu_db.clearDishOrderDiscounts()
        _menu_db.clearUserOrders()
        _menu_db.cleanOrderDishes()
        _menu_db.clearReceiptOrder()
        _menu_db.cleanDishModifiersOrder()
        _menu_db.clearDishOrderDiscounts()
        _menu_db.unlockAllOrders()
    }

    override suspend fun clearUsers(){
        _menu_db.clearUsers()
    }

    override suspend fun getOrderGuests(orderGuid: String): List<Guest> {
        return _menu_db.getOrderGuests(orderGuid).executeAsList().map{ entity ->
            Guest(
                id = entity.id,
                name = entity.name ?: "Гость",
                discount = 0.0,
                amount = 0.0,
                precheque = entity.precheque,
                paid = entity.paid
            )
        }
    }

    override suspend fun updateGuestsInOrder(
        orderGuid: String,
        guests: List<Guest>,
    ) {
        // An empty list throws NoSuchElementException.
        val modedGuest = guests.last() // Последний гость
        // Пока что сохраняется только последний гость из списка
        _menu_db.updateOrderGuestEntity(
            GuestEntity(id = modedGuest.id,
                name = modedGuest.name,
                order_guid = orderGuid,
                discount = modedGuest.discount,
                info = "",
                precheque = modedGuest.precheque,
                paid = modedGuest.paid
            ))
    }

    override suspend fun updateOrderName(orderGuid: String, orderName: String){
        _menu_db.updateOrderName(orderName, orderGuid)
    }

    override suspend fun updateOrderGuid(
        oldGuid: String,
        newGuid: String,
        visitId: Long,
        newStatus: OrderStatus
    ) {
        // Обновляем guid в самом заказе
        _menu_db.updateOrderGuid(newGuid, oldGuid)
        // These look the order up by newGuid, so they must run after the rename.
        _menu_db.updateOrderStatus(OrderStatus.ACTIVE.name, newGuid)
        _menu_db.updateOrderVisitId(visitId, newGuid)
        // Обновляем таблицы, где есть OrderGuid
        _menu_db.replaceDishOrderOrderGuid(newGuid, oldGuid) // Блюда из заказа
        _menu_db.replaceDishOrderDiscountOrderGuid(newGuid, oldGuid)
        _menu_db.replaceOrderTableOrderGuid(newGuid, oldGuid) // Столики, за которыми сидит заказ
        _menu_db.replaceGuestOrderGuid(newGuid, oldGuid)
        _menu_db.replaceReceiptOrderGuid(newGuid, oldGuid)
        _menu_db.replaceUserOrderOrderGuid(newGuid, oldGuid)
    }

    override suspend fun updateOrderWaitingToSend(orderGuid: String, waitingToSend: Boolean) {
        println("DbImpl.updateOrderWaitingToSend() guid = $orderGuid, waitingToSend = $waitingToSend")
        _menu_db.updateOrderWaitingToSend(waitingToSend, orderGuid)
    }

    override suspend fun getDishes():List<Dish> {
        TODO("Not yet implemented")
    }

    override suspend fun dropDatabase() {
    }

    override suspend fun clearDishClassifMosiScheme(){
        _menu_db.clearDishClassifModiSchemeEntity()
    }

}
