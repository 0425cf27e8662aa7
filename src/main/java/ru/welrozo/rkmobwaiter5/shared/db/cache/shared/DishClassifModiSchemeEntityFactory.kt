/*
 * Wraps two Long values, in order, into a DishClassifModiSchemeEntity, matching the lambda taken
 * by DishClassifModiSchemeCursorMapper.
 */
package ru.welrozo.rkmobwaiter5.shared.db.cache.shared

import fenmemex.DishClassifModiSchemeEntity

object DishClassifModiSchemeEntityFactory : Function2<Long, Long, DishClassifModiSchemeEntity> {
  override fun invoke(
    p1: Long,
    p2: Long
  ): DishClassifModiSchemeEntity = DishClassifModiSchemeEntity(
    p1,
    p2
  )
}
