/*
 * Copies a dish record between the stored RawDishDTOEntity and the DishDTO model, property by
 * property, in both directions. Both methods list the same twenty properties under identical
 * names, so a round trip from entity to model to entity carries all of them. A property added to
 * both types needs a line in both methods, or it is not carried across. Nothing is computed,
 * converted or checked on the way.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.data.entities.DishDTO
import fenmemex.RawDishDTOEntity

/**
 * Object mapper для DishDTO
 *
 */
object DishDTOEntityMapper {

    /**
     * Builds the model inside entity.run, so each bare name on the right reads the entity's
     * property; the list mirrors map2Entity line for line.
     */
    fun map2Model(entity: RawDishDTOEntity): DishDTO {
        return entity.run {
            DishDTO(
                id = id,
                name = name,
                code = code,
                isActive = isActive,
                backgroundColor = backgroundColor,
                textColor = textColor,
                schemeId = schemeId,
                categoryId = categoryId,
                price = price,
                saleObjectType = saleObjectType,
                useStartSale = useStartSale,
                useStopSale = useStopSale,
                startSaleDateTime = startSaleDateTime,
                stopSaleDateTime = stopSaleDateTime,
                tradegroup = tradegroup,
                portionWeight = portionWeight,
                portionName = portionName,
                precisionQuantity = precisionQuantity,
                priceMode = priceMode,
                rightLevel = rightLevel
            )
        }
    }

    /**
     * Mirror of map2Model with the model as receiver; unlike DishEntityMapper.map2Entity it needs
     * no extra key from the caller.
     */
    fun map2Entity(model: DishDTO): RawDishDTOEntity {
        return model.run {
            RawDishDTOEntity(
                id = id,
                name = name,
                code = code,
                isActive = isActive,
                backgroundColor = backgroundColor,
                textColor = textColor,
                schemeId = schemeId,
                categoryId = categoryId,
                price = price,
                saleObjectType = saleObjectType,
                useStartSale = useStartSale,
                useStopSale = useStopSale,
                startSaleDateTime = startSaleDateTime,
                stopSaleDateTime = stopSaleDateTime,
                tradegroup = tradegroup,
                portionWeight = portionWeight,
                portionName = portionName,
                precisionQuantity = precisionQuantity,
                priceMode = priceMode,
                rightLevel = rightLevel
            )
        }
    }

}
