/*
 * Stores a waiter_id's message with create and expire times and an Int status.
 */
package fenmemex

data class WaiterMessageEntity(
    val id: Long,
    val waiter_id: Long,
    val message: String,
    val createTime: Long,
    val expireTime: Long,
    val status: Int
) {
    /**
     * trimMargin cuts indentation through each leading pipe.
     */
    override fun toString(): String = """
  |WaiterMessageEntity [
  |  id: $id
  |  waiter_id: $waiter_id
  |  message: $message
  |  createTime: $createTime
  |  expireTime: $expireTime
  |  status: $status
  |]
  """.trimMargin()
}
