/*
 * Maps any change-session-course result to the same constant string without reading the result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultChangeSessionCourse

internal object ChangeSessionCourseMapper: (RK7QueryResultChangeSessionCourse) -> String {
    override fun invoke(it: RK7QueryResultChangeSessionCourse) = ""
}
