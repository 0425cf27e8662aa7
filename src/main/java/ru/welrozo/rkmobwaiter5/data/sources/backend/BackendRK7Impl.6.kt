package ru.welrozo.rkmobwaiter5.data.sources.backend

import java.util.HashMap
import java.util.HashSet
import ru.welrozo.rkmobwaiter5.data.api.LogApi
import ru.welrozo.rkmobwaiter5.data.api.RK7Api
import ru.welrozo.rkmobwaiter5.data.entities.CourseDTO
import ru.welrozo.rkmobwaiter5.data.entities.SchemeListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetKurses
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetModiSchemes
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetSelectorGroups
import ru.welrozo.rkmobwaiter5.entities.Result

class BackendRK7Impl(
    private val logApi: LogApi
): RK7Api {

    private val apiHelper = RK7ApiHelper(logApi)

    // Profiling output, error logging and failure handling are done by the helper.
    override suspend fun getCourses(): Result<List<CourseDTO>> {

        val pathToFilteredItems = hashSetOf("""/RK7QueryResult/RK7Reference/Items/Item""")
        // Both left empty: this query passes no ignored paths and no single-element entries to the
        // helper.
        val pathToIgnoredItems = HashSet<String>()
        val pathToSingleElement = HashMap<String, String>()

        val result = apiHelper.sendCommand<RK7QueryResultGetKurses>(
            pathToSingleElement,
            pathToFilteredItems,
            pathToIgnoredItems
        )

        return result.map { coursesMapper(it) }

    }

    override suspend fun getModiSchemes(): Result<SchemeListDTO> {

        // Besides each Item, the nested Childs/Child and RIChildItems/TModiSchemeDetail paths are
        // listed too, unlike the single Item path used by the other two queries.
        val pathToFilteredItems = hashSetOf("""/RK7QueryResult/RK7Reference/Items/Item""",
                """/RK7QueryResult/RK7Reference/Items/Item/Childs/Child""",
                """/RK7QueryResult/RK7Reference/Items/Item/RIChildItems/TModiSchemeDetail""")
        // Both left empty, as for courses.
        val pathToIgnoredItems = HashSet<String>()
        val pathToSingleElement = HashMap<String, String>()

        val result = apiHelper.sendCommand<RK7QueryResultGetModiSchemes>(
            pathToSingleElement,
            pathToFilteredItems,
            pathToIgnoredItems
        )

        return result.map { modiSchemesMapper(it) }

    };

    override suspend fun getSelectorGroups(): Result<RK7QueryResultGetSelectorGroups> {

        val pathToFilteredItems = hashSetOf("""/RK7QueryResult/RK7Reference/Items/Item""")
        val pathToIgnoredItems = HashSet<String>()
        val pathToSingleElement = HashMap<String, String>()

        val result = apiHelper.sendCommand<RK7QueryResultGetSelectorGroups>(
            pathToSingleElement,
            pathToFilteredItems,
            pathToIgnoredItems
        )

        // Returned as parsed, with no mapper, unlike courses and modifier schemes.
        return result

    };

}
