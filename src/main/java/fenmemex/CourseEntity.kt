/*
 * Immutable record of a course row with ids, a name, two Long counters and five Boolean flags,
 * compared by value.
 */
package fenmemex

public data class CourseEntity(
    public val id: Long,
    public val rest_id: Long,
    public val name: String,
    public val minutesToNext: Long,
    public val timeShift: Long,
    public val manually: Boolean,
    public val allowTimes: Boolean,
    public val draft: Boolean,
    public val inputName: Boolean,
    public val delayCooking: Boolean
) {
    /**
     * Lists all ten properties one per line; trimMargin drops the blank first and last lines and
     * the indentation up to each pipe.
     */
    override fun toString(): String = """
  |CourseEntity [
  |  id: $id
  |  rest_id: $rest_id
  |  name: $name
  |  minutesToNext: $minutesToNext
  |  timeShift: $timeShift
  |  manually: $manually
  |  allowTimes: $allowTimes
  |  draft: $draft
  |  inputName: $inputName
  |  delayCooking: $delayCooking
  |]
  """.trimMargin()
}
