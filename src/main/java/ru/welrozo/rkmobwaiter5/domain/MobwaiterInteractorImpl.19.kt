package ru.welrozo.rkmobwaiter5.domain

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.welrozo.rkmobwaiter5.entities.OrderStatus
import ru.welrozo.rkmobwaiter5.entities.dishes

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val scope: CoroutineScope
) : MobwaiterInteractor {

    override suspend fun moveGuestToOrder(orderGuid: String, newOrderGuid: String, guestId: Int) : Boolean {
        println("MobwaiterInteractor.moveGuestToOrder(from order ${orderGuid}, guestId =  $guestId, toOrder $newOrderGuid)")
        // Error messages carry a numeric code before ';' and the text after it. Both missing
        // orders report code 005.
        val restaurant = mobwaiterRepository.loadRestaurantFromDb()
            ?: throw Exception("0;Restaurant wasn't loaded")

        val sourceOrder = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.dishes)
            ?: throw Exception("005;Order not found")

        val targetOrder = mobwaiterRepository.getOrderFromDb(newOrderGuid, restaurant.dishes)
            ?: throw Exception("005;Order not found")

        // If the guest has no dishes, nothing is moved. Guests may still be added to the target,
        // and the draft path still returns true.
        val guestDishes = sourceOrder.dishes.filter { it.guestId == guestId }
        println("MobwaiterInteractor.moveGuestToOrder(restaurant dishes.size = ${restaurant.dishes.count()}")
        println("MobwaiterInteractor.moveGuestToOrder(order source dishes.size = ${sourceOrder.dishes.count()}")
        println("MobwaiterInteractor.moveGuestToOrder(guestDishes.size = ${guestDishes.count()}")

        // A draft source is moved locally, dish by dish, with no backend transfer.
        if (sourceOrder.status == OrderStatus.DRAFT) {
            // Если заказ-чей блюда переносять собираются черновик перенесем блюда в нужный заказ
            // но только в нужный гость.
            // Если в нем не хватает гостей добавим их
            var nextGuestId: Int? = if (targetOrder.guestCount > guestId) guestId
            else targetOrder.guestCount.toInt()

            // Starts from the target's guest count and calls addGuest until it returns null or at
            // least guestId. With guestCount 2 and guestId 4, it starts at 2.
            while (nextGuestId != null && nextGuestId < guestId)
                nextGuestId = addGuest(targetOrder.guid)

            for (dish in guestDishes) {
                // Removal runs while the dish still carries its source guestId.
                mobwaiterRepository.removeDishFromOrder(sourceOrder.guid, dish, 0L, restaurant.restaurantCode)
                dish.guestId = nextGuestId!!
                mobwaiterRepository.addDishToOrder(targetOrder.guid, dish)
            }
            return true
        } else {
            // Если цель черновик, создадим его на бекенде
            val targetOrderOnBackend = if (targetOrder.status == OrderStatus.DRAFT)
                // The transfer uses the guid returned here, so a draft target is created on the
                // backend first.
                mobwaiterRepository.createDraftOrderOnBackend(targetOrder)
            else {
                // Если цель уже передана, то нужно будет добавить гостей в этот заказ
                var nextGuestId: Int? = if (targetOrder.guestCount > guestId) guestId
                    else targetOrder.guestCount.toInt()

                while (nextGuestId != null && nextGuestId < guestId)
                    nextGuestId = addGuest(targetOrder.guid)

                targetOrder
            }

            // На бекенде перенесем блюда гостя с одного заказа в другой
            return mobwaiterRepository.transferDishesBetweenOrders(
                sourceOrder.guid,
                targetOrderOnBackend.guid,
                guestDishes
            )
        }
    }

    override fun setOrderUpdatesListener(listener: (String) -> Unit) {
        // Each call launches another collector in scope, and earlier ones keep running.
        scope.launch {
            mobwaiterRepository.getOrdersFlow()
                .collect(OrderUpdatesCollector(this@MobwaiterInteractorImpl, listener))
        }
    }

    override fun connectStatus(listener: (String) -> Unit) {
        scope.launch {
            mobwaiterRepository.connectionStatusFlow().collect(ConnectStatusCollector(listener, this@MobwaiterInteractorImpl))
        }
    }

    override fun waiterMessage(listener: (String) -> Unit) {
        scope.launch {
            mobwaiterRepository.waiterMessageFlow().collect(WaiterMessageCollector(listener, this@MobwaiterInteractorImpl))
        }
    }

}
