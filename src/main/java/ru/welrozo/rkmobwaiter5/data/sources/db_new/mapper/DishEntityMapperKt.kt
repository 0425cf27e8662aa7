package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Dish
import ru.welrozo.rkmobwaiter5.entities.Modifier
import fenmemex.DishEntity
import fenmemex.DishModifierEntity

/**
 * Объект для маппирования модели и entity блюда
 */

fun DishEntity.toModel(): Dish {
    // No link table is given here, so the dish always comes back without modifiers.
    return DishEntityMapper.map2Model(this, listOf())
}

fun DishEntity.toModel(dishModifiers: List<DishModifierEntity>, modifiersInDish: List<Modifier>): Dish{
    //Есть перечень связей блюд с модификаторами, на основе его получаем список модификаторов, которые относятсятcя к данному блюду
    val idsModifierInDish: List<Long> = dishModifiers.filter {
        it.dish_id == this.id
    }.map {
        it.modifier_id
    }

    //Далее просто список всех модификаторов отфильтруем по тем, что содержат те идентификаторы модификаторов, что относится к нашему блюду
    var modifiers = modifiersInDish.filter {
        // Duplicate ids in dishModifiers do not duplicate modifiers. Only entries of
        // modifiersInDish are returned, in their own order.
        idsModifierInDish.contains(it.id)
    }

    return DishEntityMapper.map2Model(this, modifiers)
}


fun Dish.toEntity(restId: Long): DishEntity {
    return DishEntityMapper.map2Entity(this, restId)
}
