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
