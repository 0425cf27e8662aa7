/*
 * Copies course data between CourseEntity rows and Course models positionally. The restaurant id
 * lives only in the row, so it is dropped on read and must be given on write.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Course
import fenmemex.CourseEntity

/**
 * Маппер курсов r_keeper <-> CourseEntity
 */
object CourseEntityMapper {
    /**
     * Every column except the restaurant id maps to the Course constructor, in the same order.
     */
    fun map2Model(entity: CourseEntity): Course =
        Course(
            entity.id,
            entity.name,
            entity.minutesToNext,
            entity.timeShift,
            entity.manually,
            entity.allowTimes,
            entity.draft,
            entity.inputName,
            entity.delayCooking
        )

    /**
     * rest_id goes into the second column.
     */
    fun map2Entity(model: Course, rest_id: Long): CourseEntity =
        CourseEntity(
            model.id,
            rest_id,
            model.name,
            model.minutesToNext,
            model.timeShift,
            model.manually,
            model.allowTimes,
            model.draft,
            model.inputName,
            model.delayCooking
        )
}
