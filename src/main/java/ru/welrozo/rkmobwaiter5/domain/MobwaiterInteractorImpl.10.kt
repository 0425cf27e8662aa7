package ru.welrozo.rkmobwaiter5.domain

import com.soywiz.klock.DateTime
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.DishWithMods
import ru.welrozo.rkmobwaiter5.entities.Order
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.Restaurant
import ru.welrozo.rkmobwaiter5.entities.dishes

class MobwaiterInteractorImpl(
    private val mobwaiterRepository: MobwaiterRepository,
    private val serializer: Json
): MobwaiterInteractor {

    override suspend fun updateOrderComment(orderGuid: String, comment: String): Boolean {
        val order = mobwaiterRepository.getOrderFromDb(orderGuid) ?: throw Exception("005;Order not found")
        return mobwaiterRepository.addCommentToOrder(order, comment)
    }

    override suspend fun addDish(orderGuid: String, guestId: Int, dishWithModsJson: String): String? {
        // Malformed JSON throws here, before any repository access.
        val dishWithMods = serializer.decodeFromString<DishWithMods>(dishWithModsJson)
        val timeLineStart = DateTime.nowUnixLong()

        val restaurant = mobwaiterRepository.loadRestaurantFromDb() ?: throw Exception("0;Restaurant wasn't loaded")
        val timeLineRestaurant = DateTime.nowUnixLong() - timeLineStart

        // The order is read with the restaurant's dishes, so the restaurant must be loaded first.
        val order = mobwaiterRepository.getOrderFromDb(orderGuid, restaurant.dishes)
            ?: throw Exception("005;Order not found")
        // Timings are cumulative from timeLineStart, so this figure includes the restaurant load;
        // subtract timeLineRestaurant to get the order load alone.
        val timeLineOrder = DateTime.nowUnixLong() - timeLineStart

        val dishAdded = addDishWithMods(restaurant, order, dishWithMods, guestId, 0L)
        val timeLineDish = DateTime.nowUnixLong() - timeLineStart
        println("MobwaiterInteractorImpl.addDishWithMods() timeLine *** restaurant: ${timeLineRestaurant}, order: ${timeLineOrder}, addDish: ${timeLineDish}")

        // Returns null when no dish was added; otherwise returns the added dish as JSON.
        return if (dishAdded != null) serializer.encodeToString(dishAdded) else null
    }

}
