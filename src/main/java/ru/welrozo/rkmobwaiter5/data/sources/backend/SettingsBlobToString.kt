/*
 * Used by getSettingsBlob; turns the decoded reply into text with its toString(), so the string's
 * layout is whatever that class's toString produces.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCategoriesList

internal object SettingsBlobToString :
    (RK7QueryResultGetCategoriesList) -> String {

    override fun invoke(response: RK7QueryResultGetCategoriesList): String {
        return response.toString()
    }
}
