package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

// Группа модификаторов для блюда
@Serializable
data class Modifier (
    val id: Long,
    val mdIdent : Long,
    val dtlModiGroup :Long,
    val grName : String,
    val dishes : ArrayList<Dish>,
    val type: ModifierType,
    val dtlDownLimit : Int,
    val dtlUpLimit : Int,
    val dtlUseUpLimit : Boolean,
    val dtlUseDownLimit : Boolean,
    val dtlDefaultModifier : Long,
    val dtlReplaceDefModifier: Boolean,
    val dtlChangesPrice: Boolean,
    var price : Double = 0.0
)

/**
 * Keeps only the dishes whose modifierId matches a menu item id, and rebuilds each kept dish
 * against the same menu.
 */
fun Modifier.copyWithMenuOrderModifiers(menuOrder: List<MenuItem>): Modifier {
    return Modifier(
        id,
        mdIdent,
        dtlModiGroup,
        grName,
        this.dishes.map { modifierDish ->
            if (menuOrder.firstOrNull { modifierDish.modifierId == it.id } == null)
                return@map null
            modifierDish.copyWithMenuOrderModifiers(menuOrder)
        }.filterNotNull() as ArrayList<Dish>,
        type,
        dtlDownLimit,
        dtlUpLimit,
        dtlUseUpLimit,
        dtlUseDownLimit,
        dtlDefaultModifier,
        dtlReplaceDefModifier,
        dtlChangesPrice,
        price
    )
}
