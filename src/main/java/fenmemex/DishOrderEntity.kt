package fenmemex

/**
 * Data class equality covers every field, so rows differing only in kdsState or created are
 * unequal. Session fields are nullable independently of session_guid; nothing here keeps them set
 * together.
 */
data class DishOrderEntity(
    // ID позиции
    val id: Long,
    // Уникальный мод позиции
    val modid: Long,
    // ID блюда, к которому относятся эти блюда
    val parent_id: Long,
    // GUID заказа
    val order_guid: String,
    // ID блюда
    val dish_id: Long,
    // id гостя
    val guest_id: Int,
    // GUID сессии, к которой привязаны блюда
    val session_guid: String?,
    // Является ли сессия, к которой привязано блюдо, черновиком
    val session_isDraft: Boolean?,
    val session_remindTime: Long?,
    val session_startServiceTime: Long?,
    val session_printTime: Long?,
    val line_guid: String?,
    // Айдишник курса
    val courseId: Long?,
    // Приоритет
    val priority: Int,
    // Статус
    val status: String,
    // Название блюда
    val open_name: String,
    // Количество блюд
    val count: Double,
    // цена блюда
    val price: Double,
    val changesPrice: Boolean,
    // сумма
    val amount: Double,
    // время создания
    val created: Long,
    // Состояние экрана кухни
    val kdsState: String
) {
    /**
     * Null session, line and course fields print as the text null; trimMargin strips the indent
     * through '|'.
     */
    override fun toString(): String = """
  |DishOrderEntity [
  |  id: $id
  |  modid: $modid
  |  parent_id: $parent_id
  |  order_guid: $order_guid
  |  dish_id: $dish_id
  |  guest_id: $guest_id
  |  session_guid: $session_guid
  |  session_isDraft: $session_isDraft
  |  session_remindTime: $session_remindTime
  |  session_startServiceTime: $session_startServiceTime
  |  session_printTime: $session_printTime
  |  line_guid: $line_guid
  |  courseId: $courseId
  |  priority: $priority
  |  status: $status
  |  open_name: $open_name
  |  count: $count
  |  price: $price
  |  changesPrice: $changesPrice
  |  amount: $amount
  |  created: $created
  |  kdsState: $kdsState
  |]
  """.trimMargin()
}
