package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Результат попытки блокировки заказа.
 *
 * @property status Общий статус операции
 * @property locked Статус блокировки
 * @property cmd Имя выполненной команды
 * @property errorText Текст ошибки
 * @property workTime Время работы
 * @property dateTime Дата/время выполнения
 */
@Serializable
data class RK7LockOrderCommandResult(
    @SerialName("Status") var status : String? = null,
    var locked : String? = null,
    @SerialName("CMD") var cmd: String? = null,
    @SerialName("ErrorText") var errorText : String? = null,
    @SerialName("WorkTime") var workTime : String? = null,
    @SerialName("DateTime") var dateTime : String? = null,
)
