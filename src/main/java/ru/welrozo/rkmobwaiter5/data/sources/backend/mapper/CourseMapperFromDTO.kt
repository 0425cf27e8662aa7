/*
 * Copies each CourseDTO field into a Course one to one, with no checks, defaults or conversion.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.CourseDTO
import ru.welrozo.rkmobwaiter5.entities.Course

internal object CourseMapperFromDTO {
    internal fun CourseDTO.toCourse() : Course =
        Course(
            id = id,
            name = name,
            minutesToNext = minutesToNext,
            timeShift = timeShift,
            manually = manually,
            allowTimes = allowTimes,
            draft = draft,
            inputName = inputName,
            delayCooking = delayCooking,
        )
}
