/*
 * Builds domain halls from hallplan DTOs, giving each hall only the tables whose hall field equals
 * its id.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.entities.Hall

object HallplanMapperFromDTO {

    internal fun List<HallplanDTO>.toHallplans(tables: List<TableDTO>): List<Hall> =
        this.map { hallplan -> hallplan.toHall(tables.filter { it.hall == hallplan.id }) }
}
