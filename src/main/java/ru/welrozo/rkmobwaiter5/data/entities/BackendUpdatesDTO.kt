package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Обновления, пришедшие с сервера в рамках опроса сервера
 *
 * @property waiterMessages Оповещения официанту
 * @property references     Справочники, пришедшие с сервера
 * @property orderMenu      Меню, пришедшее с сервера
 */
data class BackendUpdatesDTO(
    val waiterMessages: List<WaiterMessageDTO>,
    val references: List<ReferenceInfoDTO>,
    val orderMenu: OrderMenuDTO?,
)
