package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
 * Класс для парсинга объекта вида
 *  {
      "ClassName": "CHG7ReferenceOrderVoidReasons",
      "DataVersion": "0000000000002710",
      "Items": {
        "VoidReason": [
          {
            "RefNum": "12",
            "Code": "6767",
            "Name": "номер6",
            "Blocked": "false"
          },
          {
            "RefNum": "13",
            "Code": "8888",
            "Name": "номер7",
            "Blocked": "false"
          }
        ]
      }
    }
 *
 * Для парсинга ответа сервиса получения данных о причинах удаления заказов из RK7
 *
 * @param dataVersion - версия данных.
 * @param items - ItemsClass - список VoidReason
 * @param className имя класса с данными
 *
 */

@Serializable
data class RK7ReferenceOrderVoidReason(
    @SerialName("DataVersion")
    var dataVersion: String? = null,
    @SerialName("Items")
    var items: RK7ReferenceOrderVoidReasonItems? = null,
    @SerialName("ClassName")
    var className: String? = null
)
