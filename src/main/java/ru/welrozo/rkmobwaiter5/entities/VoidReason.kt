package ru.welrozo.rkmobwaiter5.entities

/**
 * Both fields lack defaults, so decoding fails when either is missing.
 */
@kotlinx.serialization.Serializable
/**
 * сущность причины снятия блюда в заказе
 */
data class VoidReason (
    /**
     * код причины
     */
    val code: Long,
    /**
     * наименование причины
     */
    val name: String
    ) {
}
