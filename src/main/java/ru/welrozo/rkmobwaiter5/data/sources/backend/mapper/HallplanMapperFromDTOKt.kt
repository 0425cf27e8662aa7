/*
 * Merges a hall's plan tables with a second table list into domain Hall and Table objects:
 * position and shape come from the plan, while name, code and seats come from the second list.
 */
package ru.welrozo.rkmobwaiter5.data.sources.backend.mapper

import ru.welrozo.rkmobwaiter5.data.entities.HallplanDTO
import ru.welrozo.rkmobwaiter5.data.entities.TableDTO
import ru.welrozo.rkmobwaiter5.entities.Hall
import ru.welrozo.rkmobwaiter5.entities.Table
import ru.welrozo.rkmobwaiter5.entities.TableType

fun HallplanDTO.toHall(secondTableList: List<TableDTO>) =
    Hall(
        id = id,
        code = code,
        name = name,
        tables = tables.merge(secondTableList)
    )

// Result follows the order of `tables`: matched plan tables first in that order,
// then tables missing from the plan, added as not visible.
fun List<TableDTO>.merge(tables: List<TableDTO>): List<Table> {
    // Plan tables with no same-id entry in the second list are built here but never reach the
    // result.
    val mergeTableId = this.map { planTable -> planTable.toTable(tables.firstOrNull { it.id == planTable.id }) }
    val mergedTable = this.map { it.id }
    val result = mutableListOf<Table>()

    tables.forEach { table ->
        mergeTableId.firstOrNull { it.id == table.id }?.let { result.add(it) }
    }

    // Example: plan ids [1,2] and second ids [2,3] give [2 visible, 3 hidden], and 1 is dropped.
    val otherTable = tables.filterNot { mergedTable.contains(it.id) }
    result.addAll(otherTable.map { it.toTable() })

    return result.toList()
}

fun TableDTO.toTable() = this.toTable(null, false)

/**
 * Without table2, every field comes from this table.
 */
fun TableDTO.toTable(table2: TableDTO?, isVisible: Boolean = true) =
    Table(
        id = id,
        name = table2?.name ?: name,
        code = table2?.code ?: code,
        type = imageId.toTableType(),
        seats = table2?.seats ?: seats,
        left = left.toDouble(),
        top = top.toDouble(),
        isVisible = isVisible
    )

/**
 * Only 47 gives ROUND; 41 and every other value give SQUARE.
 */
fun Long.toTableType() =
    when (this) {
        41L  -> TableType.SQUARE
        47L -> TableType.ROUND
        else -> TableType.SQUARE
    }
