/*
 * Converts a classification-group dishes query result into a list of ClassifGroupDishesSchemesDTO
 * values. It delegates the whole conversion to the toClassifGroupDishesDTOList extension of
 * ClassifGroupDishesMapperFromRK7, which is brought into scope with `with`.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend

import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetClassifGroupDishes
import ru.welrozo.rkmobwaiter5.data.sources.backend.mapper.ClassifGroupDishesMapperFromRK7

internal object GetClassifGroupsDishesMapper: (RK7QueryResultGetClassifGroupDishes) -> List<ClassifGroupDishesSchemesDTO> {
    override fun invoke(rk7QueryResultGetClassifGroupDishes: RK7QueryResultGetClassifGroupDishes) = with(ClassifGroupDishesMapperFromRK7) { rk7QueryResultGetClassifGroupDishes.toClassifGroupDishesDTOList() }
}
