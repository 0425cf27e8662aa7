package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.ParameterDTO
import ru.welrozo.rkmobwaiter5.entities.Parameter

object ParameterMapperFromDTO {

    /**
     * Переводим список DTO-моделей параметров [ParameterDTO] в список моделей [Parameter]
     * @receiver список сущностей для маппинга
     * @return список моделей
     */
    internal fun List<ParameterDTO>.toParametersList() =
        this.map {
            // Keeps input order and size; an empty list gives an empty list.
            it.toParameter()
        }

    /**
     * Переводим DTO-модель параметра [ParameterDTO] в моделью [Parameter]
     * @receiver сущность для маппинга
     * @return модель
     */
    internal fun ParameterDTO.toParameter() = with(this) {
        // Copies every field one to one without defaults, so the fallbacks set in toParameterDTO
        // (id 0, name "unknown") reach the domain model unchanged.
        Parameter(
            id = id,
            name = name,
            parameterString = parameterString,
            parameterShort = parameterShort,
            parameterBool = parameterBool,
            min = min,
            max = max
        )
    }
}
