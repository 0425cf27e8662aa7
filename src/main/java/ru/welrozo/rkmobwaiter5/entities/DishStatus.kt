package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

/**
 * Serialized by constant name, so renaming a value breaks existing data.
 */
@Serializable
enum class DishStatus {
    DRAFT, //Черновик
    COOKING, //Заказано на производство
    RK7DELAY, //Отложено в РК7
    RK7DRAFT, //Черновик в РК7
    PRECHEQUE, //Предчек
    PAID, //Оплачено
    EATING
}
