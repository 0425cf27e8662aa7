package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.copyWithMenuOrderModifiers

class MobwaiterInteractorImpl(
    internal val mobwaiterRepository: MobwaiterRepository,
    internal val serializer: Json,
    private val scope: CoroutineScope
) : MobwaiterInteractor {


    override suspend fun getOrder(orderGuid: String): String? {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid)
        // A missing order throws error 005 instead of returning null.
        order ?: throw Exception("005;Order not found")
        val menuForOrderRequest = mobwaiterRepository.loadOrderMenu() // todo что за меню?
        val orderWithModifiersGuids = order.copyWithMenuOrderModifiers(menuForOrderRequest)
        return serializer.encodeToString(orderWithModifiersGuids)
    }

    override suspend fun getDish(dishId: Long): String? {
        // A missing dish yields an empty string, not null, as do a missing scheme and shift info.
        val dish = mobwaiterRepository.getDish(dishId) ?: return ""
        // Цену берем из меню заказа
        val amDish = mobwaiterRepository.loadOrderMenu().firstOrNull { it.id == dish.id }
        // The dish keeps its own price unless the order menu has an entry with the same id, whose
        // price then replaces it.
        amDish?.let { dish.price = it.price }
        return serializer.encodeToString(dish)
    }

    override suspend fun getModiScheme(modiSchemeId: Long) : String? {
        val modiScheme = mobwaiterRepository.getModiScheme(modiSchemeId) ?: return ""
        return serializer.encodeToString(modiScheme)
    }

    override suspend fun addLogItem(
        itemType: Int, comment: String,
        param1: Int, param2: Int, param3: Int, param4: Int
    ) {
        mobwaiterRepository.addLogItem(itemType, comment, param1, param2, param3, param4)
    }

    // Получить LogItems для отправки
    override suspend fun getLogItemsToSend(devId: String): String? {
        return mobwaiterRepository.getLogItemsToSend(devId)
    }

    override suspend fun logItemsSent() {
        mobwaiterRepository.logItemsSent()
    }

    // Проверка соединения
    override suspend fun checkConnection(): Boolean {
        return mobwaiterRepository.checkConnection()
    }

    // Информация о смене
    override suspend fun getShiftInfo(): String? {
        val commonShiftDto = mobwaiterRepository.getShiftInfo() ?: return ""
        return serializer.encodeToString(commonShiftDto)
    }

    // Получение сообщений
    override suspend fun getWaiterMessages(): String? {
        val waiterMessages = mobwaiterRepository.getWaiterMessages()
        return serializer.encodeToString(waiterMessages)
    }

    override suspend fun refreshWaiterMessages(): String? {
        val waiterMessages = mobwaiterRepository.refreshWaiterMessages()
        return serializer.encodeToString(waiterMessages)
    }

    // Удаление сообщения
    override suspend fun removeWaiterMessage(messageId: Long?): String? {
        // A null id throws error 034 before the repository is called.
        messageId ?: throw Exception("034;Message not found")
        val waiterMessages = mobwaiterRepository.removeWaiterMessage(messageId)
        return serializer.encodeToString(waiterMessages)
    }

    // Получение изображения плана зала
    override suspend fun getHallplanImage(hallplanId: Long): String? {
        return mobwaiterRepository.getHallplanImage(hallplanId)
    }

    // Очистка всех сообщений
    override suspend fun removeAllWaiterMessages(): String? {
        return mobwaiterRepository.removeAllWaiterMessages()
    }

    override fun destroy() {
        // Cancelling the scope is final, so any work launched in it stops and the scope cannot be
        // restarted.
        scope.cancel()
    }

    // Установка статуса блюда для KDS
    override suspend fun setDishKDSState(waiterId: Long, dishLineGuid:String, kdsState:String) : Boolean {
        // The start time is taken before reading the settings, so the logged duration covers the
        // settings lookup as well as the KDS call.
        val curMillis = DateTime.nowUnixLong()
        val settings = mobwaiterRepository.getSettings()
        // Without a station code the call fails with error 002 before any KDS request is made.
        val curStationCode = settings.stationCode ?: throw Exception("002;Settings is empty")
        println("MobwaiterInteractorImpl.setDishKDSState($curStationCode, $waiterId, $dishLineGuid, $kdsState)")
        val result = mobwaiterRepository.setDishKDSState(curStationCode, waiterId, dishLineGuid, kdsState)
        println("MobwaiterInteractorImpl.setDishKDSState() call time = ${(DateTime.nowUnixLong() - curMillis)} ms")
        return result
    }

}
