package ru.welrozo.rkmobwaiter5.entities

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
