/*
 * Converts a stored DishEntity to the Dish model and back. Most properties copy across unchanged,
 * but a few change name: modifier_id becomes modifierId, isModifierWithOpenName becomes
 * isFreeName, and maxUse becomes mdMaxOneDish. The price mode travels as its enum constant name.
 * Modifiers are not part of the entity: map2Model takes them ready-made from the caller, and
 * map2Entity leaves them out.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.DishPriceMode
import ru.welrozo.rkmobwaiter5.entities.Modifier
import fenmemex.DishEntity

/**
 * Маппер для Dish
 *
 */
object DishEntityMapper {

    /**
     * The entity holds priceMode as a String. DishPriceMode.valueOf throws
     * IllegalArgumentException unless it matches a constant name exactly, case included. The
     * caller's modifiers list is passed through unchanged, and an empty list gives a dish with no
     * modifiers.
     */
    fun map2Model(entity: DishEntity, modifiers: List<Modifier>): Dish {
        return entity.run {
            Dish(
                id = id,
                modifierId = modifier_id,
                modgroupId = modgroup_id,
                modiSchemeId = modiSchemeId,
                imageURL = imageURL,
                isCombo = isCombo,
                name = name,
                code = code,
                price = price,
                description = description,
                isCommonModifier = isCommonModifier,
                isFreeName = isModifierWithOpenName,
                modifiers = modifiers,
                quantity = quantity,
                priceMode = DishPriceMode.valueOf(priceMode),
                portionWeight = portionWeight,
                portionName = portionName,
                precisionQuantity = precisionQuantity,
                mdMaxOneDish = maxUse,
                categoryId = categoryId,
            )
        }
    }

    /**
     * restId comes from the caller because the model has no such property. priceMode.name writes
     * the form that valueOf in map2Model reads back.
     */
    fun map2Entity(model: Dish, restId: Long): DishEntity {
        return model.run {
            DishEntity(
                id = id,
                modifier_id = modifierId,
                modgroup_id = modgroupId,
                modiSchemeId = modiSchemeId,
                categoryId = categoryId,
                code = code,
                rest_id = restId,
                price = price,
                name = name,
                imageURL = imageURL,
                description = description,
                isCommonModifier = isCommonModifier,
                isModifierWithOpenName = isFreeName,
                isCombo = isCombo,
                quantity = quantity,
                priceMode = priceMode.name,
                portionWeight = portionWeight,
                portionName = portionName,
                precisionQuantity = precisionQuantity,
                maxUse = mdMaxOneDish
            )
        }
    }

}
