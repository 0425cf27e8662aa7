/*
 * Extension shortcuts to CourseEntityMapper; toEntity needs the restaurant id.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.Course
import fenmemex.CourseEntity

fun CourseEntity.toModel(): Course {
    return CourseEntityMapper.map2Model(this)
}

fun Course.toEntity(rest_id: Long): CourseEntity {
    return CourseEntityMapper.map2Entity(this, rest_id)
}
