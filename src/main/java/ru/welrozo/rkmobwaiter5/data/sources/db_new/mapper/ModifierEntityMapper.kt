/*
 * Converts between stored modifier rows and Modifier models, renaming columns to the model's
 * dtl-prefixed fields. The type is kept as the enum constant's name in the row. The dish list and
 * the restaurant id are not part of the other side, so each direction takes them as arguments.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Modifier
import ru.welrozo.rkmobwaiter5.entities.ModifierType

import fenmemex.ModifierEntity

object ModifierEntityMapper {
    /**
     * The dishes list is placed in the model as given; this method makes no copy.
     */
    fun map2Model(entity: ModifierEntity, dishes: ArrayList<Dish>): Modifier {
        return Modifier(
                id = entity.id,
                mdIdent = entity.modifier_id,
                dtlModiGroup = entity.modgroup_id,
                grName = entity.name,
                dishes = dishes,
                type = ModifierType.valueOf(entity.type),
                dtlDownLimit = entity.minCount,
                dtlUpLimit = entity.maxCount,
                dtlUseUpLimit = entity.UseUpLimit,
                dtlUseDownLimit = entity.UseDownLimit,
                dtlDefaultModifier = entity.defaultModifier,
                dtlReplaceDefModifier = entity.replaceDefModifier,
                dtlChangesPrice = entity.changesPrice
        )
    }

    fun map2Entity(model: Modifier, restId: Long): ModifierEntity {
        return ModifierEntity(
                id = model.id,
                modifier_id = model.mdIdent,
                modgroup_id = model.dtlModiGroup,
                rest_id = restId,
                name = model.grName,
                type = model.type.name,
                minCount = model.dtlDownLimit,
                maxCount = model.dtlUpLimit,
                UseUpLimit = model.dtlUseUpLimit,
                UseDownLimit = model.dtlUseDownLimit,
                defaultModifier = model.dtlDefaultModifier,
                replaceDefModifier = model.dtlReplaceDefModifier,
                changesPrice = model.dtlChangesPrice,
                0
        )
    }
}
