/*
 * Maps an RK7 kurses query result to a list of CourseDTO, one per listed item, with an empty list
 * when the reference or its list is missing.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CourseDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7Kurs
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetKurses

object KursesMapperFromRK7 {

    internal fun RK7QueryResultGetKurses.toCourseDTOList(): List<CourseDTO> =
        this.reference?.kurses?.list?.map { it.toCourseDTO() } ?: emptyList()

    /**
     * Numeric fields fall back to 0 when absent or not a number; name falls back to "Unknown" and
     * code to an empty string.
     */
    internal fun RK7Kurs.toCourseDTO(): CourseDTO {
        return CourseDTO(
            id = this.ident?.toLongOrNull() ?: 0L,
            mainParentIdent = this.mainParentIdent?.toLongOrNull() ?: 0L,
            name = this.name ?: "Unknown",
            code = this.code ?:"",
            minutesToNext = this.minutesToNext?.toLongOrNull() ?: 0L,
            timeShift = this.timeShift?.toLongOrNull() ?: 0L,
            sortNum = this.sortNum?.toLongOrNull() ?: 0L,
            manually = this.manually?.toBoolean() ?: false,
            allowTimes = this.allowTimes?.toBoolean() ?: false,
            draft = this.draft?.toBoolean() ?: false,
            inputName = this.inputName?.toBoolean() ?: false,
            delayCooking = this.delayCooking?.toBoolean() ?: false
        )
    }
}
