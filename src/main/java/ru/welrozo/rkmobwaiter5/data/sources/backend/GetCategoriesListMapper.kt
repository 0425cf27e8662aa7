/*
 * Converts a categories-list query result into a CategoryListDTO. It uses the toCategoryList
 * extension of MenuMapperFromRK7, which is made callable on the result by wrapping the call in
 * `with`.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.CategoryListDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetCategoriesList
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.MenuMapperFromRK7

internal object GetCategoriesListMapper: (RK7QueryResultGetCategoriesList) -> CategoryListDTO {
    override fun invoke(rk7QueryResultGetCategoriesList: RK7QueryResultGetCategoriesList) = with(MenuMapperFromRK7) { rk7QueryResultGetCategoriesList.toCategoryList() }
}
