/*
 * Maps a courses query result into a list of CourseDTO values. It calls toCourseDTOList from
 * KursesMapperFromRK7, which `with` places in scope.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.CourseDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetKurses
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.KursesMapperFromRK7

internal object GetCoursesMapper: (RK7QueryResultGetKurses) -> List<CourseDTO> {
    override fun invoke(rk7QueryResultGetKurses: RK7QueryResultGetKurses) = with(KursesMapperFromRK7) { rk7QueryResultGetKurses.toCourseDTOList() }
}
