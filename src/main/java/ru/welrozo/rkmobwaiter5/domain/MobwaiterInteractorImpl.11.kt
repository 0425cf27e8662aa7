package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.DishWithMods
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.copyWithMenuOrderModifiers
import ru.welrozo.rkmobwaiter5.entities.getAllModifiers
import ru.welrozo.rkmobwaiter5.entities.getDishUsedQuantity
import ru.welrozo.rkmobwaiter5.entities.getDishes
import ru.welrozo.rkmobwaiter5.entities.getMenuOrderModifiers
import ru.welrozo.rkmobwaiter5.entities.toOrderDish

class MobwaiterInteractorImpl(val mobwaiterRepository: MobwaiterRepository) : MobwaiterInteractor {

    // Adds a dish with its modifiers to an order, checking the dish's available quantity
    // and building its modifier tree.
    private suspend fun addDishWithMods(restaurant: Restaurant,
                                        order: Order,
                                        dishWithMods: DishWithMods,
                                        guestNumber: Int,
                                        created: Long
    ): OrderDish {
        // nowUnixLong() is in milliseconds, so dividing by 1000 makes this value seconds.
        val start = DateTime.nowUnixLong() / 1000
        println("MobwaiterInteractorImpl.addDishWithMods() ${dishWithMods.id} ${dishWithMods.count}")
        for (mod in dishWithMods.mods) {
            println("MobwaiterInteractorImpl.addDishWithMods() *** ${mod.id} ${mod.count} ${mod.openName}")
            for (submod in mod.mods) {
                println("MobwaiterInteractorImpl.addDishWithMods() *** *** ${submod.id} ${submod.count} ${submod.openName}")
            }
        }
        val orderGuid = order.guid
        val menu = mobwaiterRepository.loadOrderMenu()
        val allDishes = getDishes(restaurant)
        val getDishesInRestaurantTime = DateTime.nowUnixLong() / 1000 - start
        println("MobwaiterInteractorImpl.addDishWithMods, getDishesInRestaurantTime = $getDishesInRestaurantTime ms")
        // Errors carry a "code;message" text.
        val dish = allDishes.firstOrNull { it.id == dishWithMods.id } ?: throw Exception("006;Dish not found")
        // A weight-priced dish defaults to one portion, e.g. portionWeight 250 gives 0.25.
        val quantityStep = when (dish.priceMode) {
            DishPriceMode.PORTION_BY_WEIGHT -> dish.portionWeight / 1000.0
            else -> 1.0
        }
        // A negative quantity skips the stock-limit check entirely.
        if (dish.quantity >= 0.0) {
            val dishQuantity = dishWithMods.count ?: quantityStep
            // Usage is summed over every order the repository returns, so the limit is shared
            // across all open orders, not just this one.
            val usedQuantity: Double = mobwaiterRepository.getOrderList().sumOf {
                it.getDishUsedQuantity(dish.id)
            }
            // dish.quantity is held in thousandths of a unit, so both sides are scaled by 1000
            // (e.g. quantity 5000, used 3.0, requested 2.5 gives 2000 < 2500 and is rejected).
            if (dish.quantity - usedQuantity * 1000 < dishQuantity * 1000) {
                throw Exception("032;Insufficiently limited dish")
            }
        }
        // Combo components come from the dish's own modifier tree, not from the order menu.
        if (dish.isCombo) {
            val modifiers = mutableListOf<OrderDish>()
            val dishModifiers: List<Dish> = dish.getAllModifiers()
            for (mod in dishWithMods.mods) {
                // Modifier ids not found on the dish are skipped silently.
                val modifier = dishModifiers.firstOrNull { it.id == mod.id } ?: continue
                val modifierModifiers = modifier.getAllModifiers()
                    .filter { candidate -> mod.mods.any { it.modid == candidate.modifierId} }
                val openNames = mod.mods.map { it.openName }
                val modifier2subModifiers = getOrderDishModifiers(modifierModifiers, mod.mods, openNames, guestNumber, DishStatus.DRAFT)
                val modifierQuantity = mod.count ?: 1.0
                val modifierOpenName = dishWithMods.openName.takeUnless { it.isNullOrEmpty() } ?: ""
                val changesPrice = dishWithMods.changesPrice
                val orderModifier = modifier.toOrderDish(modifier2subModifiers, modifierQuantity, DishStatus.DRAFT, guestNumber, modifierOpenName, -1L, null, changesPrice)
                // parentId and modid keep each combo component tied to its slot in the combo.
                orderModifier.parentId = mod.parent
                orderModifier.modid = mod.modid
                modifiers.add(orderModifier)
            }
            // A combo defaults to quantity 1.0 rather than quantityStep, and its changesPrice is
            // passed on unchanged, even when null.
            val dishQuantity = dishWithMods.count ?: 1.0
            val dishCourse = dishWithMods.course ?: -1L
            val changesPrice = dishWithMods.changesPrice
            val orderDish = dish.toOrderDish(modifiers, dishQuantity, DishStatus.DRAFT, guestNumber, "", dishCourse, null, changesPrice)
            // created is set before saving so the repository stores it with the dish.
            orderDish.created = created
            orderDish.id = mobwaiterRepository.addDishToOrder(orderGuid, orderDish)
            return orderDish
        }
        else {
            val modifiers = mutableListOf<OrderDish>()
            val allModifiers: List<Dish> = dish.getMenuOrderModifiers(menu)
            for (mod in dishWithMods.mods) {
                val modifier = allModifiers.firstOrNull { it.id == mod.id } ?: continue
                val modifier2modifiers = modifier.getMenuOrderModifiers(menu)
                val openNames = mod.mods.map { it.openName }
                val modifier2subModifiers = getOrderDishModifiers(modifier2modifiers, mod.mods, openNames, guestNumber, DishStatus.DRAFT)
                val modifierQuantity = mod.count ?: 1.0
                val modifierOpenName = mod.openName.takeUnless { it.isNullOrEmpty() } ?: ""
                val changesPrice = mod.changesPrice
                modifiers.add(modifier.toOrderDish(modifier2subModifiers, modifierQuantity, DishStatus.DRAFT, guestNumber, modifierOpenName, -1L, null, changesPrice))
            }
            val dishWithMenuModifiers = dish.copyWithMenuOrderModifiers(menu)
            val dishQuantity = dishWithMods.count ?: quantityStep
            val dishCourse = dishWithMods.course ?: -1L
            // A non-combo dish changes price unless the request says otherwise.
            val changesPrice = dishWithMods.changesPrice ?: true
            val orderDish = dishWithMenuModifiers.toOrderDish(modifiers, dishQuantity, DishStatus.DRAFT, guestNumber, "", dishCourse, null, changesPrice)
            orderDish.created = created
            orderDish.id = mobwaiterRepository.addDishToOrder(orderGuid, orderDish)
            return orderDish
        }
    }

}
