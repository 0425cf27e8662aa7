package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless every key is present and non-null.
 */
@Serializable
data class CardInfo(
    val holder: String,            //Владелец, ФИО
    val cardCode: String,          //Код карты
    val maxAmount: Long,           //Лимит суммы
    val amount: Long,              //Баланс карты
    val maxDiscount: Long,         //Максимальная скидка
    val discountName: String,      //Название скидки
    val dopInfo: String,           //Дополнительная информация
    val screenMessage: String,     //Сообщение для экрана
    val printMessage: String       //Сообщение для печати
)
