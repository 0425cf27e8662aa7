package ru.welrozo.rkmobwaiter5.data.entities

/**
 * Each discount is tied to one order line through line_guid and one seat, and equality compares
 * every field.
 */
data class DiscountDTO(
        val id: Long,		  //	Код скидки $id
        val code: Long,		  //	Код по классификатору $code
        val name: String,	  //	Название скидки $name
        val uni: Long,		  //	Уникальный номер скидки $uni
        val guid: String,	  //	ГУИД элемента скидки $guid
        val line_guid: String, // ГУИД строки заказа $line_guid
        val state: Int,		  //	Состояние скидки $state
        val amount: Double,	  //	Сумма скидки $amount
        val seat: Int		  //	Сиденье $seat
)
