package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Позиции классификатора с версией данных и именем класса.
 * Все поля необязательны и по умолчанию равны null.
 */
@Serializable
data class RK7ClassifItems(
    @SerialName("Items")
    var items: RK7ClassifItemList? = null,

    @SerialName("DataVersion")
    var dataVersion: String? = null,

    @SerialName("ClassName")
    var className: String? = null
)
