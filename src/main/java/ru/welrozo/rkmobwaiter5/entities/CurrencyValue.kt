package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Объект валюты
 * @param id ид
 * @param name Наименование валюты, например, рубль
 * @param parentId ид родительской валюты
 */
@Serializable
data class CurrencyValue(val id:Long, val name:String, val parentId:Long)
