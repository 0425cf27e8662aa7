package ru.welrozo.rkmobwaiter5.domain

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishStatus
import ru.welrozo.rkmobwaiter5.entities.DishWithMods
import ru.welrozo.rkmobwaiter5.entities.OrderDish
import ru.welrozo.rkmobwaiter5.entities.toOrderDish

class MobwaiterInteractorImpl(
    val mobwaiterRepository: MobwaiterRepository,
    val serializer: Json,
) : MobwaiterInteractor {

    /**
     * Entries whose modid matches no dish are dropped. The open name is looked up by the entry's
     * original index, so names stay aligned with modifiersInOrderDish even after drops.
     */
    private fun getOrderDishModifiers(
        allModifiersForOrderDish: List<Dish>,
        modifiersInOrderDish: List<DishWithMods>,
        openNames: List<String>,
        guestId: Int,
        status: DishStatus,
    ): List<OrderDish> = modifiersInOrderDish.mapIndexedNotNull { index, mods ->
        val dish = allModifiersForOrderDish.firstOrNull { it.modifierId == mods.modid }
        if (dish != null) {
            val modList = mutableListOf<OrderDish>()
            // Without an explicit count, the modifier counts once per entry referring to the dish
            val count = if (mods.count != null) {
                mods.count!!
            } else {
                // For example, two entries whose id equals dish.id give a count of 2.0.
                modifiersInOrderDish.filter { it.id == dish.id }.size.toDouble()
            }
            dish.toOrderDish(
                relatedModifiers = modList,
                count = count,
                status = status,
                guestNum = guestId,
                openName = openNames.getOrNull(index) ?: "",
                originDish = -1L,
                guid = null,
                userModifier = mods.changesPrice == true,
            )
        } else null
    }

    override suspend fun applyPersonalDiscontCard(
        code: String,
        orderGuid: String,
        guestId: Int,
        codeFromKeyboard: Boolean?,
    ): String {
        // A null codeFromKeyboard counts as keyboard entry, so the camera flag is true only when
        // the caller passes false explicitly.
        val isCodeFromCamera = !(codeFromKeyboard ?: true)
        val cardInfo = mobwaiterRepository.applyPersonalDiscontCard(code, orderGuid, guestId, isCodeFromCamera)
        syncOrders()
        return serializer.encodeToString(cardInfo)
    }

}
