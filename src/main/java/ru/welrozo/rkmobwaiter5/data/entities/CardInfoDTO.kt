package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Информация о счёте
 *
 * @property holder         Имя владельца карты
 * @property cardCode       Код счёта
 * @property maxAmount      Разрешённый максимальный аванс
 * @property amount         Фактический аванс счёта
 * @property maxDiscount    Разрешённая максимальная скидка
 * @property discountName   Название скидки
 * @property dopInfo        Дополнительная информация по счёту для отображения в интерфейсе
 * @property screenMessage  Уведомление на экран
 * @property printMessage   Уведомление для печати
 */
data class CardInfoDTO(
    val holder: String,
    val cardCode: String,
    val maxAmount: Long,
    val amount: Long,
    val maxDiscount: Long,
    val discountName: String,
    val dopInfo: String,
    val screenMessage: String,
    val printMessage: String,
)
