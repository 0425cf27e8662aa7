/*
 * Builds Modifier models from stored rows, either from a ready dish list or by finding the
 * modifier's dishes through link rows, and writes them back through ModifierEntityMapper.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import com.soywiz.klock.DateTime

import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Modifier

import fenmemex.DishEntity
import fenmemex.ModifierDishEntity
import fenmemex.ModifierEntity

/**
 * The dishes are copied into a new ArrayList, so later changes to the caller's list do not reach
 * the model.
 */
fun ModifierEntity.toModel(dishes: List<Dish>): Modifier = ModifierEntityMapper.map2Model(this, ArrayList(dishes))

/**
 * This matches dishes through the link rows, not through a ready dish list.
 */
fun ModifierEntity.toModel(modifierDishEntities: List<ModifierDishEntity>, dishEntities: List<DishEntity>): Modifier {
    DateTime.nowUnixLong()
    // A dish is kept only if a link row with this modifier's id and modgroup names it and its own
    // modgroup matches too. For example, with modifier 5 in group 2, links (5,2,dish 10) and
    // (5,3,dish 11), and both dishes in group 2, only dish 10 is kept. The link list is filtered
    // again for every dish.
    val dishes = dishEntities.filter {
        modifierDishEntities
                .filter { this.id == it.modifier_id && this.modgroup_id == it.modgroup_id}
                .map { it.dish_id }
                .contains(it.id) && it.modgroup_id == this.modgroup_id
    }
            .map { it.toModel() }
    return ModifierEntityMapper.map2Model(this, ArrayList(dishes))
}

fun Modifier.toEntity(restId: Long): ModifierEntity = ModifierEntityMapper.map2Entity(this, restId)
