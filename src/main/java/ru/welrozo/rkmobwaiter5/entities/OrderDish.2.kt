package ru.welrozo.rkmobwaiter5.entities

import kotlinx.serialization.Serializable

//-----------------------------------------------------------------------------
@Serializable
data class OrderDish( var id: Long,
                      var modid: Long,
                      var modiSchemeId: Long = 0L,
                      var parentId: Long = 0L,
                      
                      val dish: Dish?,
                      var modifiers: List<OrderDish>,
                      val status: DishStatus,

                      val session_guid: String? = null,
                      val session_isDraft: Boolean? = null,
                      val session_remindTime: Long? = null,
                      val session_startService: Long? = null,
                      val session_printTime: Long? = null,
                      var line_guid: String? = null,

                      val priority: Int,
                      var guestId: Int,
                      var count: Double,
                      var price: Double,
                      val discount: Discount? = null,

                      val openName: String,
                      var courseId: Long? = null,

                      var changesPrice: Boolean? = null,

                      var amount: Double = 0.0,
                      var created: Long = 0L,

                      var kdsState: String

)
{

}
//-----------------------------------------------------------------------------
