/*
 * Copies currency types between CurrencyTypeEntity rows and CurrencyType models positionally,
 * dropping the restaurant id on read.
 */
package ru.welrozo.rkmobwaiter5.data.sources.db_new.mapper

import ru.welrozo.rkmobwaiter5.entities.CurrencyType
import fenmemex.CurrencyTypeEntity

object CurrencyTypeEntityMapper {
    fun map2Model(entity: CurrencyTypeEntity): CurrencyType =
        CurrencyType(
            entity.id,
            entity.name,
            entity.parentId,
            entity.currencyFormat
        )

    /**
     * The caller supplies rest_id, written right after the id.
     */
    fun map2Entity(model: CurrencyType, rest_id: Long): CurrencyTypeEntity =
        CurrencyTypeEntity(
            model.id,
            rest_id,
            model.name,
            model.parentId,
            model.currencyFormat
        )
}
