package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Класс для парсинга объекта вида
 * line: {"DataVersion":"0000000000000116",
 * "Items":{
 * "OrderType":[
 * {"Type":"-1","Name":"Прочее"},
 * {"Type":"0","Name":"Таки обычный заказ"},
 * {"Type":"655360","Name":"Suken"},{"Type":"753664","Name":"bbb"}]},
 * "ClassName":"CHG7ReferenceOrderTypesList"}
 *
 * Для парсинга ответа сервиса получения данных об типах заказов из RK7
 *
 * @param dataVersion - версия данных.
 * @param orderTypes - список типов заказов
 * @param className имя класса с данными
 *
 */

@Serializable
data class RK7ReferenceOrderTypes(
    @SerialName("DataVersion")
    var dataVersion: String? = null,
    @SerialName("Items")
    var orderTypes: RK7OrderTypesList? = null,
    @SerialName("ClassName")
    var className: String? = null
)
