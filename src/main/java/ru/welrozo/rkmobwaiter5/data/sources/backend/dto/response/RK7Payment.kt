package ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response

import kotlinx.serialization.Serializable

// вид оплаты
@Serializable
data class RK7Payment (
    // s_owner_guid guid платежного типа
    var id: String? = null, // guid платежного типа
    var code: String? = null, // код платежного типа
    var name: String? = null, // название платежного типа
    var uni: String? = null, // универсальный идентификатор атрибута, определяющего вид оплаты
    var line_guid: String? = null, // guid строки
    var state: String? = null, // закрытие транзакции DocState
    var guid: String? = null, // guid транзакции
    var amount: String? = null, // сумма транзакции, oрегулированная в пользу клиента, для безналичной оплаты,
                                // если иное не определено в описании типа оплаты
    var basicSum: String? = null, // сумма транзакции, oрегулированная заведением, для безналичной оплаты,
                                // если иное не определено в описании типа оплаты
    var seat: String? = null // guid места заказа
)
