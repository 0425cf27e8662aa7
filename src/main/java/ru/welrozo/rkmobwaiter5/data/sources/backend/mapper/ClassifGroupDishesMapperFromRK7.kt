/*
 * Flattens an RK7 reply about dish placement into one entry per list, each holding its child items
 * paired with that list's modischeme. Lists without usable child items are dropped, and a missing
 * reference gives an empty result.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishSchemeDTO
import ru.welrozo.rkmobwaiter5.data.entities.ClassifGroupDishesSchemesDTO
import ru.welrozo.rkmobwaiter5.data.sources.backend.dto.response.RK7QueryResultGetClassifGroupDishes

/*
    Преобразование данных для запроса о расположении блюд по спискам
 */

object ClassifGroupDishesMapperFromRK7 {
    internal fun RK7QueryResultGetClassifGroupDishes.toClassifGroupDishesDTOList(): List<ClassifGroupDishesSchemesDTO> {
        return if (reference != null) {
            val result = mutableListOf<ClassifGroupDishesSchemesDTO>()
            if ((reference.items != null) && (reference.items.items != null) &&
                (reference.items.items?.list != null)) {
                reference.items.items?.list?.forEach {
                    if (it.childitems != null) {
                        val items = mutableListOf<ClassifGroupDishSchemeDTO>()
                        if (it.childitems != null) {
                            // Every pair repeats the parent's modischeme. A null itemident or
                            // modischeme stays null rather than failing.
                            it.childitems.list?.forEach { item -> // Элементы списков
                                items.add(ClassifGroupDishSchemeDTO(item.itemident?.toLong(), it.modischeme?.toLong()))
                            }
                        }
                        // For example, a list with children A and B adds one entry of two pairs,
                        // while an empty child list adds nothing.
                        if(items.size > 0) {
                            result.add(ClassifGroupDishesSchemesDTO(items))
                        }
                    }
                }
            }
            result
        } else {
            emptyList()
        }
    }
}
