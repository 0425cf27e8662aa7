/*
 * Builds a CategoryEntity from eight column values in the order CategoriesCursorMapper reads them,
 * so it fits that mapper's function type.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.CategoryEntity

internal object CategoryEntityFactory : Function8<Long, Long, Long, String, String, Long?, Long?,
    Long?, CategoryEntity> {
  override operator fun invoke(
    id: Long,
    rest_id: Long,
    code: Long,
    name: String,
    type: String,
    parent_id: Long?,
    backgroundColor: Long?,
    textColor: Long?
  ) = CategoryEntity(id, rest_id, code, name, type, parent_id, backgroundColor, textColor)
}
