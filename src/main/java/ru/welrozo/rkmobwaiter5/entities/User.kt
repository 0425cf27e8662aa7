package ru.welrozo.rkmobwaiter5.entities

//сущнотсть пользователей

@kotlinx.serialization.Serializable
data class User(
//id пользователя
    val id: Long,
//код пользователя
    val code: Long,
//Ф.И.О. пользователя
    val name: String,
//роль пользователя
    val role : Role?,
//разрешения - список операций, которые может выполнить пользователь
    val permissions: List<Operation> = arrayListOf(),
//список заказов пользователя
    val orders: List<Order> = arrayListOf(),
//список доступных пользователю столиков
    val availableTables: List<Long> = arrayListOf()
) {
}
